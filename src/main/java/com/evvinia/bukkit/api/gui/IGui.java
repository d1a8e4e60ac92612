package com.evvinia.bukkit.api.gui;

import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Contract for a tracked GUI owned by one player.
 */
public interface IGui {

    /**
     * Called on GUI closure.
     */
    void onClose();

    /**
     * Clears the whole GUI.
     */
    void clearInventory();

    /**
     * @return GUI size.
     */
    int getSize();

    /**
     * Get if any item can be picked up or not.
     * @return boolean
     */
    boolean isDisableAction();

    /**
     * Set if the player can pick up items or not.
     * @param action boolean
     */
    void setDisableAction(boolean action);

    /**
     * Set an updater in the current GUI.
     * @param interval Update interval.
     */
    void setUpdater(long interval);

    /**
     * Remove any updater in the GUI.
     */
    void removeUpdater();

    /**
     * @return The GUI title.
     */
    String getTitle();

    /**
     * @return GUI Player owner
     */
    Player getPlayer();

    /**
     * @return GUI Map (with all items in it, not paginated)
     */
    Map<Integer, GuiItem> getItems();

}
