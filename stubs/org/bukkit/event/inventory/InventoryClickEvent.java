/*
 * Stand-in for Bukkit's click in an open inventory: the slot and the kind of click.
 */
package org.bukkit.event.inventory;

import lombok.Getter;
import org.bukkit.entity.Player;

@Getter
public class InventoryClickEvent extends InventoryInteractEvent {

    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(Player whoClicked, int rawSlot, ClickType click) {
        super(whoClicked);
        this.rawSlot = rawSlot;
        this.click = click;
    }
}
