/*
 * Handles the admin-only .alert command: joins the text after the command word and shows it to
 * online players whose group is listed in vk.alert.visible-groups. Each configured action line
 * picks the display form by its prefix (chat, title or action bar), with {$message} replaced by
 * that text. The sender then gets a success reply.
 */
package com.evvinia.bukkit.vk.commands;

import com.evvinia.bukkit.manager.GroupManager;
import com.evvinia.bukkit.utils.ColorUtil;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.vk.VKontakte;
import com.ubivashka.vk.bukkit.events.VKMessageEvent;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class AlertCommand implements Listener {

    @EventHandler
    public void onAlertCommand(VKMessageEvent e) {
        boolean haveAccess = VKontakte.isAdmin(e.getPeer());

        if (!haveAccess) {
            return;
        }

        String[] words = e.getMessage().getText().split("\\s+");
        if (!words[0].equalsIgnoreCase(".alert")) {
            return;
        }

        if (words.length < 2) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.alert.usage"));
            return;
        }

        String message = "";

        // Rejoins the words with single spaces, e.g. ".alert  server   restart" becomes "server
        // restart"; the original spacing is lost.
        for (int i = 1; i < words.length; i++) {
            if (message.equals("")) {
                message += words[i];
            } else {
                message += " " + words[i];
            }
        }

        final String key = "vk.alert.visible-groups";

        // Effectively final copy so the lambda below can read it.
        String finalMessage = message;

        // Lines with none of the three prefixes are skipped, and the recipient list is rebuilt for
        // each action line.
        ConfigUtil.getColorizedList("vk.alert.actions").forEach(line -> {
            if (line.startsWith("[MESSAGE]")) {
                // 9 is the length of "[MESSAGE]", so the rest of the line is the template; 7 and
                // 11 below are the lengths of "[TITLE]" and "[ACTIONBAR]".
                String sendMessage = line.substring(9);
                System.out.println(sendMessage);
                for (Player staff : getStaffPlayers(key)) {
                    staff.sendMessage(ColorUtil.colorize(sendMessage.replace("{$message}", finalMessage)));
                }
            } else if (line.startsWith("[TITLE]")) {
                String sendMessage = line.substring(7);

                for (Player staff : getStaffPlayers(key)) {
                    // The subtitle is empty, so only the title line is shown.
                    staff.sendTitle(ColorUtil.colorize(sendMessage.replace("{$message}", finalMessage)), "");
                }
            } else if (line.startsWith("[ACTIONBAR]")) {
                String sendMessage = line.substring(11);

                for (Player staff : getStaffPlayers(key)) {
                    staff.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ColorUtil.colorize(sendMessage.replace("{$message}", finalMessage))));
                }
            }
        });

        VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.alert.success"));
    }

    /**
     * Keeps the online players whose group from GroupManager appears in the string list at the
     * given path; an empty list selects nobody.
     */
    private List<Player> getStaffPlayers(String path) {
        List<Player> players = new ArrayList<>();
        var groups = ConfigUtil.getStringList(path);

        for (Player player : Bukkit.getOnlinePlayers()) {
            if (groups.contains(GroupManager.getGroup(player))) {
                players.add(player);
            }
        }

        return players;
    }
}
