/*
 * Keeps three process-wide static lists: registered staff, separately loaded staff, and a set of
 * chat players. The getters return the live ArrayLists, so callers add to and remove from shared
 * state directly, and duplicates are allowed. Name lookups scan a list in order, compare
 * case-insensitively and return the first match or null.
 */
package com.evvinia.bukkit.manager;

import com.evvinia.bukkit.player.IStaffPlayer;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;

public class StaffManager {

    private static Collection<IStaffPlayer> staffPlayers = new ArrayList<>();
    private static Collection<IStaffPlayer> loadedStaffPlayers = new ArrayList<>();
    private static Collection<Player> chatPlayers = new ArrayList<>();

    public static Collection<IStaffPlayer> getStaffPlayers() {
        return staffPlayers;
    }
    public static Collection<Player> getChatPlayers() {
        return chatPlayers;
    }
    public static Collection<IStaffPlayer> getLoadedStaffPlayers() {
        return loadedStaffPlayers;
    }
    /**
     * Removes only the first loaded entry whose name matches case-insensitively; with no match the
     * list is left as is.
     */
    public static void removeLoadedStaffPlayer(String playerName) {
        IStaffPlayer delete = getLoadedStaffPlayer(playerName);
        System.out.println("2");
        if(delete != null) {
            System.out.println("1");
            loadedStaffPlayers.remove(delete);
        }
    }

    public static void addStaffPlayer(IStaffPlayer player){
        staffPlayers.add(player);
    }

    public static void removeStaffPlayer(IStaffPlayer player) {
        staffPlayers.remove(player);
    }

    /**
     * Linear scan, so cost grows with the number of registered staff; returns null when nothing
     * matches.
     */
    public static IStaffPlayer getStaffPlayer(String playerName){
        for (IStaffPlayer staffPlayer : staffPlayers) {
            if(staffPlayer.getName().equalsIgnoreCase(playerName)){
                return staffPlayer;
            }
        }
        return null;
    }
    public static IStaffPlayer getLoadedStaffPlayer(String playerName){
        for (IStaffPlayer staffPlayer : loadedStaffPlayers) {
            if(staffPlayer.getName().equalsIgnoreCase(playerName)){
                return staffPlayer;
            }
        }
        return null;
    }

    public static IStaffPlayer getStaffPlayer(Player player){
        return getStaffPlayer(player.getName());
    }

}
