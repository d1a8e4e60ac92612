/*
 * Defines one staff member's record: played time and counts of bans, unbans, kicks, mutes and
 * unmutes. Each is kept for all time, day, week, month and a current period, together with
 * loading, saving and an on-duty flag.
 */
package com.evvinia.bukkit.player;

import org.bukkit.entity.Player;

public interface IStaffPlayer {

    Player getPlayer();

    String getName();

    void loadPermissions();

    void loadData();
    void saveData();

    long getPlayedTimeAllTime();
    long getPlayedTimeDay();
    long getPlayedTimeWeek();
    long getPlayedTimeMonth();

    void setPlayedAllTime(long time);
    void setPlayedTimeDay(long time);
    void setPlayedTimeWeek(long time);
    void setPlayedTimeMonth(long time);


    int getBansAllTime();
    int getBansDay();
    int getBansWeek();
    int getBansMonth();
    int getBansPeriod();
    /**
     * Each add method bumps every counter of its kind at once, so all five windows move together.
     */
    void addBans();

    int getUnbansAllTime();
    int getUnbansDay();
    int getUnbansWeek();
    int getUnbansMonth();
    int getUnbansPeriod();
    void addUnbans();

    int getKicksAlltime();
    int getKicksDay();
    int getKicksWeek();
    int getKicksMonth();
    int getKicksPeriod();
    void addKicks();

    int getMutesAllTime();
    int getMutesDay();
    int getMutesWeek();
    int getMutesMonth();
    int getMutesPeriod();
    void addMutes();


    int getUnmutesAllTime();
    int getUnmutesDay();
    int getUnmutesWeek();
    int getUnmutesMonth();
    int getUnmutesPeriod();
    void addUnmutes();


    void setWork(boolean work);

    boolean isWork();

    /**
     * Returns the timestamp that saveData measures the session from.
     */
    long startWorkTime();

}
