/*
 * Stand-in for Bukkit's command: a name with aliases, run by the command map.
 */
package org.bukkit.command;

import java.util.List;

import lombok.Getter;

@Getter
public abstract class Command {

    private final String name;
    private final List<String> aliases;

    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
