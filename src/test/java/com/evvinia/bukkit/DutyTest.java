/*
 * Covers going on and off duty with /sw and the features tied to duty: what enabling the plugin
 * sets up, who may use the command, help and reload, the staff chat, alerts, commands denied off
 * duty and what quitting saves. Each test joins its own players with a group and permissions, acts
 * through chat, and checks messages, prefixes, console commands and the StaffManager and database
 * state.
 */
package com.evvinia.bukkit;

import static com.evvinia.bukkit.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.evvinia.bukkit.database.StaffAllDatabase;
import com.evvinia.bukkit.manager.StaffManager;
import com.evvinia.bukkit.utils.DateUtil;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import litebans.api.Entry;
import litebans.api.Events;
import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DutyTest {

    static final String WORK = "framestaffwork.work";

    @BeforeAll
    static void enable() throws Exception {
        start();
    }

    @Test
    void enableSavesConfigRegistersCommandAndCreatesTables() throws Exception {
        FileConfiguration saved = FileConfiguration.loadConfiguration(new File(Main.getInstance().getDataFolder(), "config.yml"));
        // Enabling writes the current day, week and month markers to config.yml.
        assertEquals(DateUtil.getCurrentDay(), saved.getString("constants.day"));
        assertEquals(DateUtil.getCurrentWeek(), saved.getString("constants.week"));
        assertEquals(DateUtil.getCurrentMonth(), saved.getString("constants.month"));
        assertNotNull(server.getCommandMap().getCommand("sw"));
        // staffwork is an alias of sw, so both names are in the command map.
        assertNotNull(server.getCommandMap().getCommand("staffwork"));

        List<String> tables = new ArrayList<>();
        ResultSet result = Main.getDatabase().getConnection().getConnection().getMetaData().getTables(null, null, "%", null);
        while (result.next()) tables.add(result.getString("TABLE_NAME"));
        assertTrue(tables.containsAll(List.of("all", "day", "week", "month", "banlist")), tables.toString());

        // A guest with no punishments still reads the day goal from the config.
        assertEquals("5", PlaceholderAPI.setPlaceholders(join("Guest", "default"), "%framestaffwork_need_day_bans%"));
    }

    @Test
    void swTogglesDutyForWorkerGroups() {
        Player alex = join("Alex", "helper", WORK, "framestaffwork.view");
        Player viewer = join("Viewer", "default", "framestaffwork.view");
        Player outsider = join("Outsider", "default");

        alex.chat("/sw");
        assertTrue(alex.getMessages().contains("§aВы начали работу."));
        // Players with the view permission get the announcement with the group prefix; a player
        // without it gets nothing.
        assertEquals("§a[Хелпер] §fAlex §aначал работу.", lastMessage(viewer));
        assertTrue(outsider.getMessages().isEmpty());
        assertEquals("§a[Хелпер] ", chat().getPlayerPrefix(alex));
        // Going on duty runs a console command granting vanish, and going off duty unsets it.
        assertTrue(consoleCommands.contains("CONSOLE: lp user Alex permission set essentials.vanish true"));
        assertNotNull(StaffManager.getStaffPlayer("Alex"));

        alex.chat("/sw");
        assertTrue(alex.getMessages().contains("§cВы закончили работу."));
        // The off-duty broadcast ends with the worked time from TimeUtil; only its start is
        // checked, as the seconds vary.
        assertTrue(lastMessage(viewer).startsWith("§7[Хелпер] §fAlex §cзакончил работу. Отработано: §f0 ч. 0 мин. "));
        assertEquals("§7[Хелпер] ", chat().getPlayerPrefix(alex));
        assertTrue(consoleCommands.contains("CONSOLE: lp user Alex permission unset essentials.vanish"));
        assertNull(StaffManager.getStaffPlayer("Alex"));
        assertTrue(StaffAllDatabase.hasUser("Alex"));
    }

    @Test
    void commandIsRefusedWithoutPermissionOutsideWorkerGroupsAndForConsole() {
        Player noPermission = join("NoPerm", "helper");
        noPermission.chat("/sw");
        // Without the work permission the command is refused with the permission message.
        assertEquals("§cУ вас недостаточно прав!", lastMessage(noPermission));

        Player player = join("Player", "default", WORK);
        player.chat("/staffwork");
        // The work permission alone is not enough: a player in the default group is refused and
        // never goes on duty.
        assertEquals("§cУ вас недостаточно прав!", lastMessage(player));
        assertNull(StaffManager.getStaffPlayer("Player"));

        List<String> log = new ArrayList<>();
        // Collects the messages the server logs, where the console's reply is checked.
        server.getLogger().addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        server.dispatchCommand(server.getConsoleSender(), "sw");
        // BaseCommand's sender-type check refuses the console with its fixed message.
        assertEquals(List.of("§cЭта команда доступна только игрокам."), log);
    }

    @Test
    void helpAndReload() {
        Player player = join("Reader", "default", WORK, "framestaffwork.admin");
        // Subcommand names match in any letter case, so HELP reaches help, which sends ten lines.
        player.chat("/sw HELP");
        assertEquals("§6/sw §f- начать или закончить работу", player.getMessages().get(0));
        assertEquals(10, player.getMessages().size());

        Main.getInstance().getConfig().set("reload", "unsaved");
        player.chat("/sw reload");
        assertEquals("§aКонфигурация перезагружена.", lastMessage(player));

        Player helper = join("Helper", "helper", WORK);
        helper.chat("/sw reload");
        // Reload needs the admin permission, which the helper lacks.
        assertEquals("§cУ вас недостаточно прав!", lastMessage(helper));
    }

    @Test
    void staffChatOnlyOnDutyAndOnlyForVisibleGroups() {
        Player moder = join("Moder", "moder", WORK);
        Player helper = join("Helper2", "helper");
        Player guest = join("Guest2", "default");

        moder.chat("/sw chat");
        // The staff chat can only be turned on while on duty.
        assertEquals("§cЧат персонала доступен только на работе.", lastMessage(moder));

        moder.chat("/sw");
        moder.chat("/sw chat");
        assertEquals("§aЧат персонала включён.", lastMessage(moder));
        moder.chat("hi staff");
        // Chat reaches the helper group although that player is neither on duty nor holding the
        // work permission, and the guest sees nothing.
        assertEquals("§8[Персонал] §fModer§7: §fhi staff", lastMessage(helper));
        assertTrue(guest.getMessages().isEmpty());

        moder.chat("/sw chat");
        assertEquals("§cЧат персонала выключен.", lastMessage(moder));
        moder.chat("hi all");
        // With the staff chat off, messages are ordinary chat again.
        assertEquals("<Moder> hi all", lastMessage(guest));

        moder.chat("/sw chat");
        // Chat was turned on again before going off duty; the next message is ordinary, so ending
        // duty leaves the staff chat.
        moder.chat("/sw");
        moder.chat("left");
        assertEquals("<Moder> left", lastMessage(guest));
    }

    @Test
    void alertReachesAlertGroupsAsMessageTitleAndActionBar() {
        Player admin = join("Admin", "admin", WORK, "framestaffwork.admin");
        Player helper = join("Helper3", "helper", WORK);
        Player guest = join("Guest3", "default");

        admin.chat("/sw alert");
        assertEquals("§cИспользование: /sw alert <текст>", lastMessage(admin));

        admin.chat("/sw alert server restart soon");
        assertEquals("§c[Оповещение] §fAdmin: server restart soon", lastMessage(helper));
        // Each receiver gets the text as a title and an action bar as well as a chat line.
        assertEquals(List.of("§cserver restart soon"), helper.getTitles());
        assertEquals(List.of("§eserver restart soon"), helper.getActionBars());
        assertTrue(guest.getMessages().isEmpty() && guest.getTitles().isEmpty());

        helper.chat("/sw alert hi");
        assertEquals("§cУ вас недостаточно прав!", lastMessage(helper));
    }

    @Test
    void deniedCommandsOnlyOffDuty() {
        Player helper = join("Helper4", "helper", WORK);
        // The denied command is matched in any letter case and refused off duty.
        helper.chat("/GameMode 1");
        assertEquals("§cЭта команда доступна только на работе.", lastMessage(helper));

        helper.chat("/sw");
        helper.chat("/gamemode 1");
        // On duty the command passes on to the server, which has no gamemode command here and
        // replies with the unknown-command line.
        assertEquals("Unknown command. Type \"/help\" for help.", lastMessage(helper));
        helper.chat("/sw");
    }

    @Test
    void quitSavesDataLeavesChatAndResetsPrefix() {
        Player helper = join("Quitter", "helper", WORK);
        helper.chat("/sw");
        helper.chat("/sw chat");
        Events.get().addEntry(new Entry("ban", "Quitter", "cheats", -1));

        // Quitting on duty ends the duty as /sw would and saves the ban counted during it.
        server.quit(helper);
        assertNull(StaffManager.getStaffPlayer("Quitter"));
        assertFalse(StaffManager.getChatPlayers().contains(helper));
        assertEquals("§7[Хелпер] ", chat().getPlayerPrefix(helper));
        assertEquals("1", StaffAllDatabase.getData("Quitter").get(1));
    }
}
