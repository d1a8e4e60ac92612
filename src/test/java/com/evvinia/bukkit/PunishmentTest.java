/*
 * Checks how LiteBans entries are counted and logged for on-duty staff, the paged banlist GUI, the
 * stats GUI and the day, week and month reset. Entries are fed through the LiteBans Events API,
 * clicks are sent as InventoryClickEvents through the plugin manager so GuiListener handles them,
 * and results are read from the database classes, the open inventory and the config.
 */
package com.evvinia.bukkit;

import static com.evvinia.bukkit.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import com.evvinia.bukkit.database.BanListDatabase;
import com.evvinia.bukkit.database.StaffAllDatabase;
import com.evvinia.bukkit.database.StaffDayDatabase;
import com.evvinia.bukkit.database.database.DatabaseConnection;
import com.evvinia.bukkit.utils.DateUtil;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import litebans.api.Entry;
import litebans.api.Events;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PunishmentTest {

    static final String WORK = "framestaffwork.work";

    @BeforeAll
    static void enable() throws Exception {
        // Markers of a past day, week and month: they stay until the reset task finds them old.
        start("constants.day", "0", "constants.week", "0", "constants.month", "0");
    }

    static List<String> lore(Inventory inventory, int slot) {
        return inventory.getItem(slot).getItemMeta().getLore();
    }

    static InventoryClickEvent click(Player player, int slot) {
        // A left click at a raw slot, passed to every listener; the returned event shows whether
        // it was cancelled.
        InventoryClickEvent event = new InventoryClickEvent(player, slot, ClickType.LEFT);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void liteBansEntriesAreCountedForOnDutyExecutorsAndLogged() {
        Player moder = join("Counter", "moder", WORK);
        // An entry given while off duty is neither counted nor logged.
        Events.get().addEntry(new Entry("ban", "Counter", "off duty", -1));
        assertTrue(BanListDatabase.getData("Counter").isEmpty());

        moder.chat("/sw");
        Events.get().addEntry(new Entry("ban", "Counter", "cheats", -1));
        Events.get().addEntry(new Entry("mute", "Counter", "spam", 3600000));
        Events.get().addEntry(new Entry("kick", "Counter", "afk", 0));
        // Lifted by Counter, given by someone else.
        Events.get().removeEntry(new Entry("ban", "Other", "appeal", 0, "Counter"));
        Events.get().removeEntry(new Entry("mute", "Other", "appeal", 0, "Counter"));
        moder.chat("/sw");

        // played, bans, mutes, unbans, unmutes, kicks
        assertEquals(List.of("1", "1", "1", "1", "1"), StaffAllDatabase.getData("Counter").subList(1, 6));
        // Each log entry is three values, reason, type and duration in ms, in the order given; a
        // lifted ban or mute is logged as unban or unmute under the player who lifted it, with
        // duration -1.
        assertEquals(List.of("cheats", "ban", "-1", "spam", "mute", "3600000", "afk", "kick", "0",
                "appeal", "unban", "-1", "appeal", "unmute", "-1"), BanListDatabase.getData("Counter"));
    }

    @Test
    void banlistShowsTheLogNewestFirstPageByPage() {
        Player moder = join("Paged", "moder", WORK);
        moder.chat("/sw banlist");
        Inventory empty = moder.getOpenInventory();
        // With no entries the GUI shows a named barrier in slot 22.
        assertEquals(Material.BARRIER, empty.getItem(22).getType());
        assertEquals("§cНаказаний нет", empty.getItem(22).getItemMeta().getDisplayName());

        moder.chat("/sw");
        for (int i = 1; i <= 40; i++) Events.get().addEntry(new Entry("ban", "Paged", "reason " + i, 7200000));
        // 40 bans, a warn, its removal and an unmute make 43 entries, numbered from oldest to
        // newest.
        Events.get().addEntry(new Entry("warn", "Paged", "оффтоп", -1));
        Events.get().removeEntry(new Entry("warn", "Paged", "оффтоп", 0, "Paged"));
        Events.get().removeEntry(new Entry("mute", "Paged", "", 0, "Paged"));
        moder.chat("/sw");

        Player viewer = join("Viewer", "default", WORK);
        viewer.chat("/sw banlist Paged");
        Inventory log = viewer.getOpenInventory();
        assertEquals("§8Журнал наказаний ▸ Paged", log.getTitle());
        assertEquals("§eНаказание №43", log.getItem(0).getItemMeta().getDisplayName());
        // The newest entry comes first: an unmute with an empty reason shows the not-given texts
        // for reason and duration.
        assertEquals(List.of("§7Тип: §fРазмут", "§7Причина: §fне указана", "§7Срок: §fне указан"), lore(log, 0));
        // warn and unwarn have no translated name and are shown as the raw type, and a duration of
        // -1 is shown as навсегда.
        assertEquals(List.of("§7Тип: §funwarn", "§7Причина: §fоффтоп", "§7Срок: §fнавсегда"), lore(log, 1));
        assertEquals(List.of("§7Тип: §fwarn", "§7Причина: §fоффтоп", "§7Срок: §fнавсегда"), lore(log, 2));
        // 7200000 ms is 7200 seconds, shown as 7200/3600 = 2 hours, 0 minutes and 0 seconds.
        assertEquals(List.of("§7Тип: §fБан", "§7Причина: §freason 40", "§7Срок: §f2 ч. 0 мин. 0 сек."), lore(log, 3));

        // Clicks in the GUI are cancelled and a log item has no action, so slot 1 still shows
        // entry 42.
        assertTrue(click(viewer, 1).isCancelled());
        assertEquals("§eНаказание №42", log.getItem(1).getItemMeta().getDisplayName());
        // Slot 44 is the next-page arrow of the 5-row GUI: page 1 holds list entries 36 to 42,
        // numbered №7 down to №1, in slots 0 to 6, which leaves slot 7 empty.
        click(viewer, 44);
        assertEquals("§eНаказание №7", log.getItem(0).getItemMeta().getDisplayName());
        assertNull(log.getItem(7));
        // A third page would start at 2*36 = 72, beyond the 43 entries, so this click changes
        // nothing.
        click(viewer, 44);
        assertEquals("§eНаказание №7", log.getItem(0).getItemMeta().getDisplayName());
        // Slot 36, the previous-page arrow, goes back to page 0.
        click(viewer, 36);
        assertEquals("§eНаказание №43", log.getItem(0).getItemMeta().getDisplayName());
    }

    @Test
    void statsShowsFourPeriodsAndOpensTheBanlist() throws Exception {
        // Every statement the plugin prepares from here on, on its own connection.
        DatabaseConnection connection = Main.getDatabase().getConnection();
        Connection real = connection.getConnection();
        List<PreparedStatement> prepared = new ArrayList<>();
        // Passes every call to the real connection except prepareStatement, whose statements are
        // kept so the test can check at the end that they were all closed.
        Connection recording = mock(Connection.class, delegatesTo(real));
        doAnswer(call -> {
            prepared.add(real.prepareStatement(call.getArgument(0)));
            return prepared.get(prepared.size() - 1);
        }).when(recording).prepareStatement(anyString());
        Field field = DatabaseConnection.class.getDeclaredField("connection");
        field.setAccessible(true);
        // Puts the recording connection into the plugin's DatabaseConnection by reflection; the
        // real one is put back at the end of the test.
        field.set(connection, recording);

        Player viewer = join("Statist", "default", WORK);
        viewer.chat("/sw stats Nobody");
        // A player with no all-time row gets a message instead of a GUI.
        assertEquals("§cЭтот игрок ещё не работал.", lastMessage(viewer));

        Player moder = join("Stated", "moder", WORK);
        moder.chat("/sw");
        Events.get().addEntry(new Entry("ban", "Stated", "cheats", -1));
        viewer.chat("/sw stats Stated");
        // A loading message is sent before the GUI opens.
        assertEquals("§7Загрузка статистики...", lastMessage(viewer));
        Inventory stats = viewer.getOpenInventory();
        assertEquals("Статистика ▸ Stated", stats.getTitle());
        assertEquals("§eЗа всё время", stats.getItem(10).getItemMeta().getDisplayName());
        // Slot 10 holds all-time counts and slot 16 the day's, both including the ban just given
        // while Stated is still on duty.
        assertEquals("§7Баны: §f1 §7Муты: §f0 §7Кики: §f0", lore(stats, 10).get(1));
        assertEquals("§eЗа день", stats.getItem(16).getItemMeta().getDisplayName());
        assertEquals("§7Баны: §f1 §7Муты: §f0 §7Кики: §f0", lore(stats, 16).get(1));

        // Slot 22 opens that player's banlist, and the click is still cancelled.
        assertTrue(click(viewer, 22).isCancelled());
        assertEquals("§8Журнал наказаний ▸ Stated", viewer.getOpenInventory().getTitle());
        assertEquals(List.of("§7Тип: §fБан", "§7Причина: §fcheats", "§7Срок: §fнавсегда"), lore(viewer.getOpenInventory(), 0));
        moder.chat("/sw");
        field.set(connection, real);
        // Every statement prepared during the test was closed by the plugin.
        for (PreparedStatement statement : prepared) assertTrue(statement.isClosed());
    }

    @Test
    void aNewDayWeekAndMonthEmptyTheirTablesOnce() {
        Player moder = join("Periodic", "moder", WORK);
        moder.chat("/sw");
        Events.get().addEntry(new Entry("ban", "Periodic", "cheats", -1));
        moder.chat("/sw");
        assertEquals("1", StaffDayDatabase.getData("Periodic").get(1));

        // The period markers start at "0", so the reset task finds them old: it has not run after
        // 199 ticks and has emptied the day table by the 200th.
        Bukkit.getScheduler().tick(199);
        assertEquals("1", StaffDayDatabase.getData("Periodic").get(1));
        Bukkit.getScheduler().tick(1);
        assertEquals("0", StaffDayDatabase.getData("Periodic").get(1));
        // The all-time table is not reset, and the markers now hold the current day, week and
        // month.
        assertEquals("1", StaffAllDatabase.getData("Periodic").get(1));
        assertEquals(DateUtil.getCurrentDay(), Main.getInstance().getConfig().getString("constants.day"));
        assertEquals(DateUtil.getCurrentWeek(), Main.getInstance().getConfig().getString("constants.week"));
        assertEquals(DateUtil.getCurrentMonth(), Main.getInstance().getConfig().getString("constants.month"));

        moder.chat("/sw");
        Events.get().addEntry(new Entry("ban", "Periodic", "again", -1));
        moder.chat("/sw");
        // With the markers current, another 200 ticks leave the new ban in the day table.
        Bukkit.getScheduler().tick(200);
        assertEquals("1", StaffDayDatabase.getData("Periodic").get(1));
    }
}
