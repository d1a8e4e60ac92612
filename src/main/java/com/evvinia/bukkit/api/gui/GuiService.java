package com.evvinia.bukkit.api.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.jetbrains.annotations.Nullable;

/**
 * Tracks open GUIs so inventory events can be mapped back to the GUI that owns them.
 */
public interface GuiService {

    /**
     * Add a GUI to tracking list.
     * @param gui GUI
     */
    void addGui(IGui gui);

    /**
     * Remove a GUI from tracking list.
     * @param gui GUI
     */
    void removeGui(IGui gui);

    /**
     * Get a GUI through an inventory event
     * @param inventory Inventory interact event
     * @return Gui if is a managed inventory or null
     */
    @Nullable IGui getGui(InventoryInteractEvent inventory);

    /**
     * Get a GUI through player
     * @param player Player
     * @return Gui if is a managed inventory or null
     */
    @Nullable IGui getGui(Player player);

}
