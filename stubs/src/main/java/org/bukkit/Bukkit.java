// Stand-in for the server API: static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;

/**
 * Plugin manager and scheduler are the server object itself here, unlike Bukkit.
 */
public final class Bukkit {
    public static CraftServer server;

    public static CraftServer getServer() {
        return server;
    }

    public static CraftServer getPluginManager() {
        return server;
    }

    public static CraftServer getScheduler() {
        return server;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }
}
