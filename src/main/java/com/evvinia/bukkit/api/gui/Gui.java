package com.evvinia.bukkit.api.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * One chest inventory of rows*9 slots shown to one player, with a GuiItem per slot. Players can't
 * take items unless actions are enabled.
 */
@Getter
public abstract class Gui implements IGui {

    private static Plugin plugin;
    private static GuiService guiService;

    protected final Player player;
    private final String title;
    private final Inventory inventory;
    private final Map<Integer, GuiItem> items = new HashMap<>();
    @Setter private boolean disableAction = true;
    private BukkitTask updater;

    /**
     * Must run before any GUI opens: the plugin runs the updaters, the service tracks open GUIs.
     */
    public static void init(Plugin plugin, GuiService guiService) {
        Gui.plugin = plugin;
        Gui.guiService = guiService;
    }

    public Gui(Player player, int rows, String title) {
        this.player = player;
        this.title = title;
        this.inventory = Bukkit.createInventory(null, rows * 9, title);
    }

    /**
     * Puts the GUI's items in place; the updater calls it again on a cleared GUI.
     */
    public abstract void draw();

    public void setButton(int slot, ItemStack item) {
        items.put(slot, new GuiItem(item));
    }

    public void setButton(int slot, ItemStack item, BiConsumer<Player, ClickType> onClick) {
        items.put(slot, new GuiItem(item, onClick));
    }

    public void open() {
        refresh();
        player.openInventory(inventory);
        guiService.addGui(this);
    }

    /**
     * Shows the current items in the inventory.
     */
    protected void refresh() {
        inventory.clear();
        items.forEach((slot, item) -> inventory.setItem(slot, item.getItem()));
    }

    @Override
    public void clearInventory() {
        items.clear();
        inventory.clear();
    }

    @Override
    public int getSize() {
        return inventory.getSize();
    }

    @Override
    public void setUpdater(long interval) {
        removeUpdater();
        updater = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            clearInventory();
            draw();
            refresh();
        }, interval, interval);
    }

    @Override
    public void removeUpdater() {
        if (updater != null) updater.cancel();
        updater = null;
    }

    @Override
    public void onClose() {
        removeUpdater();
        guiService.removeGui(this);
    }
}
