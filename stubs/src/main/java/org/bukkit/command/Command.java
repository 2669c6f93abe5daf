// Stand-in for the server API: a command of a plugin.yml with its aliases.
package org.bukkit.command;

import java.util.List;

public class Command {
    private final String name;
    public final List<?> aliases;
    public CommandExecutor executor;

    public Command(String name, List<?> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
