// Stand-in for the server: loads plugins, calls their listeners, runs their tasks and commands.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CraftServer {
    public final List<JavaPlugin> plugins = new ArrayList<>();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
    public long tick;
    public final CommandSender console = new CommandSender() {
        public boolean hasPermission(String permission) {
            return true;
        }

        public void sendMessage(String message) {
            System.out.println(message);
        }
    };

    public CraftServer(File folder, List<URL> pluginYmls) throws Exception {
        Bukkit.server = this;
        for (URL url : pluginYmls) {
            PluginDescriptionFile description = new PluginDescriptionFile(url);
            JavaPlugin plugin = (JavaPlugin) Thread.currentThread().getContextClassLoader()
                    .loadClass((String) description.yml.get("main")).newInstance();
            plugin.description = description;
            plugin.dataFolder = new File(folder, "plugins/" + description.getName());
            Map<?, ?> commands = (Map<?, ?>) description.yml.get("commands");
            if (commands != null) {
                commands.forEach((name, command) -> plugin.commands.put((String) name,
                        new Command((String) name, (List<?>) ((Map<?, ?>) command).get("aliases"))));
            }
            plugins.add(plugin);
        }
        // Plugins are enabled in class-path order with no onLoad call and no ordering by depend or
        // softdepend, unlike Bukkit.
        for (JavaPlugin plugin : plugins) {
            plugin.enabled = true;
            plugin.onEnable();
        }
    }

    public CraftServer getPluginManager() {
        return this;
    }

    public JavaPlugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    /** A handler's exception is printed, and the others still run. */
    public void callEvent(Object event) {
        // Each handler runs even on a cancelled event; there is no ignoreCancelled as in Bukkit.
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : new ArrayList<>(listeners.keySet())) {
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (!plugin.enabled) {
            return;
        }
        plugin.enabled = false;
        plugin.onDisable();
        listeners.values().removeIf(plugin::equals);
        tasks.removeIf(task -> task.plugin == plugin);
        System.out.println("Disabled " + plugin.getName());
    }

    /**
     * The task starts at once on a new thread of its own and nothing is returned, whereas Bukkit's
     * scheduler returns a BukkitTask.
     */
    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        new Thread(task).start();
    }

    /**
     * Time passes only when this is called, and a due task runs once, because it is removed before
     * it runs.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (task.tick <= tick && tasks.remove(task)) {
                    task.run();
                }
            }
        }
    }

    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        for (JavaPlugin plugin : plugins) {
            for (Command command : plugin.commands.values()) {
                if (plugin.enabled && (command.getName().equalsIgnoreCase(words[0])
                        || command.aliases != null && command.aliases.contains(words[0].toLowerCase()))) {
                    return command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
                }
            }
        }
        sender.sendMessage("Unknown command: " + line);
        return false;
    }

    /** Starts with every plugin.yml on the class path and reads the lines the README lists. */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File(args[0]),
                Collections.list(Thread.currentThread().getContextClassLoader().getResources("plugin.yml")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; server.tick(20)) {
            List<String> words = Arrays.asList(line.split(" "));
            Player player = server.players.get(words.size() > 1 ? words.get(1) : "");
            try {
                if (words.get(0).equals("join")) {
                    player = new Player(words.get(1), words.subList(2, words.size()));
                    server.players.put(player.getName(), player);
                    server.callEvent(new PlayerJoinEvent(player));
                } else if (words.get(0).equals("open")) {
                    player.open = new Inventory(Integer.parseInt(words.get(2)), String.join(" ", words.subList(3, words.size())));
                    server.callEvent(new InventoryOpenEvent(player, player.open));
                    System.out.print(player.open);
                } else if (words.get(0).equals("click")) {
                    Inventory menu = player.open;
                    int slot = Integer.parseInt(words.get(2));
                    InventoryClickEvent click = new InventoryClickEvent(player, menu.getItem(slot), ClickType.valueOf(words.get(3).toUpperCase()));
                    server.callEvent(click);
                    menu.setItem(slot, click.isCancelled() ? menu.getItem(slot) : null);
                    System.out.print(menu);
                } else if (words.get(0).equals("as")) {
                    player.performCommand(String.join(" ", words.subList(2, words.size())));
                } else {
                    server.dispatch(server.console, line);
                }
            } catch (RuntimeException e) {
                System.out.println("Cannot do '" + line + "': " + e);
            }
        }
        for (JavaPlugin plugin : server.plugins) {
            server.disablePlugin(plugin);
        }
    }
}
