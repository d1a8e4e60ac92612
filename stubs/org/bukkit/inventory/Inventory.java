/*
 * Stand-in for Bukkit's inventory: a titled row of item slots.
 */
package org.bukkit.inventory;

import lombok.Getter;

public class Inventory {

    @Getter private final String title;
    private final ItemStack[] contents;

    /**
     * Takes any size; Bukkit requires a multiple of nine.
     */
    public Inventory(int size, String title) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public void clear() {
        java.util.Arrays.fill(contents, null);
    }
}
