/*
 * Stand-in for Bukkit's JavaPlugin: a plugin's name, its data folder and the config.yml in it,
 * copied from the plugin's resources on saveDefaultConfig.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

@Getter
public class JavaPlugin implements Plugin {

    private String name;
    private File dataFolder;
    @Setter private boolean enabled;
    private FileConfiguration config;

    public void init(String name, File dataFolder) {
        this.name = name;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        // No defaults are attached, unlike Bukkit, which adds the bundled config.yml as defaults.
        config = FileConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveConfig() {
        // Failures throw; Bukkit logs them.
        getConfig().save(new File(dataFolder, "config.yml"));
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream resource = JavaPlugin.class.getClassLoader().getResourceAsStream("config.yml")) {
            // A missing resource throws NullPointerException here; Bukkit throws
            // IllegalArgumentException.
            Files.copy(resource, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return Bukkit.getPluginManager().getPlugins().stream().filter(type::isInstance).map(type::cast).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(type.getName() + " is not loaded"));
    }
}
