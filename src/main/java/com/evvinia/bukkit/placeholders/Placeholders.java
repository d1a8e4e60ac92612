/*
 * Answers PlaceholderAPI requests under the identifier "framestaffwork" with a staff member's
 * quota data. Each request first resolves an IStaffPlayer, either the registered instance from
 * StaffManager or a fresh StaffPlayer filled from the databases. Params are matched
 * case-insensitively. need_<period>_<bans|mutes> returns the configured threshold, and
 * need_<period>_complete checks that period's counts against both thresholds and returns a
 * colorized success or cancel string. Anything else returns null.
 */
package com.evvinia.bukkit.placeholders;

import com.evvinia.bukkit.manager.StaffManager;
import com.evvinia.bukkit.player.IStaffPlayer;
import com.evvinia.bukkit.player.impl.StaffPlayer;
import com.evvinia.bukkit.utils.ConfigUtil;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Placeholders extends PlaceholderExpansion {

    /**
     * The identifier for the Placeholder
     *
     * @return The Identifier
     */
    @Override
    public @NotNull String getIdentifier() {
        return "framestaffwork";
    }

    /**
     * The Plugin Author
     *
     * @return The Author
     */
    @Override
    public @NotNull String getAuthor() {
        return "ExampleAuthor";
    }

    /**
     * The Version of the Plugin
     *
     * @return The Version
     */
    @Override
    public @NotNull String getVersion() {
        return "1.0";
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads its expansions.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    /**
     * A null player, as in requests made without a player context, yields an empty string instead
     * of null.
     */
    public @Nullable String onPlaceholderRequest(Player player, @NotNull String params) {
        if (player == null) {
            return "";
        }
        // Players not currently on duty are loaded from the database on demand
        IStaffPlayer staffPlayer;
        // The fallback load runs on every request for a player not registered in StaffManager,
        // even for params that only read config. loadData also inserts a row in each table for a
        // name it has not seen before.
        if(StaffManager.getStaffPlayer(player) != null){
            staffPlayer = StaffManager.getStaffPlayer(player);
        } else {
            staffPlayer = new StaffPlayer(player);
            staffPlayer.loadData();
        }

        // Threshold params return the config value as a raw string, without colouring.
        if (params.equalsIgnoreCase("need_month_bans")) {
            return ConfigUtil.getString("need.month.bans");
        } else if (params.equalsIgnoreCase("need_month_mutes")) {
            return ConfigUtil.getString("need.month.mutes");
        } else if (params.equalsIgnoreCase("need_week_mutes")) {
            return ConfigUtil.getString("need.week.mutes");
        } else if (params.equalsIgnoreCase("need_week_bans")) {
            return ConfigUtil.getString("need.week.bans");
        } else if (params.equalsIgnoreCase("need_day_bans")) {
            return ConfigUtil.getString("need.day.bans");
        } else if (params.equalsIgnoreCase("need_day_mutes")) {
            return ConfigUtil.getString("need.day.mutes");
        } else if (params.equalsIgnoreCase("need_month_complete")) {
            // Both quotas must be met, and equality counts. With need.month.bans at 10 and
            // need.month.mutes at 5, a player at 12 bans and 3 mutes gets the cancel string
            // because 3 is below 5.
            int needBans = ConfigUtil.getInt("need.month.bans");
            int needMutes = ConfigUtil.getInt("need.month.mutes");
            int bans = staffPlayer.getBansMonth();
            int mutes = staffPlayer.getMutesMonth();
            if(bans >= needBans && mutes >= needMutes) {
                return ConfigUtil.getColorizedString("need.month.placeholder.success");
            } else {
                return ConfigUtil.getColorizedString("need.month.placeholder.cancel");
            }
        } else if (params.equalsIgnoreCase("need_week_complete")) {
            int needBans = ConfigUtil.getInt("need.week.bans");
            int needMutes = ConfigUtil.getInt("need.week.mutes");
            int bans = staffPlayer.getBansWeek();
            int mutes = staffPlayer.getMutesWeek();
            if(bans >= needBans && mutes >= needMutes) {
                return ConfigUtil.getColorizedString("need.week.placeholder.success");
            } else {
                return ConfigUtil.getColorizedString("need.week.placeholder.cancel");
            }
        } else if (params.equalsIgnoreCase("need_day_complete")) {
            int needBans = ConfigUtil.getInt("need.day.bans");
            int needMutes = ConfigUtil.getInt("need.day.mutes");
            int bans = staffPlayer.getBansDay();
            int mutes = staffPlayer.getMutesDay();
            if(bans >= needBans && mutes >= needMutes) {
                return ConfigUtil.getColorizedString("need.day.placeholder.success");
            } else {
                return ConfigUtil.getColorizedString("need.day.placeholder.cancel");
            }
        }

        // Null tells PlaceholderAPI the param is not handled here, so the placeholder text is left
        // as written.
        return null;
    }


}
