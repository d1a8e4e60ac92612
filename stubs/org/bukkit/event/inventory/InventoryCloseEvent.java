/*
 * Stand-in for Bukkit's event of a player's open inventory closing.
 */
package org.bukkit.event.inventory;

import lombok.Getter;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
public class InventoryCloseEvent extends Event {

    private final Player player;

    public InventoryCloseEvent(Player player) {
        this.player = player;
    }
}
