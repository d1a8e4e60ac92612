/*
 * Replies to .online from any listed VK user with the vk.online text, its {$players} placeholder
 * replaced by the number of staff players StaffManager currently holds.
 */
package com.evvinia.bukkit.vk.commands;

import com.evvinia.bukkit.manager.StaffManager;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.vk.VKontakte;
import com.ubivashka.vk.bukkit.events.VKMessageEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class OnlineCommand implements Listener {

    @EventHandler
    public void onOnlineCommand(VKMessageEvent e) {
        boolean haveAccess = VKontakte.haveAccess(e.getPeer());

        if (!haveAccess) {
            return;
        }

        String[] words = e.getMessage().getText().split("\\s+");
        if (!words[0].equalsIgnoreCase(".online")) {
            return;
        }

        // Counts the entries in StaffManager's list, not all online players.
        int work = StaffManager.getStaffPlayers().size();

        VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.online").replace("{$players}", String.valueOf(work)));
    }
}
