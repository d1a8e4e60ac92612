/*
 * Runs one duty cycle against a MySQL server selected through the database.mode and mysql-settings
 * config keys, then reads the all-time table directly over JDBC and opens the banlist GUI.
 */
package com.evvinia.bukkit;

import static com.evvinia.bukkit.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import litebans.api.Entry;
import litebans.api.Events;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * Needs the MariaDB database and user that .ci/test creates on this machine.
 */
class MysqlTest {

    @Test
    void dutyAndBanlistRunAgainstMysql() throws Exception {
        start("database.mode", "mysql", "database.mysql-settings.database", "framestaffwork_test",
                "database.mysql-settings.user", "staffwork", "database.mysql-settings.password", "staffwork");
        // A fresh name each run, as the server keeps the tables between runs.
        String name = "Mod" + System.currentTimeMillis() % 100000000;
        Player moder = join(name, "moder", "framestaffwork.work");
        moder.chat("/sw");
        Events.get().addEntry(new Entry("ban", name, "cheats", 86400000));
        moder.chat("/sw");

        // A separate connection checks that the ban given on duty was stored in the all table
        // under this name.
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/framestaffwork_test", "staffwork", "staffwork");
             PreparedStatement statement = connection.prepareStatement("SELECT `bans` FROM `all` WHERE `player`=?")) {
            statement.setString(1, name);
            ResultSet result = statement.executeQuery();
            assertTrue(result.next());
            assertEquals(1, result.getInt("bans"));
        }

        moder.chat("/sw banlist");
        // The ban lasted 86400000 ms, that is 86400 seconds, which TimeUtil shows as 86400/3600 =
        // 24 hours with 0 minutes and 0 seconds.
        assertEquals("§7Срок: §f24 ч. 0 мин. 0 сек.", moder.getOpenInventory().getItem(0).getItemMeta().getLore().get(2));
    }
}
