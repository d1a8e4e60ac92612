/*
 * Stand-in for Bukkit's file configuration: a YAML file loaded into sections and saved back.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    public FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    public static FileConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new FileConfiguration(new LinkedHashMap<>());
        try {
            Map<String, Object> map = new Yaml().load(Files.readString(file.toPath()));
            return new FileConfiguration(map == null ? new LinkedHashMap<>() : map);
        } catch (IOException e) {
            // Throws unchecked, unlike Bukkit, which logs the failure and returns an empty
            // configuration.
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            // Unlike Bukkit, parent folders aren't created.
            Files.writeString(file.toPath(), new Yaml(options).dump(map));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
