/*
 * Stand-in for Bukkit's event of a player leaving the server.
 */
package org.bukkit.event.player;

import lombok.Getter;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
public class PlayerQuitEvent extends Event {

    private final Player player;

    public PlayerQuitEvent(Player player) {
        this.player = player;
    }
}
