/*
 * Drives the plugin's VK bot end to end. Each test fires a VKMessageEvent, runs three scheduler
 * ticks, then reads the reply the VK client posted to the local transport. The server starts once
 * for the whole class with VK on, ADMIN as the only admin, and USER and ADMIN as allowed peers.
 * All tests therefore share one server, one config and one sent list. USER may ask for .help,
 * .online and .stats, while .need and .kick get no reply for USER but answer ADMIN.
 */
package com.evvinia.bukkit;

import static com.evvinia.bukkit.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.evvinia.bukkit.database.StaffAllDatabase;
import com.ubivashka.vk.bukkit.BukkitVkApiPlugin;
import com.ubivashka.vk.bukkit.events.VKMessageEvent;
import com.vk.api.sdk.objects.messages.Message;

import java.util.List;
import java.util.Map;

import litebans.api.Entry;
import litebans.api.Events;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VkTest {

    static final int ADMIN = 100;
    static final int USER = 200;
    static List<Map.Entry<Integer, String>> sent;

    @BeforeAll
    static void enable() throws Exception {
        // start writes these values into config.yml before enabling, so vk.admins holds ADMIN
        // alone and vk.users.ids holds both peers.
        start("vk.use", true, "vk.admins", List.of(ADMIN), "vk.users.ids", List.of(USER, ADMIN));
        // This is the transport's live list, so vk() can compare its size before and after each
        // event.
        sent = JavaPlugin.getPlugin(BukkitVkApiPlugin.class).getVkApiProvider().getTransport().getSent();
    }

    /** The reply the VK transport was sent for this message from the peer, or null. */
    static String vk(int peer, String text) {
        int before = sent.size();
        Bukkit.getPluginManager().callEvent(new VKMessageEvent(peer, new Message().setText(text)));
        // A reply the handler leaves to the scheduler is only posted once ticks run; one delayed
        // past three ticks would read here as no reply.
        Bukkit.getScheduler().tick(3);
        if (sent.size() == before) return null;
        // Each event may produce exactly one message, and it must go back to the peer that wrote.
        assertEquals(before + 1, sent.size());
        assertEquals(peer, sent.get(before).getKey());
        return sent.get(before).getValue();
    }

    @Test
    void helpAndOnlineForUsersNothingForOthers() {
        // Commands match in any case, as .ONLINE shows, while peer 300, absent from vk.users.ids,
        // gets nothing.
        assertTrue(vk(USER, ".help").startsWith(".online - персонал на работе\n.stats"));
        assertEquals("Сейчас на работе: 0", vk(USER, ".ONLINE"));
        assertNull(vk(300, ".help"));
        // USER is listed but is no admin, so an admin command gets silence rather than an error.
        assertNull(vk(USER, ".need set day bans 1"));
        // Text that is not a known dot command gets no reply, even from an admin.
        assertNull(vk(ADMIN, "hello"));
    }

    @Test
    void statsPerPeriodAndKickResetsThem() {
        Player moder = join("Vkmoder", "moder", "framestaffwork.work");
        moder.chat("/sw");
        // The LiteBans entry names Vkmoder as executor, so it counts as one ban for him; a
        // duration of -1 marks it permanent.
        Events.get().addEntry(new Entry("ban", "Vkmoder", "cheats", -1));
        assertEquals("Сейчас на работе: 1", vk(USER, ".online"));
        assertEquals("Статистика Vkmoder за всё время\nОтработано: 0 ч. 0 мин. 0 сек.\n"
                + "Баны: 1, муты: 0, кики: 0\nРазбаны: 0, размуты: 0\n", vk(USER, ".stats Vkmoder"));
        // Only the start of an online name: the typed name's own stats.
        assertTrue(vk(USER, ".stats Vkmod").startsWith("Статистика Vkmod за всё время\nОтработано: 0 ч. 0 мин. 0 сек.\nБаны: 0,"));
        assertTrue(vk(USER, ".stats Vkmoder week").startsWith("Статистика Vkmoder за неделю\n"));
        // An unknown period word gets no reply at all, while a missing name gets the usage line.
        assertNull(vk(USER, ".stats Vkmoder year"));
        assertEquals("Использование: .stats <ник> [day|week|month]", vk(USER, ".stats"));

        assertNull(vk(USER, ".kick Vkmoder"));
        // Only ADMIN may kick; the player is kicked with the refresh message, leaves the online
        // list and loses his StaffAllDatabase row.
        assertEquals("Статистика игрока сброшена.", vk(ADMIN, ".kick Vkmoder"));
        assertEquals("§cПерезайдите для обновления данных", moder.getKickMessage());
        assertFalse(server.getOnlinePlayers().contains(moder));
        assertFalse(StaffAllDatabase.hasUser("Vkmoder"));
    }

    @Test
    void needAndAlertForAdmins() {
        assertEquals("Норма сохранена.", vk(ADMIN, ".need set month mutes 40"));
        // The new norm lands in the live config at need.month.mutes.
        assertEquals(40, Main.getInstance().getConfig().getInt("need.month.mutes"));
        assertEquals("Укажите целое число.", vk(ADMIN, ".need set month mutes many"));
        assertEquals("Использование: .need set <day|week|month> <bans|mutes> <число>", vk(ADMIN, ".need set year mutes 4"));

        Player helper = join("Vkhelper", "helper");
        // The double space in the text comes out as a single one in both the chat line and the
        // title.
        assertEquals("Оповещение отправлено.", vk(ADMIN, ".alert server  restart"));
        assertEquals("§c[Оповещение из ВК] §fserver restart", lastMessage(helper));
        assertEquals(List.of("§cserver restart"), helper.getTitles());
    }

    @Test
    void addvkGivesAccessAndDelvkTakesIt() {
        assertNull(vk(555, ".help"));
        // Binding is by name, case-insensitive, as steve after Steve shows, and needs a numeric
        // id; once bound, peer 555 is answered as a user.
        assertEquals("ВКонтакте привязан.", vk(ADMIN, ".addvk Steve 555"));
        assertEquals("Этот ник уже привязан.", vk(ADMIN, ".addvk steve 556"));
        assertEquals("id должен быть числом.", vk(ADMIN, ".addvk alex x"));
        assertNotNull(vk(555, ".help"));

        assertEquals("ВКонтакте отвязан.", vk(ADMIN, ".delvk 555"));
        assertEquals("Такой id не привязан.", vk(ADMIN, ".delvk 555"));
        assertNull(vk(555, ".help"));
        // The binding was kept under the lower-cased name, and unbinding by id removes it.
        assertFalse(Main.getInstance().getConfig().contains("vk.users.nicknames.steve"));
    }
}
