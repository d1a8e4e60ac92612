/*
 * Stores moderation records in a `banlist` table that has no key or unique column, so each addData
 * call appends a new row. getData returns every row for one moderator through the shared Database
 * helper taken from Main.
 */
package com.evvinia.bukkit.database;

import com.evvinia.bukkit.Main;
import com.evvinia.bukkit.database.database.Database;

import java.util.List;

public class BanListDatabase {
    /**
     * Read once when the class is first loaded, so a later change to what Main.getDatabase returns
     * is not seen here.
     */
    private static final Database database = Main.getDatabase();

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `banlist` (`moder` VARCHAR(30), `reason` VARCHAR(200), `type` VARCHAR(30), `time` VARCHAR(30))";

    private static final String INSERT_DATA = "INSERT INTO `banlist` VALUES (?, ?, ?, ?)";
    private static final String GET_DATA = "SELECT * FROM `banlist` WHERE `moder`=?";

    public static void createTable(){
        database.update(CREATE_TABLE);
    }

    public static void addData(String moder, String reason, String type, String time){
        database.update(INSERT_DATA, moder, reason, type, time);
    }

    public static List<String> getData(String moder){
        // Flat list with three entries per matching row: for two rows it holds reason, type, time,
        // reason, type, time. It is empty when nothing matches or the query throws.
        return database.fetchList(GET_DATA, new String[]{"reason", "type", "time"}, moder);
    }
}
