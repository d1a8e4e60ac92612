/*
 * Keeps the open GUIs in a list and finds a GUI by the player it belongs to; Gui.open adds to the
 * list and Gui.onClose removes from it.
 */
package com.evvinia.bukkit.api.gui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryInteractEvent;

/**
 * The open GUIs; an event belongs to the GUI of the player who acted.
 */
public class GuiServiceImpl implements GuiService {

    private final List<IGui> guis = new ArrayList<>();

    @Override
    public void addGui(IGui gui) {
        guis.add(gui);
    }

    @Override
    public void removeGui(IGui gui) {
        guis.remove(gui);
    }

    @Override
    public IGui getGui(InventoryInteractEvent inventory) {
        return getGui((Player) inventory.getWhoClicked());
    }

    @Override
    public IGui getGui(Player player) {
        // If one player has several GUIs listed, the one added first is returned; null when the
        // player has none.
        return guis.stream().filter(gui -> gui.getPlayer().equals(player)).findFirst().orElse(null);
    }
}
