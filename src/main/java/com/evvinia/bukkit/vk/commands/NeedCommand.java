/*
 * Handles the admin-only .need set command, which changes one existing number under the need
 * section of the config and saves it. The form is ".need set <period> <type> <number>", e.g.
 * ".need set day bans 5" stores 5 at need.day.bans.
 */
package com.evvinia.bukkit.vk.commands;

import com.evvinia.bukkit.Main;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.vk.VKontakte;
import com.ubivashka.vk.bukkit.events.VKMessageEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class NeedCommand implements Listener {

    @EventHandler
    public void onNeedCommand(VKMessageEvent e) {
        boolean haveAccess = VKontakte.isAdmin(e.getPeer());

        // если у юзера нет доступа
        if (!haveAccess) {
            return;
        }

        String[] words = e.getMessage().getText().split("\\s+");
        if (!words[0].equalsIgnoreCase(".need")) {
            return;
        }

        // Fewer than five words, or a second word other than "set", both get the usage text.
        if (words.length < 5) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.need.usage"));
            return;
        }

        if (!words[1].equalsIgnoreCase("set")) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.need.usage"));
            return;
        }

        // Lowercased, so keys under need must be lowercase to match.
        String dateType = words[2].toLowerCase();
        String type = words[3].toLowerCase();

        String numberString = words[4];
        int number;

        try {
            number = Integer.parseInt(numberString);
        } catch (Exception exception) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.need.not_number"));
            return;
        }

        // Only paths already in the config are changed, so the command cannot create a new period
        // or type; an unknown one gets the usage text.
        if (!ConfigUtil.contains("need." + dateType) || !ConfigUtil.contains("need." + dateType + "." + type)) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.need.usage"));
            return;
        }

        Main.getInstance().getConfig().set("need." + dateType + "." + type, number);
        Main.getInstance().saveConfig();

        VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.need.success"));
    }
}
