/*
 * Stand-in for Bukkit's item types: the ones the plugin names.
 */
package org.bukkit;

public enum Material {
    ARROW, BARRIER, PAPER, PLAYER_HEAD;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
