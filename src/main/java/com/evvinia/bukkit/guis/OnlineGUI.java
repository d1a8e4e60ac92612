/*
 * Shows one player-head item per staff member currently tracked by StaffManager, with their
 * session length and their per-period ban, mute, kick, unmute and unban counts. A barrier
 * placeholder appears when nobody is tracked. The constructor builds the layout, sets the updater
 * and opens the view right after the first draw.
 */
package com.evvinia.bukkit.guis;

import com.evvinia.bukkit.api.gui.ItemBuilder;
import com.evvinia.bukkit.api.gui.PagedGui;
import com.evvinia.bukkit.manager.StaffManager;
import com.evvinia.bukkit.player.IStaffPlayer;
import com.evvinia.bukkit.utils.ColorUtil;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class OnlineGUI extends PagedGui {

    public OnlineGUI(Player player) {
        super(player, 5,ConfigUtil.getColorizedString("online.title"));
        setDefaultMarkupItems();
        setUpdater(60L * 60L);
        draw();
        open();
    }

    @Override
    public void draw() {
        // Counts the tracked members so that the placeholder is used only when the loop added
        // nothing.
        int players = 0;
        ItemStack head;
        try {
            // Same legacy-then-modern head lookup as the ban list; one base stack is built once
            // and passed to every ItemBuilder.
            head = new ItemStack(Material.getMaterial("SKULL_ITEM"), 1, (short) 3);
        } catch (Exception e){
            head = new ItemStack(Material.getMaterial("PLAYER_HEAD"));
        }
        for(IStaffPlayer staffPlayer : StaffManager.getStaffPlayers()) {
            players++;
            // Session length is the current time minus startWorkTime in milliseconds, converted to
            // seconds; a member who started 90,000 ms ago gets TimeUtil.getTime(90).
            String played = TimeUtil.getTime((System.currentTimeMillis() - staffPlayer.startWorkTime())/1000);
            String bans = String.valueOf(staffPlayer.getBansPeriod());
            String mutes = String.valueOf(staffPlayer.getMutesPeriod());
            String kicks = String.valueOf(staffPlayer.getKicksPeriod());
            String unmutes = String.valueOf(staffPlayer.getUnmutesPeriod());
            String unbans = String.valueOf(staffPlayer.getUnbansPeriod());
            // The title goes through PlaceholderAPI for the listed staff member before colouring,
            // so its placeholders describe that member rather than the viewer.
            String title = ColorUtil.colorize(PlaceholderAPI.setPlaceholders(staffPlayer.getPlayer(),ConfigUtil.getString("online.player_item.title")));
            List<String> lore = new ArrayList<>();
            // Lore lines are coloured before the {$...} tokens are replaced, so substituted values
            // go in as plain text.
            ConfigUtil.getColorizedList("online.player_item.lore").forEach(line -> {
                lore.add(line.replace("{$bans}",bans)
                        .replace("{$mutes}",mutes)
                        .replace("{$kicks}",kicks)
                        .replace("{$unmutes}",unmutes)
                        .replace("{$unbans}",unbans)
                        .replace("{$played}",played));
            });
            ItemStack item = new ItemBuilder(head)
                    .setName(title)
                    .setLore(lore)
                    .build();
            addItem(item);
        }
        if(players == 0) {
            String title = ConfigUtil.getColorizedString("online.not_online.title");
            List<String> lore = ConfigUtil.getColorizedList("online.not_online.lore");
            ItemStack item = new ItemBuilder(Material.BARRIER)
                    .setName(title)
                    .setLore(lore)
                    .build();
            // Centre slot of the middle row, the same spot the ban list uses for its placeholder.
            setButton(22,item);
        }
    }

}
