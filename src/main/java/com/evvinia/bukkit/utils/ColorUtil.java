package com.evvinia.bukkit.utils;

import net.md_5.bungee.api.ChatColor;

/**
 * Util class for colours
 */
public final class ColorUtil {

    /**
     * Turns &amp; colour codes into the section-sign codes the client shows.
     */
    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
