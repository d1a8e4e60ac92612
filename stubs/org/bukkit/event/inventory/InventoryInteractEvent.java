/*
 * Stand-in for Bukkit's event of a player acting on an open inventory; cancelled, nothing moves.
 */
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

@Getter
public abstract class InventoryInteractEvent extends Event implements Cancellable {

    private final Player whoClicked;
    @Setter private boolean cancelled;

    protected InventoryInteractEvent(Player whoClicked) {
        this.whoClicked = whoClicked;
    }
}
