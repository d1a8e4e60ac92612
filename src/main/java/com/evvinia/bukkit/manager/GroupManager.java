package com.evvinia.bukkit.manager;

import net.milkbowl.vault.chat.Chat;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A player's primary group and chat prefix, through Vault's Chat service.
 */
public class GroupManager {

    public static String getGroup(Player player) {
        return getChat().getPrimaryGroup(player);
    }

    public static void setPrefix(Player player, String prefix) {
        getChat().setPlayerPrefix(player, prefix);
    }

    private static Chat getChat() {
        return Bukkit.getServicesManager().load(Chat.class);
    }
}
