/*
 * Handles the mex command for senders with menuextender.lite. With no argument it prints usage.
 * "reload" or "rl" calls CC.reload and confirms, "discord" or "dc" prints the invite link, and any
 * other single word prints usage.
 */
package M;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class command implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label,
                             String[] args) {
        // Senders without the permission get no reply, and returning true keeps Bukkit from
        // printing usage.
        if (!sender.hasPermission("menuextender.lite")) {
            return true;
        }
        // Accepts any of the three names, whichever one the command was registered under.
        if (cmd.getName().equalsIgnoreCase("mex") || cmd.getName().equalsIgnoreCase("menuextender") || cmd.getName().equalsIgnoreCase("menuex")) {
            if (args.length == 0) {

                sender.sendMessage("/" + cmd.getName() + " [reload, discord]");
            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
                    CC.reload();
                    sender.sendMessage("§eReload Complete!");
                } else if (args[0].equalsIgnoreCase("discord") || args[0].equalsIgnoreCase("dc")) {
                    sender.sendMessage("https://chat.example/invite");
                } else {
                    sender.sendMessage("/" + cmd.getName() + " [reload, discord]");
                }
            }
            // Two or more arguments send nothing but still count as handled.
            return true;
        }
        // Returning false makes Bukkit show the usage text from plugin.yml.
        return false;
    }
}
