/*
 * Tracks per-player staff counters in a `month` table with the same columns as the day and week
 * tables. Rows are created at zero by addPlayer and overwritten whole by updateData.
 * setEmptyDatabase zeroes every counter in one statement while leaving each player's row in place.
 */
package com.evvinia.bukkit.database;

import com.evvinia.bukkit.Main;
import com.evvinia.bukkit.database.database.Database;

import java.util.List;

public class StaffMonthDatabase {
    private static final Database database = Main.getDatabase();

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `month` (`player` VARCHAR(30) UNIQUE, `played` BIGINT, `bans` INT, `mutes` INT, `unbans` INT, `unmutes` INT, `kicks` INT)";

    private static final String INSERT_PLAYER = "INSERT INTO `month` VALUES (?, 0, 0, 0, 0, 0, 0)";

    private static final String UPDATE_DATA = "UPDATE `month` SET `played`=?, `bans`=?, `mutes`=?, `unbans`=?, `unmutes`=?, `kicks`=? WHERE `player`=?";
    /**
     * Affects all rows, since no player filter is applied.
     */
    private static final String SET_EMPTY = "UPDATE `month` SET `played`=0, `bans`=0, `mutes`=0, `unbans`=0, `unmutes`=0, `kicks`=0";

    private static final String GET_DATA = "SELECT * FROM `month` WHERE `player`=?";

    private static final String DELETE_DATA = "DELETE FROM `month` WHERE `player`=?";

    public static void createTable(){
        database.update(CREATE_TABLE);
    }

    public static void addPlayer(String player){
        // With the UNIQUE player column, inserting an existing name fails; the error is printed
        // and not thrown.
        database.update(INSERT_PLAYER, player);
    }

    public static void updateData(long played, int bans, int mutes, int unbans, int unmutes, int kicks, String player){
        // Played is a long to match the BIGINT column, while the other counters are INT. Player
        // comes last to fill the final placeholder.
        database.update(UPDATE_DATA, played, bans, mutes, unbans, unmutes, kicks, player);
    }

    public static void setEmptyDatabase(){
        database.update(SET_EMPTY);
    }

    public static List<String> getData(String player){
        // Reads back six strings in column order, played first; the list is empty when no row
        // matches.
        return database.fetchList(GET_DATA, new String[]{"played", "bans", "mutes", "unbans", "unmutes", "kicks"}, player);
    }

    public static void deleteData(String player){
        database.update(DELETE_DATA, player);
    }
}
