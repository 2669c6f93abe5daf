/*
 * Starts the plugin. onEnable stores the shared instance, attaches the command executor to "mex",
 * registers MainListener, prints a console banner and compares the declared plugin version with
 * the one passed to the UpdateChecker callback. It then checks other plugins by name. If the PRO
 * plugin is loaded or NBTAPI is absent, it schedules this plugin to disable itself a tick or two
 * later. The static helpers isInt, rcc and getInstance are used by the other classes, and
 * getInstance returns null until onEnable has run.
 */
package M;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

    /**
     * Assigned in onEnable and read by the scheduled tasks and by other classes through
     * getInstance.
     */
    private static Main instance;

    public static String getVersionServer() {
        // Splits the server implementation class's package on dots (via commas). With exactly four
        // parts it returns the fourth plus a dot: a package "a.b.c.v1" gives "v1.". Any other
        // count gives an empty string.
        return Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",").length == 4 ? Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3] + "." : "";
    }

    public void send(String m) {
        Bukkit.getConsoleSender().sendMessage(m);
    }

    private boolean hookNBTAPI() {
        return Bukkit.getPluginManager().getPlugin("NBTAPI") != null;
    }
    private boolean isExistPRO() {
        return Bukkit.getPluginManager().getPlugin("MenuExtenderPRO") != null;
    }
    @Override
    public void onEnable() {
        // Assigned first so that the runnables scheduled below and the listener's calls to
        // getInstance find this plugin.
        instance = this;

        //Commands
        this.getCommand("mex").setExecutor(new command());

        //Logo
        send("§a MenuExtender: §c# Coder By DevUser#0000 - Q-Studio #");
        send("§c |------------------------------------------------------------| ");
        send("§c | You Are Currently Using Lite Version!                      | ");
        send("§c | §aQ-Studio Discord: https://chat.example/invite §c          | ");
        send("§c | Click on the discord link for the PRO version.             | ");
        send("§c |------------------------------------------------------------| ");
        send("§a MenuExtender: §c# Coder By DevUser#0000 - Q-Studio #");

        //Version Checker
        new UpdateChecker(this, 106460).getVersion(version -> {
            // The comparison is exact string equality, so any difference from the reported version
            // prints the old-version lines.
            if (this.getDescription().getVersion().equals(version)) {
                send("§a§lYou Currently Used MenuExtenderLite lastest version (" + version + ")");
            } else {
                send("§cYou Used Old Version of MenuExtenderLite(" + this.getDescription().getVersion() + "), lastest version: " + version + ".");
                send("§cFor Download lastest version: §ahttps://plugins.example/menuextender-lite");
            }
        });

        //Reg configs and file
        this.saveDefaultConfig();
        CC.setUp();
        //delete config.yml
        new File(Bukkit.getServer().getPluginManager().getPlugin("MenuExtenderLite").getDataFolder(), "config.yml").delete();
        Bukkit.getPluginManager().registerEvents(new MainListener(), this);

        if(this.isExistPRO()) {
            // Disabling is deferred by one tick so that onEnable returns before the plugin is
            // turned off.
            new BukkitRunnable() {
                @Override
                public void run() {
                    send("§c([!]) §c!MenuExtenderPRO already in use! §c([!])");
                    send("§c([!]) §cMenuExtenderLite will now disable! §c([!])");
                    send("§c([!]) §a For Download: https://www.spigotmc.org/resources/nbt-api.7939/ §c([!])");
                    Bukkit.getPluginManager().disablePlugin(instance);
                }
            }.runTaskLater(instance, 1L);
        }

        if (!this.hookNBTAPI()) {
            // Scheduled at two ticks, so when both conditions hold, the PRO messages are printed
            // first.
            new BukkitRunnable() {
                @Override
                public void run() {
                    send("§c([!]) §cCould not hook into PlaceholderAPI! §c([!])");
                    send("§c([!]) §cMenuExtenderLite will now disable! §c([!])");
                    send("§c([!]) §a For Download: https://www.spigotmc.org/resources/nbt-api.7939/ §c([!])");
                    Bukkit.getPluginManager().disablePlugin(instance);
                }
            }.runTaskLater(instance, 2L);

        }

    }
    //util
    public static boolean isInt(String mex) {
        // Returns true for any text Integer.parseInt accepts, such as "-12". It returns false for
        // "1.5", for values outside the int range and for null, because parseInt throws
        // NumberFormatException in each of these cases.
        try {
            Integer.parseInt(mex);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
    public static String rcc(String mex) {
        // Turns '&' colour codes into section-sign codes: "&aHi" becomes "§aHi".
        return ChatColor.translateAlternateColorCodes('&',mex);
    }

    public static Main getInstance(){
        return instance;
    }
}
