/*
 * Connects the plugin to server and LiteBans events. Punishments given or lifted by tracked staff
 * raise their counters and are appended to BanListDatabase, which the ban list view reads back. A
 * repeating task clears the day, week and month statistics databases whenever the period marker
 * stored in the config no longer matches the current one. The Bukkit handlers save and untrack
 * staff on quit, send staff-chat messages to permitted groups, and block configured commands for
 * anyone not tracked as staff.
 */
package com.evvinia.bukkit.listener;

import com.evvinia.bukkit.Main;
import com.evvinia.bukkit.database.BanListDatabase;
import com.evvinia.bukkit.database.StaffDayDatabase;
import com.evvinia.bukkit.database.StaffMonthDatabase;
import com.evvinia.bukkit.database.StaffWeekDatabase;
import com.evvinia.bukkit.manager.GroupManager;
import com.evvinia.bukkit.manager.StaffManager;
import com.evvinia.bukkit.player.IStaffPlayer;
import com.evvinia.bukkit.utils.ColorUtil;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.utils.DateUtil;

import java.util.List;

import litebans.api.Entry;
import litebans.api.Events;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    /**
     * Registration happens in the constructor, so each construction adds another LiteBans listener
     * and another timer task.
     */
    public PlayerListener() {
        // LiteBans entry events count actions only when the staff member who gave or lifted the
        // entry is currently tracked.
        Events.get().register(new Events.Listener() {
            public void entryAdded(Entry entry) {
                IStaffPlayer player = StaffManager.getStaffPlayer(entry.getExecutorName());
                if(player == null) return;
                String type = entry.getType();
                // Only ban, kick and mute move counters; any other type is still written to the
                // ban list under its raw type.
                if(type.equals("ban")) player.addBans();
                else if (type.equals("kick")) player.addKicks();
                else if (type.equals("mute")) player.addMutes();
                // Argument order is moderator, reason, type and duration, matching the
                // reason-type-time triples that BanListGUI reads; the duration is stored as text.
                BanListDatabase.addData(entry.getExecutorName(),entry.getReason(),type, String.valueOf(entry.getDuration()));
            }

            public void entryRemoved(Entry entry) {
                IStaffPlayer player = StaffManager.getStaffPlayer(entry.getRemovedByName());
                if(player == null) return;
                String type = entry.getType();
                if(type.equals("ban")) player.addUnbans();
                else if(type.equals("mute")) player.addUnmutes();
                // Removals are logged as "un" plus the original type, such as "unban", with "-1"
                // as the duration; BanListGUI shows neither the time nor the reason for unban and
                // unmute.
                BanListDatabase.addData(entry.getRemovedByName(),entry.getReason(),"un" + type, "-1");
            }

        });


        setUp();
    }

    public void setUp() {
        // Runs on the main thread every 200 ticks after an initial 200-tick delay. Each period
        // compares the config marker with DateUtil's current value; the marker is written and
        // saved before the table is emptied, so each change is acted on once.
        Bukkit.getScheduler().runTaskTimer(Main.getInstance(), ()-> {
            if(!ConfigUtil.getString("constants.day").equals(DateUtil.getCurrentDay())) {
                Main.getInstance().getConfig().set("constants.day", DateUtil.getCurrentDay());
                Main.getInstance().saveConfig();
                StaffDayDatabase.setEmptyDatabase();
            }
            if(!ConfigUtil.getString("constants.week").equals(DateUtil.getCurrentWeek())) {
                Main.getInstance().getConfig().set("constants.week",DateUtil.getCurrentWeek());
                Main.getInstance().saveConfig();
                StaffWeekDatabase.setEmptyDatabase();
            }
            if(!ConfigUtil.getString("constants.month").equals(DateUtil.getCurrentMonth())) {
                Main.getInstance().getConfig().set("constants.month",DateUtil.getCurrentMonth());
                Main.getInstance().saveConfig();
                StaffMonthDatabase.setEmptyDatabase();
            }
        },200,200);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        IStaffPlayer staffPlayer = StaffManager.getStaffPlayer(player);
        if(staffPlayer != null) {
            // Data is saved before the member is untracked; after removal the LiteBans handlers
            // stop counting for them.
            staffPlayer.saveData();
            StaffManager.removeStaffPlayer(staffPlayer);
            StaffManager.getChatPlayers().remove(player);
            String group = GroupManager.getGroup(player);
            // Restores the disable prefix configured for the player's group.
            String prefix = ColorUtil.colorize(ConfigUtil.getString("worker-groups." +group+ ".disable.prefix"));
            GroupManager.setPrefix(player,prefix);
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        String message = e.getMessage();
        List<String> visibleGroups = ConfigUtil.getStringList("chats.visible-groups");
        // Only players in the staff chat set are diverted; their message is cancelled for public
        // chat and sent to each online player whose group is listed.
        if(StaffManager.getChatPlayers().contains(player)) {
            e.setCancelled(true);
            for(Player staff : Bukkit.getOnlinePlayers()) {
                String group = GroupManager.getGroup(staff);
                if(visibleGroups.contains(group)) {
                    // {$name} is replaced before PlaceholderAPI and colouring, but {$message} only
                    // afterwards, so colour codes typed in the message stay literal.
                    staff.sendMessage(ColorUtil.colorize(PlaceholderAPI.setPlaceholders(player, ConfigUtil.getString("chats.chat")
                            .replace("{$name}", player.getName())))
                            .replace("{$message}", message));
                }
            }
        }
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        Player player = e.getPlayer();
        // The message keeps its leading slash and is lower-cased, so deny-commands entries match
        // only when written in lower case with the slash; matching is by prefix, so "/fly" also
        // blocks "/flyspeed".
        String message = e.getMessage().toLowerCase();
        for(String command : ConfigUtil.getStringList("deny-commands")) {
            if(message.startsWith(command)) {
                IStaffPlayer staffPlayer = StaffManager.getStaffPlayer(player);
                // Tracked staff may run the listed commands; anyone else has the command cancelled
                // and gets the configured message once for each matching entry.
                if(staffPlayer == null) {
                    e.setCancelled(true);
                    player.sendMessage(ConfigUtil.getColorizedString("deny-command-message"));
                }
            }
        }
    }
}
