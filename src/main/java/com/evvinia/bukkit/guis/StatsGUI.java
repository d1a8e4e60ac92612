/*
 * Renders one staff member's statistics as four paper items, for all time, month, week and day,
 * plus a barrier button that opens that member's punishment list. draw reads each counter from the
 * IStaffPlayer once and adds the running session to the played times. It then hands each period's
 * values to createItem together with that period's config path prefix. Unlike the other views, the
 * constructor sets no markup items or updater, so the contents are those of the draw made before
 * open.
 */
package com.evvinia.bukkit.guis;

import com.evvinia.bukkit.api.gui.ItemBuilder;
import com.evvinia.bukkit.api.gui.PagedGui;
import com.evvinia.bukkit.player.IStaffPlayer;
import com.evvinia.bukkit.utils.ColorUtil;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StatsGUI extends PagedGui {

    /**
     * Source of all figures; nickname is used only to build the ban list command.
     */
    private final IStaffPlayer staffPlayer;
    private final String nickname;

    public StatsGUI(Player player, IStaffPlayer staffPlayer,String title,String nickname) {
        super(player, 3,title);
        this.staffPlayer = staffPlayer;
        this.nickname = nickname;
        draw();
        open();
    }

    @Override
    public void draw() {
        long startWork = staffPlayer.startWorkTime();
        long playedAllTimeLong = staffPlayer.getPlayedTimeAllTime();
        long playedMonthLong = staffPlayer.getPlayedTimeMonth();
        long playedWeekLong = staffPlayer.getPlayedTimeWeek();
        long playedDayLong = staffPlayer.getPlayedTimeDay();
        // Stored played times leave out the session in progress, so while the member is working
        // the elapsed session is added to each period. For example, a stored day total of
        // 7,200,000 ms and a session begun 1,800,000 ms ago give 9,000,000 ms, shown as
        // TimeUtil.getTime(9000).
        if(staffPlayer.isWork()) {
            playedAllTimeLong = System.currentTimeMillis() - startWork + playedAllTimeLong;
            playedWeekLong = System.currentTimeMillis() - startWork + playedWeekLong;
            playedMonthLong = System.currentTimeMillis() - startWork + playedMonthLong;
            playedDayLong = System.currentTimeMillis() - startWork + playedDayLong;
        }
        String playedAllTime = TimeUtil.getTime(playedAllTimeLong/1000);
        String bansAllTime = String.valueOf(staffPlayer.getBansAllTime());
        String mutesAllTime = String.valueOf(staffPlayer.getMutesAllTime());
        String unmutesAllTime = String.valueOf(staffPlayer.getUnmutesAllTime());
        String unbansAllTime = String.valueOf(staffPlayer.getUnbansAllTime());
        String kicksAllTime = String.valueOf(staffPlayer.getKicksAlltime());
        String playedMonth = TimeUtil.getTime(playedMonthLong/1000);
        String bansMonth = String.valueOf(staffPlayer.getBansMonth());
        String mutesMonth = String.valueOf(staffPlayer.getMutesMonth());
        String unmutesMonth = String.valueOf(staffPlayer.getUnmutesMonth());
        String unbansMonth = String.valueOf(staffPlayer.getUnbansMonth());
        String kicksMonth = String.valueOf(staffPlayer.getKicksMonth());
        String playedWeek = TimeUtil.getTime(playedWeekLong/1000);
        String bansWeek = String.valueOf(staffPlayer.getBansWeek());
        String mutesWeek = String.valueOf(staffPlayer.getMutesWeek());
        String unmutesWeek = String.valueOf(staffPlayer.getUnmutesWeek());
        String unbansWeek = String.valueOf(staffPlayer.getUnbansWeek());
        String kicksWeek = String.valueOf(staffPlayer.getKicksWeek());
        String playedDay = TimeUtil.getTime(playedDayLong/1000);
        String bansDay = String.valueOf(staffPlayer.getBansDay());
        String mutesDay = String.valueOf(staffPlayer.getMutesDay());
        String unmutesDay = String.valueOf(staffPlayer.getUnmutesDay());
        String unbansDay = String.valueOf(staffPlayer.getUnbansDay());
        String kicksDay = String.valueOf(staffPlayer.getKicksDay());


        // Slots 10, 12, 14 and 16 are every other column of the middle row in the 27-slot
        // inventory; each period reads its title and lore under its own config path.
        setButton(10, createItem(playedAllTime,bansAllTime,mutesAllTime,unmutesAllTime,unbansAllTime,kicksAllTime,"stats.all"));
        setButton(12, createItem(playedMonth,bansMonth,mutesMonth,unmutesMonth,unbansMonth,kicksMonth,"stats.month"));
        setButton(14, createItem(playedWeek,bansWeek,mutesWeek,unmutesWeek,unbansWeek,kicksWeek,"stats.week"));
        setButton(16, createItem(playedDay,bansDay,mutesDay,unmutesDay,unbansDay,kicksDay,"stats.day"));

        ItemStack banlist = new ItemBuilder(Material.BARRIER)
                .setName(ConfigUtil.getColorizedString("stats.banlist.title"))
                .setLore(ConfigUtil.getColorizedList("stats.banlist.lore"))
                .build();
        // The click handler makes the clicking player send the ban list command as chat, so it
        // runs under that player's own permissions and command handling.
        setButton(22, banlist, ((player, clickType) -> {
            player.chat("/sw banlist "+nickname);
        }));

    }

    /**
     * Fills the lore template under path + ".lore". Tokens are replaced first, then PlaceholderAPI
     * resolves the rest for the viewing player (the player field inherited from PagedGui), then
     * colour codes are applied, so substituted values are coloured too. The title comes from path
     * + ".title" and gets no token replacement.
     */
    private ItemStack createItem(String played,String bans,String mutes,String unmutes,String unbans,String kicks,String path) {
        String title = ConfigUtil.getColorizedString(path+".title");
        List<String> lore = new ArrayList<>();
        ConfigUtil.getStringList(path +".lore").forEach(line -> {
            lore.add(ColorUtil.colorize(PlaceholderAPI.setPlaceholders(player, line
                    .replace("{$played}",played)
                    .replace("{$bans}",bans)
                    .replace("{$mutes}",mutes)
                    .replace("{$unmutes}",unmutes)
                    .replace("{$unbans}",unbans)
                    .replace("{$kicks}",kicks))));
        });
        return new ItemBuilder(Material.PAPER)
                .setLore(lore)
                .setName(title)
                .build();
    }

}
