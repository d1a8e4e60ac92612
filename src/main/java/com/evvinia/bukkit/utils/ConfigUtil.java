/*
 * Static getters over the plugin's FileConfiguration, fetched from Main on every call so a
 * reloaded config is seen at once; the colorized variants pass values through ColorUtil.
 */
package com.evvinia.bukkit.utils;

import com.evvinia.bukkit.Main;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Reads the plugin's live config.
 */
public final class ConfigUtil {

    public static String getString(String path) {
        return config().getString(path);
    }

    public static String getColorizedString(String path) {
        return ColorUtil.colorize(getString(path));
    }

    public static List<String> getStringList(String path) {
        // A missing path gives an empty list, as Bukkit's getStringList does.
        return config().getStringList(path);
    }

    public static List<String> getColorizedList(String path) {
        // Returns a new list, with each line colorized on its own.
        return getStringList(path).stream().map(ColorUtil::colorize).collect(Collectors.toList());
    }

    public static List<Integer> getIntegerList(String path) {
        return config().getIntegerList(path);
    }

    public static int getInt(String path) {
        // A missing path gives 0 here and false from getBoolean, Bukkit's defaults.
        return config().getInt(path);
    }

    public static boolean getBoolean(String path) {
        return config().getBoolean(path);
    }

    public static boolean contains(String path) {
        return config().contains(path);
    }

    private static FileConfiguration config() {
        return Main.getInstance().getConfig();
    }
}
