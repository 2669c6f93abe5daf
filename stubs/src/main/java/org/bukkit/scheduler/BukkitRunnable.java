// Stand-in for the server API: a task the stand-in server runs once its tick comes.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public JavaPlugin plugin;
    public long tick;

    public void runTaskLater(JavaPlugin plugin, long delay) {
        this.plugin = plugin;
        tick = Bukkit.getServer().tick + delay;
        Bukkit.getServer().tasks.add(this);
    }
}
