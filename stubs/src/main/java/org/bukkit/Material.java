// Stand-in for the server API: a few legacy materials with their numeric ids.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), STAINED_GLASS_PANE(160), BARRIER(166), COMPASS(345);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
