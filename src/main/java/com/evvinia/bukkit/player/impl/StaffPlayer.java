/*
 * Holds one staff member's statistics in memory and syncs them with four tables, for all time,
 * day, week and month, which share one six-column row layout. Construction records the session
 * start. loadData then reads or creates the rows and zeroes the period counters. The add methods
 * record actions during the session. saveData runs the group's disable commands and writes each
 * table, adding the elapsed session time to played time. Period counters live only in memory and
 * are never written.
 */
package com.evvinia.bukkit.player.impl;

import com.evvinia.bukkit.database.StaffAllDatabase;
import com.evvinia.bukkit.database.StaffDayDatabase;
import com.evvinia.bukkit.database.StaffMonthDatabase;
import com.evvinia.bukkit.database.StaffWeekDatabase;
import com.evvinia.bukkit.manager.GroupManager;
import com.evvinia.bukkit.player.IStaffPlayer;
import com.evvinia.bukkit.utils.ConfigUtil;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class StaffPlayer implements IStaffPlayer {

    private Player player;
    /**
     * Fixed at construction; it is the key for every database call and for StaffManager name
     * lookups.
     */
    private String name;
    private boolean work = false;
    private long playedAllTime;
    private long playedDay;
    private long playedWeek;
    private long playedMonth;
    /**
     * Set once in the constructors, not by setWork, so saved session time counts from object
     * creation.
     */
    private long startPlayed;
    private int bansAlltime;
    private int bansDay;
    private int bansWeek;
    private int bansMonth;
    /**
     * Period counters are zeroed by loadData and never persisted, so they cover only actions since
     * the last load.
     */
    private int bansPeriod;
    private int unbansAllTime;
    private int unbansDay;
    private int unbansWeek;
    private int unbansMonth;
    private int unbansPeriod;
    private int kicksAllTime;
    private int kicksDay;
    private int kicksWeek;
    private int kicksMonth;
    private int kicksPeriod;
    private int mutesAllTime;
    private int mutesDay;
    private int mutesWeek;
    private int mutesMonth;
    private int mutesPeriod;
    private int unmutesAlltime;
    private int unmutesDay;
    private int unmutesWeek;
    private int unmutesMonth;
    private int unmutesPeriod;


    public StaffPlayer(Player player) {
        this.player = player;
        this.name = player.getName();
        this.startPlayed = System.currentTimeMillis();
    }

    /**
     * Leaves player null. saveData calls player.getName() and so needs an instance built from a
     * Player.
     */
    public StaffPlayer(String name) {
        this.startPlayed = System.currentTimeMillis();
        this.name = name;
    }


    @Override
    public String getName() {
        return name;
    }
    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public void loadPermissions() {
        // Looks up the player's group and reads the command list at
        // worker-groups.<group>.enable.switch-commands-in-enable. It replaces each {$name} with
        // the stored name and dispatches the commands as the console, in list order.
        ConfigUtil.getStringList("worker-groups." + GroupManager.getGroup(player) + ".enable.switch-commands-in-enable").forEach(command -> {
            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command.replace("{$name}", name));
        });
    }

    @Override
    public void loadData() {

        // Each table is read by name. An empty result means no row yet, so a default row is added
        // and read back before parsing.
        List<String> allData = StaffAllDatabase.getData(name);
        if(allData.size() == 0) {
            StaffAllDatabase.addPlayer(name);
            allData = StaffAllDatabase.getData(name);
        }
        List<String> dayData = StaffDayDatabase.getData(name);
        if(dayData.size() == 0) {
            StaffDayDatabase.addPlayer(name);
            dayData = StaffDayDatabase.getData(name);
        }
        List<String> weekData = StaffWeekDatabase.getData(name);
        if(weekData.size() == 0) {
            StaffWeekDatabase.addPlayer(name);
            weekData = StaffWeekDatabase.getData(name);
        }
        List<String> monthData = StaffMonthDatabase.getData(name);
        if(monthData.size() == 0) {
            StaffMonthDatabase.addPlayer(name);
            monthData = StaffMonthDatabase.getData(name);
        }

        // Rows are positional: index 0 is played time as a long, then bans, mutes, unbans, unmutes
        // and kicks. updateData takes them in the same order, so both sides must change together.
        // A missing index or a non-numeric value throws here.
        playedAllTime = Long.parseLong(allData.get(0));
        bansAlltime = Integer.parseInt(allData.get(1));
        mutesAllTime = Integer.parseInt(allData.get(2));
        unbansAllTime = Integer.parseInt(allData.get(3));
        unmutesAlltime = Integer.parseInt(allData.get(4));
        kicksAllTime = Integer.parseInt(allData.get(5));

        playedDay = Long.parseLong(dayData.get(0));
        bansDay = Integer.parseInt(dayData.get(1));
        mutesDay = Integer.parseInt(dayData.get(2));
        unbansDay = Integer.parseInt(dayData.get(3));
        unmutesDay = Integer.parseInt(dayData.get(4));
        kicksDay = Integer.parseInt(dayData.get(5));

        playedWeek = Long.parseLong(weekData.get(0));
        bansWeek = Integer.parseInt(weekData.get(1));
        mutesWeek = Integer.parseInt(weekData.get(2));
        unbansWeek = Integer.parseInt(weekData.get(3));
        unmutesWeek = Integer.parseInt(weekData.get(4));
        kicksWeek = Integer.parseInt(weekData.get(5));

        playedMonth = Long.parseLong(monthData.get(0));
        bansMonth = Integer.parseInt(monthData.get(1));
        mutesMonth = Integer.parseInt(monthData.get(2));
        unbansMonth = Integer.parseInt(monthData.get(3));
        unmutesMonth = Integer.parseInt(monthData.get(4));
        kicksMonth = Integer.parseInt(monthData.get(5));


        bansPeriod = 0;
        mutesPeriod = 0;
        kicksPeriod = 0;
        unbansPeriod = 0;
        unmutesPeriod = 0;
    }

    @Override
    public void saveData() {
        // Disable commands run before the write and substitute player.getName(), not the stored
        // name; the two match for an instance built from a Player.
        ConfigUtil.getStringList("worker-groups." + GroupManager.getGroup(player) + ".disable.switch-commands-in-disable").forEach(command -> {
            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command.replace("{$name}", player.getName()));
        });

        /* Play Time */
        long playedAllTime = (System.currentTimeMillis() - startWorkTime()) + getPlayedTimeAllTime();
        // Elapsed time since startPlayed is added to each stored total. With startPlayed at
        // 1,000,000 and now at 4,600,000, 3,600,000 ms is added to day, week, month and all time.
        // The fields themselves are not updated, so a second save writes the base plus the longer
        // elapsed time rather than doubling it.
        long playedDay = (System.currentTimeMillis() - startWorkTime()) + getPlayedTimeDay();
        long playedWeek = (System.currentTimeMillis() - startWorkTime()) + getPlayedTimeWeek();
        long playedMonth = (System.currentTimeMillis() - startWorkTime()) + getPlayedTimeMonth();

        // Counters are written as held in memory, so actions recorded by the add methods since
        // loadData are persisted here; the period counters are not passed.
        StaffAllDatabase.updateData(playedAllTime, bansAlltime, mutesAllTime, unbansAllTime, unmutesAlltime, kicksAllTime, name);
        StaffDayDatabase.updateData(playedDay, bansDay, mutesDay, unbansDay, unmutesDay, kicksDay, name);
        StaffWeekDatabase.updateData(playedWeek, bansWeek, mutesWeek, unbansWeek, unmutesWeek, kicksWeek, name);
        StaffMonthDatabase.updateData(playedMonth, bansMonth, mutesMonth, unbansMonth, unmutesMonth, kicksMonth, name);
    }

    @Override
    public long getPlayedTimeAllTime() {
        return playedAllTime;
    }

    @Override
    public long getPlayedTimeDay() {
        return playedDay;
    }

    @Override
    public long getPlayedTimeWeek() {
        return playedWeek;
    }

    @Override
    public long getPlayedTimeMonth() {
        return playedMonth;
    }

    /**
     * Setters replace the stored base that saveData adds session time to, not the saved total.
     */
    @Override
    public void setPlayedAllTime(long time) {
        playedAllTime = time;
    }

    @Override
    public void setPlayedTimeDay(long time) {
        playedDay = time;
    }

    @Override
    public void setPlayedTimeWeek(long time) {
        playedWeek = time;
    }

    @Override
    public void setPlayedTimeMonth(long time) {
        playedMonth = time;
    }

    @Override
    public int getBansAllTime() {
        return bansAlltime;
    }

    @Override
    public int getBansDay() {
        return bansDay;
    }
    @Override
    public int getBansWeek() {
        return bansWeek;
    }
    @Override
    public int getBansMonth() {
        return bansMonth;
    }

    @Override
    public int getBansPeriod() {
        return bansPeriod;
    }

    /**
     * Increments all five ban counters together; nothing reaches the database until saveData.
     */
    @Override
    public void addBans() {
        bansAlltime++;
        bansDay++;
        bansMonth++;
        bansWeek++;
        bansPeriod++;
    }

    @Override
    public int getUnbansAllTime() {
        return unbansAllTime;
    }

    @Override
    public int getUnbansDay() {
        return unbansDay;
    }

    @Override
    public int getUnbansWeek() {
        return unbansWeek;
    }

    @Override
    public int getUnbansMonth() {
        return unbansMonth;
    }

    @Override
    public int getUnbansPeriod() {
        return unbansPeriod;
    }

    @Override
    public void addUnbans() {
        unbansAllTime++;
        unbansDay++;
        unbansMonth++;
        unbansWeek++;
        unbansPeriod++;
    }

    @Override
    public int getKicksAlltime() {
        return kicksAllTime;
    }

    @Override
    public int getKicksDay() {
        return kicksDay;
    }

    @Override
    public int getKicksWeek() {
        return kicksWeek;
    }

    @Override
    public int getKicksMonth() {
        return kicksMonth;
    }

    @Override
    public int getKicksPeriod() {
        return kicksPeriod;
    }

    @Override
    public void addKicks() {
        kicksAllTime++;
        kicksDay++;
        kicksWeek++;
        kicksMonth++;
        kicksPeriod++;
    }

    @Override
    public int getMutesAllTime() {
        return mutesAllTime;
    }

    @Override
    public int getMutesDay() {
        return mutesDay;
    }

    @Override
    public int getMutesWeek() {
        return mutesWeek;
    }

    @Override
    public int getMutesMonth() {
        return mutesMonth;
    }

    @Override
    public int getMutesPeriod() {
        return mutesPeriod;
    }

    @Override
    public void addMutes() {
        mutesAllTime++;
        mutesDay++;
        mutesWeek++;
        mutesMonth++;
        mutesPeriod++;
    }

    @Override
    public int getUnmutesAllTime() {
        return unmutesAlltime;
    }

    @Override
    public int getUnmutesDay() {
        return unmutesDay;
    }

    @Override
    public int getUnmutesWeek() {
        return unmutesWeek;
    }

    @Override
    public int getUnmutesMonth() {
        return unmutesMonth;
    }

    @Override
    public int getUnmutesPeriod() {
        return unmutesPeriod;
    }

    @Override
    public void addUnmutes() {
        unmutesAlltime++;
        unmutesDay++;
        unmutesWeek++;
        unmutesMonth++;
        unmutesPeriod++;
    }

    /**
     * Only flips the flag; it neither resets startPlayed nor loads or saves data.
     */
    @Override
    public void setWork(boolean work) {
        this.work = work;
    }

    @Override
    public boolean isWork() {
        return work;
    }

    /**
     * Returns the construction time, which saveData subtracts from the current time.
     */
    @Override
    public long startWorkTime() {
        return startPlayed;
    }
}
