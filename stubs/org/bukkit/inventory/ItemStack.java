/*
 * Stand-in for Bukkit's item stack: a type, an amount and a meta that is handed out as a copy.
 */
package org.bukkit.inventory;

import java.util.Objects;

import lombok.Getter;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

@Getter
public class ItemStack implements Cloneable {

    private final Material type;
    private final int amount;
    private ItemMeta itemMeta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    /**
     * Damage is ignored; Bukkit keeps it as durability.
     */
    public ItemStack(Material type, int amount, short damage) {
        this.type = Objects.requireNonNull(type, "Material cannot be null");
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        // Never null here; Bukkit gives null for air.
        return itemMeta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.itemMeta = itemMeta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.itemMeta = itemMeta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
