// Stand-in for the server API: handlers are called from the lowest priority to the highest.
package org.bukkit.event;

public enum EventPriority {
    NORMAL, HIGHEST
}
