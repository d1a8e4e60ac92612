/*
 * Handles the admin-only .addvk command, which links a nickname to a VK id so that id gains user
 * access. It checks for "<nickname> <id>", refuses a nickname already present, then appends the id
 * to vk.users.ids, stores the nickname mapping and saves the config.
 */
package com.evvinia.bukkit.vk.commands;

import com.evvinia.bukkit.Main;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.vk.VKontakte;
import com.ubivashka.vk.bukkit.events.VKMessageEvent;

import java.util.ArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class AddVKCommand implements Listener {

    @EventHandler
    public void onAddVKCommand(VKMessageEvent e) {
        boolean haveAccess = VKontakte.isAdmin(e.getPeer());

        if (!haveAccess) {
            return;
        }

        String[] words = e.getMessage().getText().split("\\s+");
        if (!words[0].equalsIgnoreCase(".addvk")) {
            return;
        }

        // Needs three words, e.g. ".addvk Steve 123".
        if (words.length < 3) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.addvk.usage"));
            return;
        }

        // Lowercased so "Steve" and "steve" map to one key, which the duplicate check below relies
        // on.
        String nickname = words[1].toLowerCase();
        String idString = words[2];
        int id;

        try {
            // Any parse failure, including a value outside int range, gets the not_number reply.
            id = Integer.parseInt(idString);
        } catch (Exception exc) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.addvk.not_number"));
            return;
        }

        if (ConfigUtil.contains("vk.users.nicknames." + nickname)) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.addvk.already"));
            return;
        }

        var ids = ConfigUtil.getIntegerList("vk.users.ids");
        if (ids == null) {
            ids = new ArrayList<>();
        }

        // Only the nickname is checked for duplicates, so an id that is already listed is appended
        // again.
        ids.add(id);

        // Both entries are set first so the single save below writes them together.
        Main.getInstance().getConfig().set("vk.users.ids", ids);
        Main.getInstance().getConfig().set("vk.users.nicknames." + nickname, id);
        Main.getInstance().saveConfig();
        VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.addvk.success"));
    }
}
