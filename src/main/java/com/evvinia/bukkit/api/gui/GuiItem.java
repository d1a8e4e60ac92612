/*
 * Pairs an inventory ItemStack with a click handler that receives the clicking player and the
 * click type. Lombok setters let both be replaced after construction.
 */
package com.evvinia.bukkit.api.gui;

import java.util.function.BiConsumer;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

@Setter
@Getter
public class GuiItem {

    private ItemStack item;
    private BiConsumer<Player, ClickType> onClick;

    /**
     * Constructor
     * @param item ItemStack
     */
    public GuiItem(ItemStack item) {
        // Without a handler argument, a no-op handler is used, so onClick is not null when this
        // constructor is used.
        this(item, (player, clickType) -> {});
    }

    /**
     * Constructor
     * @param item ItemStack
     * @param onClick BiConsumer
     */
    public GuiItem(ItemStack item, BiConsumer<Player, ClickType> onClick) {
        this.item = item;
        this.onClick = onClick;
    }

}
