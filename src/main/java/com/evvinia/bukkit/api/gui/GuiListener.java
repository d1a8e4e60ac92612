/*
 * Routes Bukkit inventory events to the GUIs that GuiService tracks. A click is cancelled when the
 * GUI disables actions, and then runs the handler of the GuiItem in the clicked slot; closing the
 * inventory ends the player's GUI.
 */
package com.evvinia.bukkit.api.gui;

import lombok.RequiredArgsConstructor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Hands clicks in a GUI to the item clicked, and closing to the GUI.
 */
@RequiredArgsConstructor
public class GuiListener implements Listener {

    private final GuiService guiService;

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        IGui gui = guiService.getGui(event);
        if (gui == null) return;
        if (gui.isDisableAction()) event.setCancelled(true);
        // Raw slots start at 0 in the top inventory, so the map's slot keys line up with clicks in
        // the GUI itself.
        GuiItem item = gui.getItems().get(event.getRawSlot());
        if (item != null) item.getOnClick().accept((Player) event.getWhoClicked(), event.getClick());
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        IGui gui = guiService.getGui((Player) event.getPlayer());
        if (gui != null) gui.onClose();
    }
}
