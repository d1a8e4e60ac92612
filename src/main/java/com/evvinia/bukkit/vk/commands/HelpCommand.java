/*
 * Replies to .help from any listed VK user with the lines of vk.help joined into one message.
 */
package com.evvinia.bukkit.vk.commands;

import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.vk.VKontakte;
import com.ubivashka.vk.bukkit.events.VKMessageEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class HelpCommand implements Listener {

    @EventHandler
    public void onHelpCommand(VKMessageEvent e) {
        // Checks the user list, not the admin list, so ordinary linked users can read the help.
        boolean haveAccess = VKontakte.haveAccess(e.getPeer());

        if (!haveAccess) {
            return;
        }

        String[] words = e.getMessage().getText().split("\\s+");
        if (!words[0].equalsIgnoreCase(".help")) {
            return;
        }

        String message = "";

        for (String line : ConfigUtil.getStringList("vk.help")) {
            // Every line, the last one too, ends with a newline; an empty list sends an empty
            // message.
            line += "\n";
            message += line;
        }
        VKontakte.sendMessage(e.getPeer(), message);
    }
}
