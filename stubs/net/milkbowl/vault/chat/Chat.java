/*
 * Stand-in for Vault's Chat service and the permissions plugin behind it: each player's primary
 * group ("default" until one is set) and chat prefix, kept in memory.
 */
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Chat {

    private final Map<String, String> groups = new HashMap<>();
    private final Map<String, String> prefixes = new HashMap<>();

    public String getPrimaryGroup(Player player) {
        return groups.getOrDefault(player.getName(), "default");
    }

    public void setPrimaryGroup(Player player, String group) {
        groups.put(player.getName(), group);
    }

    public String getPlayerPrefix(Player player) {
        return prefixes.get(player.getName());
    }

    public void setPlayerPrefix(Player player, String prefix) {
        prefixes.put(player.getName(), prefix);
    }
}
