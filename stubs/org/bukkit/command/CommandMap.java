/*
 * Stand-in for the server's command map: commands by label, alias and "prefix:label", and the
 * dispatch of a typed command line to them.
 */
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {

    private final Map<String, Command> commands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        for (String label : command.getAliases()) add(fallbackPrefix, label, command);
        add(fallbackPrefix, command.getName(), command);
        return true;
    }

    private void add(String prefix, String label, Command command) {
        commands.putIfAbsent(label.toLowerCase(), command);
        commands.put(prefix + ":" + label.toLowerCase(), command);
    }

    public Command getCommand(String label) {
        return commands.get(label.toLowerCase());
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = getCommand(words[0]);
        if (command == null) return false;
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
