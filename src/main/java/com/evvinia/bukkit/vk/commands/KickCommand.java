/*
 * Handles the admin-only .kick command, which resets a staff member's stored data. Three ticks
 * later, on the server thread, it kicks the named player if online, deletes their all-time, month,
 * day and week records, drops the cached staff entry and confirms to the sender.
 */
package com.evvinia.bukkit.vk.commands;

import com.evvinia.bukkit.Main;
import com.evvinia.bukkit.database.StaffAllDatabase;
import com.evvinia.bukkit.database.StaffDayDatabase;
import com.evvinia.bukkit.database.StaffMonthDatabase;
import com.evvinia.bukkit.database.StaffWeekDatabase;
import com.evvinia.bukkit.manager.StaffManager;
import com.evvinia.bukkit.utils.ColorUtil;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.vk.VKontakte;
import com.ubivashka.vk.bukkit.events.VKMessageEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class KickCommand implements Listener {

    @EventHandler
    public void onKickCommand(VKMessageEvent e) {
        boolean haveAccess = VKontakte.isAdmin(e.getPeer());

        if (!haveAccess) {
            return;
        }

        String[] words = e.getMessage().getText().split("\\s+");
        if (!words[0].equalsIgnoreCase(".kick")) {
            return;
        }

        if (words.length < 2) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.kick.usage"));
            return;
        }

        String nickname = words[1];

        // Runs 3 ticks later on the main server thread, where Bukkit player calls belong; the
        // captured event still supplies the sender's peer for the reply.
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
            // The player kicked and the stats deleted below both go by the nickname exactly as
            // typed.
            Player player = Bukkit.getPlayerExact(nickname);
            if (player != null) {
                player.kickPlayer(ColorUtil.colorize("&cПерезайдите для обновления данных"));
            }
            // Deletion runs whether or not a player by that name was online.
            StaffAllDatabase.deleteData(nickname);
            StaffMonthDatabase.deleteData(nickname);
            StaffDayDatabase.deleteData(nickname);
            StaffWeekDatabase.deleteData(nickname);

            // Drops the cached entry held by StaffManager, the same cache StatsCommand's
            // loadStaffPlayer fills.
            StaffManager.removeLoadedStaffPlayer(nickname);

            // Sent in every case, even when no player or stored data existed.
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.kick.success"));
        }, 3L);
    }
}
