/*
 * Drives the admin subcommands of /sw through chat on the test server, with one admin player
 * shared by all tests: goals set with need set, VK bindings with addvk and delvk, the need
 * placeholders and the live online GUI. Results are checked from chat replies and from config.yml
 * reread from disk, which shows the change was saved.
 */
package com.evvinia.bukkit;

import static com.evvinia.bukkit.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import litebans.api.Entry;
import litebans.api.Events;
import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AdminCommandsTest {

    static Player admin;

    @BeforeAll
    static void enable() throws Exception {
        start();
        admin = join("Admin", "admin", "framestaffwork.work", "framestaffwork.admin");
    }

    /**
     * Reads the file rather than the live config, so an assertion passes only if the plugin saved
     * the value.
     */
    static FileConfiguration saved() {
        return FileConfiguration.loadConfiguration(new File(Main.getInstance().getDataFolder(), "config.yml"));
    }

    @Test
    void needSetStoresTheGoal() {
        // Period and type are accepted in any letter case and stored under the lower-case path
        // need.week.bans.
        admin.chat("/sw need set Week BANS 12");
        assertEquals("§aНорма сохранена.", lastMessage(admin));
        assertEquals(12, saved().getInt("need.week.bans"));

        admin.chat("/sw need set week bans twelve");
        assertEquals("§cУкажите целое число.", lastMessage(admin));
        // kicks is not an accepted type and put is not a known verb, so both get the usage line
        // and nothing is written.
        admin.chat("/sw need set week kicks 3");
        assertEquals("§cИспользование: /sw need set <day|week|month> <bans|mutes> <число>", lastMessage(admin));
        admin.chat("/sw need put week bans 3");
        assertEquals("§cИспользование: /sw need set <day|week|month> <bans|mutes> <число>", lastMessage(admin));
        assertFalse(saved().contains("need.week.kicks"));
    }

    @Test
    void addvkAndDelvkKeepIdsAndNicknames() {
        admin.chat("/sw addvk Steve 1001");
        assertEquals("§aВКонтакте привязан.", lastMessage(admin));
        assertEquals(List.of(1001), saved().getIntegerList("vk.users.ids"));
        assertEquals(1001, saved().getInt("vk.users.nicknames.steve"));

        // Nicknames are stored lower-cased, so STEVE collides with Steve even with a different id.
        admin.chat("/sw addvk STEVE 1002");
        assertEquals("§cЭтот ник уже привязан.", lastMessage(admin));
        admin.chat("/sw addvk Alex id");
        assertEquals("§cid должен быть числом.", lastMessage(admin));
        admin.chat("/sw delvk 1002");
        assertEquals("§cТакой id не привязан.", lastMessage(admin));

        admin.chat("/sw delvk 1001");
        assertEquals("§aВКонтакте отвязан.", lastMessage(admin));
        assertEquals(List.of(), saved().getIntegerList("vk.users.ids"));
        assertFalse(saved().contains("vk.users.nicknames.steve"));
    }

    @Test
    void needPlaceholdersCompareCountsWithGoals() {
        Player moder = join("Goal", "moder", "framestaffwork.work");
        // Month bans read 120 from the config, and the day goal is not met for a player with no
        // punishments.
        assertEquals("120 §cне выполнена", PlaceholderAPI.setPlaceholders(moder, "%framestaffwork_need_month_bans% %framestaffwork_need_day_complete%"));

        admin.chat("/sw need set day bans 1");
        admin.chat("/sw need set day mutes 1");
        moder.chat("/sw");
        // With day goals of one ban and one mute, the goal stays unmet after the ban alone and is
        // met once the mute follows.
        Events.get().addEntry(new Entry("ban", "Goal", "cheats", -1));
        assertEquals("§cне выполнена", PlaceholderAPI.setPlaceholders(moder, "%framestaffwork_need_day_complete%"));
        Events.get().addEntry(new Entry("mute", "Goal", "spam", -1));
        assertEquals("§aвыполнена", PlaceholderAPI.setPlaceholders(moder, "%framestaffwork_need_day_complete%"));
        // An unknown placeholder is left in the text unchanged.
        assertEquals("%framestaffwork_unknown%", PlaceholderAPI.setPlaceholders(moder, "%framestaffwork_unknown%"));
        moder.chat("/sw");
    }

    @Test
    void onlineShowsOnDutyStaffAndUpdatesUntilClosed() {
        admin.chat("/sw online");
        Inventory online = admin.getOpenInventory();
        assertEquals("§8Персонал на работе", online.getTitle());
        // The empty list shows a barrier in slot 22.
        assertEquals(Material.BARRIER, online.getItem(22).getType());

        Player moder = join("Online", "moder", "framestaffwork.work");
        moder.chat("/sw");
        Events.get().addEntry(new Entry("kick", "Online", "afk", 0));
        // Advances the scheduler so the GUI's updater redraws it with the new on-duty player and
        // the kick count.
        Bukkit.getScheduler().tick(3600);
        assertEquals(Material.PLAYER_HEAD, online.getItem(0).getType());
        assertEquals("§7Баны: §f0 §7Муты: §f0 §7Кики: §f1", online.getItem(0).getItemMeta().getLore().get(1));
        assertNull(online.getItem(22));

        admin.closeInventory();
        moder.chat("/sw");
        // After closing, the updater is gone, so the head drawn before stays although the player
        // went off duty.
        Bukkit.getScheduler().tick(3600);
        assertEquals(Material.PLAYER_HEAD, online.getItem(0).getType());
    }
}
