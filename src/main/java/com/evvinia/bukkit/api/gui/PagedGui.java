/*
 * Extends Gui with a list of page items that refresh lays over the rows above the bottom row, one
 * page at a time, skipping slots held by buttons. The bottom row carries the page-turning buttons,
 * and clearing puts them back so a redraw from the updater keeps them.
 */
package com.evvinia.bukkit.api.gui;

import com.evvinia.bukkit.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A GUI whose added items fill the rows above the bottom row, a page at a time.
 */
public abstract class PagedGui extends Gui {

    private final List<ItemStack> pageItems = new ArrayList<>();
    /**
     * Remembers that the markup buttons were set, so clearInventory can put them back after the
     * button map is emptied.
     */
    private boolean markup;
    private int page;

    public PagedGui(Player player, int rows, String title) {
        super(player, rows, title);
    }

    public void addItem(ItemStack item) {
        pageItems.add(item);
    }

    /**
     * Previous and next page buttons in the first and last slot of the bottom row.
     */
    public void setDefaultMarkupItems() {
        markup = true;
        setButton(getPageSize(), new ItemBuilder(Material.ARROW).setName(ColorUtil.colorize("&eПредыдущая страница")).build(), (viewer, click) -> turnPage(-1));
        setButton(getSize() - 1, new ItemBuilder(Material.ARROW).setName(ColorUtil.colorize("&eСледующая страница")).build(), (viewer, click) -> turnPage(1));
    }

    private int getPageSize() {
        return getSize() - 9;
    }

    private void turnPage(int step) {
        int next = page + step;
        // With 5 rows the page size is 36, so 43 items give pages 0 and 1; a step to page 2 is
        // refused because 2*36=72 is at least 43, and so is any step below 0.
        if (next < 0 || next * getPageSize() >= pageItems.size()) return;
        page = next;
        refresh();
    }

    @Override
    public void clearInventory() {
        super.clearInventory();
        pageItems.clear();
        if (markup) setDefaultMarkupItems();
    }

    @Override
    protected void refresh() {
        super.refresh();
        for (int slot = 0; slot < getPageSize() && page * getPageSize() + slot < pageItems.size(); slot++) {
            // A slot that holds a button keeps it, and the page item meant for that slot is not
            // shown rather than moved.
            if (!getItems().containsKey(slot)) getInventory().setItem(slot, pageItems.get(page * getPageSize() + slot));
        }
    }
}
