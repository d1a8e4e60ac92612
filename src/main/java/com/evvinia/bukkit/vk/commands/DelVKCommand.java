/*
 * Handles the admin-only .delvk command, which revokes a VK id's user access. It removes the id
 * from vk.users.ids, clears the nickname entry that pointed to it, and saves the config once both
 * edits are made.
 */
package com.evvinia.bukkit.vk.commands;

import com.evvinia.bukkit.Main;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.vk.VKontakte;
import com.ubivashka.vk.bukkit.events.VKMessageEvent;

import java.util.ArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class DelVKCommand implements Listener {

    @EventHandler
    public void onDelVKCommand(VKMessageEvent e) {
        boolean haveAccess = VKontakte.isAdmin(e.getPeer());

        if (!haveAccess) {
            return;
        }

        String[] words = e.getMessage().getText().split("\\s+");
        if (!words[0].equalsIgnoreCase(".delvk")) {
            return;
        }

        if (words.length < 2) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.delvk.usage"));
            return;
        }

        String idString = words[1];
        int id;

        try {
            id = Integer.parseInt(idString);
        } catch (Exception exc) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.delvk.not_number"));
            return;
        }

        var ids = ConfigUtil.getIntegerList("vk.users.ids");
        if (ids == null) {
            ids = new ArrayList<>();
        }

        // An id that is not listed gets a reply and leaves the config untouched.
        if (!ids.contains(id)) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.delvk.not_have"));
            return;
        }

        // Removes by index because remove(int) on an Integer list treats its argument as a
        // position; only the first occurrence is removed.
        ids.remove(ids.indexOf(id));

        Main.getInstance().getConfig().set("vk.users.ids", ids);

        String deleteKey = null;

        // Scans every nickname under vk.users.nicknames; if several map to this id, only the last
        // one found is cleared.
        for (String user : Main.getInstance().getConfig().getConfigurationSection("vk.users.nicknames").getKeys(false)) {
            String key = "vk.users.nicknames." + user;
            int data = ConfigUtil.getInt(key);

            if (data == id) {
                deleteKey = key;
            }
        }

        if (deleteKey != null) {
            // Setting a path to null deletes it from the config.
            Main.getInstance().getConfig().set(deleteKey, null);
        }
        Main.getInstance().saveConfig();

        VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.delvk.success"));
    }
}
