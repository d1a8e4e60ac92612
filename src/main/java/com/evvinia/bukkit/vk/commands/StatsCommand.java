/*
 * Handles .stats for any listed VK user, reporting one staff member's played time and counts of
 * bans, unbans, kicks, mutes and unmutes. With no third word it uses all-time figures; "day",
 * "week" or "month" selects that period. The work runs three ticks later on the server thread. It
 * uses the online player's staff record when StaffManager has one, and otherwise loads the record
 * by nickname and caches it. Each reply fills the matching vk.stats template list.
 */
package com.evvinia.bukkit.vk.commands;

import com.evvinia.bukkit.Main;
import com.evvinia.bukkit.manager.StaffManager;
import com.evvinia.bukkit.player.IStaffPlayer;
import com.evvinia.bukkit.player.impl.StaffPlayer;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.utils.TimeUtil;
import com.evvinia.bukkit.vk.VKontakte;
import com.ubivashka.vk.bukkit.events.VKMessageEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class StatsCommand implements Listener {


    @EventHandler
    public void onStatsCommand(VKMessageEvent e) {
        // Any user in vk.users.ids may ask; admin rights are not needed.
        boolean haveAccess = VKontakte.haveAccess(e.getPeer());

        // если у юзера нет доступа
        if (!haveAccess) {
            return;
        }

        // Text that starts with whitespace yields an empty first word and is ignored, as in the
        // other commands.
        String[] words = e.getMessage().getText().split("\\s+");
        if (!words[0].equalsIgnoreCase(".stats")) {
            return;
        }

        if (words.length < 2) {
            VKontakte.sendMessage(e.getPeer(), ConfigUtil.getString("vk.stats.usage"));
            return;
        }

        // Used exactly as typed for the online lookup, the offline load and the {$name}
        // placeholder.
        String nickname = words[1];

        // The lambda captures the event and the words array and reads them when it runs 3 ticks
        // later.
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
            Player player = Bukkit.getPlayerExact(nickname);

            IStaffPlayer staffPlayer;
            if (player != null) {
                // An online player without a record in StaffManager falls through to the nickname
                // load, the same path an offline name takes.
                if (StaffManager.getStaffPlayer(player) != null) {
                    staffPlayer = StaffManager.getStaffPlayer(player);
                } else {
                    staffPlayer = loadStaffPlayer(nickname);
                }
            } else {
                staffPlayer = loadStaffPlayer(nickname);
            }

            // Two words, e.g. ".stats Steve", mean all-time; this block returns, so the period
            // branches below are skipped.
            if (words.length < 3) { // all
                // The stored time is divided by 1000 before TimeUtil.getTime formats it, e.g.
                // 90000 becomes 90.
                String played = TimeUtil.getTime(staffPlayer.getPlayedTimeAllTime() / 1000);
                String bans = String.valueOf(staffPlayer.getBansAllTime());
                String mutes = String.valueOf(staffPlayer.getMutesAllTime());
                String unmutes = String.valueOf(staffPlayer.getUnmutesAllTime());
                String unbans = String.valueOf(staffPlayer.getUnbansAllTime());
                String kicks = String.valueOf(staffPlayer.getKicksAlltime());

                String message = "";

                // Each template line gets every placeholder replaced and a newline appended; the
                // last line keeps its newline too.
                for (String line : ConfigUtil.getStringList("vk.stats.all")) {
                    line = line.replace("{$name}", nickname)
                            .replace("{$bans}", bans)
                            .replace("{$unbans}", unbans)
                            .replace("{$kicks}", kicks)
                            .replace("{$mutes}", mutes)
                            .replace("{$unmutes}", unmutes)
                            .replace("{$played}", played);
                    line += "\n";

                    message += line;
                }

                VKontakte.sendMessage(e.getPeer(), message);
                return;
            }

            // Matched ignoring case; any other word, e.g. "year", passes all three branches and
            // sends no reply.
            String type = words[2];

            // The day, month and week branches repeat the all-time block and differ only in the
            // getters and the template path.
            if (type.equalsIgnoreCase("day")) { // day
                String played = TimeUtil.getTime(staffPlayer.getPlayedTimeDay() / 1000);
                String bans = String.valueOf(staffPlayer.getBansDay());
                String mutes = String.valueOf(staffPlayer.getMutesDay());
                String unmutes = String.valueOf(staffPlayer.getUnmutesDay());
                String unbans = String.valueOf(staffPlayer.getUnbansDay());
                String kicks = String.valueOf(staffPlayer.getKicksDay());

                String message = "";

                for (String line : ConfigUtil.getStringList("vk.stats.day")) {
                    line = line.replace("{$name}", nickname)
                            .replace("{$bans}", bans)
                            .replace("{$unbans}", unbans)
                            .replace("{$kicks}", kicks)
                            .replace("{$mutes}", mutes)
                            .replace("{$unmutes}", unmutes)
                            .replace("{$played}", played);
                    line += "\n";

                    message += line;
                }

                VKontakte.sendMessage(e.getPeer(), message);
            } else if (type.equalsIgnoreCase("month")) { // month
                String played = TimeUtil.getTime(staffPlayer.getPlayedTimeMonth() / 1000);
                String bans = String.valueOf(staffPlayer.getBansMonth());
                String mutes = String.valueOf(staffPlayer.getMutesMonth());
                String unmutes = String.valueOf(staffPlayer.getUnmutesMonth());
                String unbans = String.valueOf(staffPlayer.getUnbansMonth());
                String kicks = String.valueOf(staffPlayer.getKicksMonth());

                String message = "";

                for (String line : ConfigUtil.getStringList("vk.stats.month")) {
                    line = line.replace("{$name}", nickname)
                            .replace("{$bans}", bans)
                            .replace("{$unbans}", unbans)
                            .replace("{$kicks}", kicks)
                            .replace("{$mutes}", mutes)
                            .replace("{$unmutes}", unmutes)
                            .replace("{$played}", played);
                    line += "\n";

                    message += line;
                }

                VKontakte.sendMessage(e.getPeer(), message);
            } else if (type.equalsIgnoreCase("week")) { // week
                String played = TimeUtil.getTime(staffPlayer.getPlayedTimeWeek() / 1000);
                String bans = String.valueOf(staffPlayer.getBansWeek());
                String mutes = String.valueOf(staffPlayer.getMutesWeek());
                String unmutes = String.valueOf(staffPlayer.getUnmutesWeek());
                String unbans = String.valueOf(staffPlayer.getUnbansWeek());
                String kicks = String.valueOf(staffPlayer.getKicksWeek());

                String message = "";

                for (String line : ConfigUtil.getStringList("vk.stats.week")) {
                    line = line.replace("{$name}", nickname)
                            .replace("{$bans}", bans)
                            .replace("{$unbans}", unbans)
                            .replace("{$kicks}", kicks)
                            .replace("{$mutes}", mutes)
                            .replace("{$unmutes}", unmutes)
                            .replace("{$played}", played);
                    line += "\n";

                    message += line;
                }

                VKontakte.sendMessage(e.getPeer(), message);
            }
        }, 3L);
    }

    /**
     * Returns the cached record for the nickname, or builds a new StaffPlayer, loads its data and
     * adds it to StaffManager's loaded list so later requests reuse it; it stays cached until
     * removed, as KickCommand does.
     */
    private IStaffPlayer loadStaffPlayer(String nickname) {
        IStaffPlayer staffPlayer;

        if (StaffManager.getLoadedStaffPlayer(nickname) == null) {
            staffPlayer = new StaffPlayer(nickname);
            // Data is loaded before the record is shared through the loaded list.
            staffPlayer.loadData();

            StaffManager.getLoadedStaffPlayers().add(staffPlayer);
        } else {
            staffPlayer = StaffManager.getLoadedStaffPlayer(nickname);
        }
        return staffPlayer;
    }

}
