/*
 * Builds a paged inventory that lists one moderator's recorded punishments, read from
 * BanListDatabase as a flat list in which each consecutive triple is reason, type and duration.
 * The constructor lays out the default markup, sets the updater, draws and opens the view, so draw
 * is where stored rows become player-head items with title and lore taken from the config. When
 * the moderator has no rows, a barrier placeholder fills the centre slot instead.
 */
package com.evvinia.bukkit.guis;

import com.evvinia.bukkit.api.gui.ItemBuilder;
import com.evvinia.bukkit.api.gui.PagedGui;
import com.evvinia.bukkit.database.BanListDatabase;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BanListGUI extends PagedGui {

    /**
     * Key passed to BanListDatabase.getData; it stays fixed for the life of the view.
     */
    private String moder;
    /**
     * Maps stored action types to the Russian labels that are shown in the lore and tested in
     * draw.
     */
    private Map<String,String> typeNames = new HashMap<String,String>(){{
        put("kick","Кик");
        put("ban","Бан");
        put("mute","Мут");
        put("unban","Разбан");
        put("unmute","Размут");
    }};

    public BanListGUI(Player player, String moder,String title) {
        super(player, 5,title);
        this.moder = moder;
        setDefaultMarkupItems();
        setUpdater(60L * 60L);
        draw();
        open();
    }

    @Override
    public void draw() {
        List<String> data = BanListDatabase.getData(moder);
        List<ItemStack> items = new ArrayList<>();
        // One-based position of the current triple, substituted for {$number}; after the loop it
        // also tells whether any row existed.
        int number = 0;
        for(int i = 0;i<data.size();i+=3) {
            number++;
            String reason = data.get(i);
            // Types without a name above, such as warn and unwarn, are shown as stored; the
            // comparisons below use the translated name.
            String type = typeNames.getOrDefault(data.get(i+1), data.get(i+1));
            String time = data.get(i+2);
            // Lifts and kicks have no duration, so their time reads as not specified whatever was
            // stored.
            if(type.equals("Разбан") || type.equals("Размут") || type.equals("Кик")) time = "не указан";
            else {
                // Stored durations are milliseconds, with -1 meaning permanent; for example
                // "3600000" becomes TimeUtil.getTime(3600).
                if(time.equals("-1")) time = "навсегда";
                else {
                    time = TimeUtil.getTime(Long.parseLong(time)/1000);
                }
            }
            if(type.equals("Разбан") || type.equals("Размут")) reason = "не указана";
            String title = ConfigUtil.getColorizedString("banlist.item.title")
                    .replace("{$number}",String.valueOf(number));
            List<String> lore = new ArrayList<>();
            // The lambda needs effectively final copies because reason and time are reassigned
            // above.
            String finalReason = reason;
            String finalTime = time;
            ConfigUtil.getColorizedList("banlist.item.lore").forEach(line ->{
                lore.add(line.replace("{$reason}", finalReason)
                        .replace("{$time}", finalTime)
                        .replace("{$type}", type));
            });
            ItemStack head;
            try {
                // The legacy skull material with damage 3 is tried first; if that construction
                // throws, the modern player head material is used.
                head = new ItemStack(Material.getMaterial("SKULL_ITEM"), 1, (short) 3);
            } catch (Exception e){
                head = new ItemStack(Material.getMaterial("PLAYER_HEAD"));
            }
            ItemStack newItem = new ItemBuilder(head)
                    .setName(title)
                    .setLore(lore)
                    .build();
            items.add(newItem);
        }
        if(number != 0) {
            // Reversed so that the last triple returned by getData appears first in the view.
            Collections.reverse(items);
            for(ItemStack item : items) addItem(item);
        } else {
            String title = ConfigUtil.getColorizedString("banlist.not_bans.title");
            List<String> lore = ConfigUtil.getColorizedList("banlist.not_bans.lore");
            ItemStack item = new ItemBuilder(Material.BARRIER)
                    .setName(title)
                    .setLore(lore)
                    .build();
            // Slot 22 is the centre of the middle row of the 45-slot inventory.
            setButton(22, item);
        }

    }

}
