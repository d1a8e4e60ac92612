/*
 * Stand-in for Bukkit's event before a player's command runs: the line with its slash; cancelled,
 * the command does not run.
 */
package org.bukkit.event.player;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

@Getter
public class PlayerCommandPreprocessEvent extends Event implements Cancellable {

    private final Player player;
    private final String message;
    @Setter private boolean cancelled;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }
}
