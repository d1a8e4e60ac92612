/*
 * Implements the /staffwork command for players. The bare command toggles a staff member's duty
 * state, and the annotated subcommands open GUIs, toggle staff chat, broadcast alerts and edit the
 * plugin config. Duty state is kept in StaffManager: on-duty players are in the staff-player set,
 * and off-duty or looked-up players are cached in the loaded list. onUsage moves an IStaffPlayer
 * between the two, and stats can add to the cache. Admin subcommands share checkAdminPerms. Config
 * edits go through Main's config and then saveConfig so they persist. Message templates have their
 * {$...} tokens replaced first, then PlaceholderAPI runs, then the text is colorized.
 */
package com.evvinia.bukkit.commands;

import com.evvinia.bukkit.Main;
import com.evvinia.bukkit.api.BaseMegaCommand;
import com.evvinia.bukkit.api.annotation.CommandPermission;
import com.evvinia.bukkit.constants.Permissions;
import com.evvinia.bukkit.database.StaffAllDatabase;
import com.evvinia.bukkit.guis.BanListGUI;
import com.evvinia.bukkit.guis.OnlineGUI;
import com.evvinia.bukkit.guis.StatsGUI;
import com.evvinia.bukkit.manager.GroupManager;
import com.evvinia.bukkit.manager.StaffManager;
import com.evvinia.bukkit.player.IStaffPlayer;
import com.evvinia.bukkit.player.impl.StaffPlayer;
import com.evvinia.bukkit.utils.ColorUtil;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Class-level permission gate for the whole command, applied on top of the per-subcommand admin
 * checks below.
 */
@CommandPermission(permission = Permissions.WORK)
public class StaffWorkCommand extends BaseMegaCommand<Player> {

    public StaffWorkCommand() {
        // Registers the command as "staffwork" with the single alias "sw".
        super("staffwork", new String[]{"sw"});
    }

    @Override
    protected void onUsage(Player player) {
        String group = GroupManager.getGroup(player);

        // Only groups that have a worker-groups.<group> section may toggle duty; every other group
        // gets the permission message and nothing changes.
        if (!ConfigUtil.contains("worker-groups." + group)) {
            player.sendMessage(ConfigUtil.getColorizedString("permission_message"));
            return;
        }

        // A non-null entry in StaffManager means the player is on duty, so this branch turns duty
        // off and the else branch turns it on.
        if (StaffManager.getStaffPlayer(player) != null) {
            IStaffPlayer staffPlayer = StaffManager.getStaffPlayer(player);
            staffPlayer.saveData();
            staffPlayer.setWork(false);
            // Each counter gets the session length added: elapsed = now - startWorkTime. For
            // example, a start at 10:00 and a call at 10:30 add 1,800,000 ms to the all-time, day,
            // week and month totals alike.
            staffPlayer.setPlayedAllTime(System.currentTimeMillis() - staffPlayer.startWorkTime() + staffPlayer.getPlayedTimeAllTime());
            staffPlayer.setPlayedTimeDay(System.currentTimeMillis() - staffPlayer.startWorkTime() + staffPlayer.getPlayedTimeDay());
            staffPlayer.setPlayedTimeWeek(System.currentTimeMillis() - staffPlayer.startWorkTime() + staffPlayer.getPlayedTimeWeek());
            staffPlayer.setPlayedTimeMonth(System.currentTimeMillis() - staffPlayer.startWorkTime() + staffPlayer.getPlayedTimeMonth());
            // Leaving duty also drops the player from staff chat, because the chat subcommand only
            // lets on-duty players toggle it back.
            StaffManager.removeStaffPlayer(staffPlayer);
            StaffManager.getChatPlayers().remove(player);
            // The off-duty object is cached in the loaded list, so a later stats lookup reuses it
            // instead of loading from storage again.
            StaffManager.getLoadedStaffPlayers().add(staffPlayer);

            // The same elapsed milliseconds are divided by 1000, so the 30-minute example reaches
            // TimeUtil as 1800 seconds.
            String played = TimeUtil.getTime((System.currentTimeMillis() - staffPlayer.startWorkTime()) / 1000);
            String prefix = ColorUtil.colorize(ConfigUtil.getString("worker-groups." + group + ".disable.prefix"));
            GroupManager.setPrefix(player, prefix);

            player.sendMessage(ConfigUtil.getColorizedString("staffwork.disbaled"));

            for (Player user : Bukkit.getOnlinePlayers()) {
                // When perms.view is true, only holders of the VIEW permission see the
                // announcement; when it is false, every online player does.
                if (ConfigUtil.getBoolean("perms.view") && !user.hasPermission(Permissions.VIEW.getPermission()))
                    continue;
                // The literal {$name}, {$prefix} and {$time} tokens are replaced before
                // PlaceholderAPI runs, and PlaceholderAPI resolves the rest for the toggling
                // player, not for the receiver.
                user.sendMessage(ColorUtil.colorize(PlaceholderAPI.setPlaceholders(player, ConfigUtil.getString("staffwork.disabled_message")
                    .replace("{$name}", player.getName())
                    .replace("{$prefix}", prefix)
                    .replace("{$time}", played))));
            }
        } else {
            // A fresh StaffPlayer is built each time duty starts, and it loads stored data and
            // permissions before it is registered.
            IStaffPlayer staffPlayer = new StaffPlayer(player);
            staffPlayer.loadData();
            staffPlayer.loadPermissions();
            staffPlayer.setWork(true);
            StaffManager.addStaffPlayer(staffPlayer);
            // Removing the cached off-duty copy means stats finds this active object first instead
            // of a stale one.
            StaffManager.removeLoadedStaffPlayer(player.getName());

            String prefix = ColorUtil.colorize(ConfigUtil.getString("worker-groups." + group + ".enable.prefix"));
            GroupManager.setPrefix(player, prefix);

            player.sendMessage(ConfigUtil.getColorizedString("staffwork.enabled"));

            for (Player user : Bukkit.getOnlinePlayers()) {
                if (ConfigUtil.getBoolean("perms.view") && !user.hasPermission(Permissions.VIEW.getPermission()))
                    continue;
                user.sendMessage(ColorUtil.colorize(PlaceholderAPI.setPlaceholders(player, ConfigUtil.getString("staffwork.enabled_message")
                    .replace("{$name}", player.getName())
                    .replace("{$prefix}", prefix))));
            }
        }
    }

    @BaseMegaCommand.Subcommand
    protected void help(Player player, String[] args) {
        ConfigUtil.getColorizedList("help").forEach(line -> player.sendMessage(line));
    }

    @BaseMegaCommand.Subcommand
    protected void banlist(Player player, String[] args) {
        String title = ConfigUtil.getColorizedString("banlist.title");
        if (args.length < 1) {
            new BanListGUI(player, player.getName(), title);
        } else {
            // With a name given, the title becomes e.g. "<title> ▸ Steve" and the GUI shows that
            // player's bans; without one, the caller's own bans are shown.
            title += " ▸ " + args[0];
            new BanListGUI(player, args[0], title);
        }
    }

    @BaseMegaCommand.Subcommand
    protected void stats(Player player, String[] args) {
        String username;
        String title;
        if (args.length < 1) {
            username = player.getName();
            title = "Статистика";
        } else {
            username = args[0];
            title = "Статистика ▸ " + username;
        }

        // The name must exist in StaffAllDatabase before any object is built or cached for it.
        if (!StaffAllDatabase.hasUser(username)) {
            player.sendMessage(ConfigUtil.getColorizedString("stats.not_user"));
            return;
        }

        player.sendMessage(ConfigUtil.getColorizedString("stats.load"));
        IStaffPlayer staffPlayer;
        // Lookup order: the on-duty set, then the loaded cache, and only then a new StaffPlayer
        // loaded from storage and added to the cache for later calls.
        if (StaffManager.getStaffPlayer(username) != null) {
            staffPlayer = StaffManager.getStaffPlayer(username);
        } else if (StaffManager.getLoadedStaffPlayer(username) == null) {
            staffPlayer = new StaffPlayer(username);
            staffPlayer.loadData();
            StaffManager.getLoadedStaffPlayers().add(staffPlayer);
        } else {
            staffPlayer = StaffManager.getLoadedStaffPlayer(username);
        }
        new StatsGUI(player, staffPlayer, title, username);
    }

    @BaseMegaCommand.Subcommand
    protected void online(Player player, String[] args) {
        new OnlineGUI(player);
    }

    @BaseMegaCommand.Subcommand
    protected void chat(Player player, String[] args) {
        // Staff chat can only be toggled while on duty; going off duty removes the player from the
        // chat set anyway.
        if (StaffManager.getStaffPlayer(player) == null) {
            player.sendMessage(ConfigUtil.getColorizedString("chats.only"));
            return;
        }

        if (StaffManager.getChatPlayers().contains(player)) {
            StaffManager.getChatPlayers().remove(player);

            player.sendMessage(ConfigUtil.getColorizedString("chats.disabled"));
        } else {
            StaffManager.getChatPlayers().add(player);
            player.sendMessage(ConfigUtil.getColorizedString("chats.enabled"));
        }
    }

    @BaseMegaCommand.Subcommand
    protected void alert(Player player, String[] args) {
        if (!checkAdminPerms(player)) {
            player.sendMessage(ConfigUtil.getColorizedString("permission_message"));
            return;
        }

        if (args.length < 1) {
            player.sendMessage(ConfigUtil.getColorizedString("alert.usage"));
            return;
        }

        // Joins the arguments with single spaces, so ["server","restart"] becomes "server
        // restart". An empty leading argument leaves message empty, so the next word gets no
        // leading space.
        String message = "";
        for (String arg : args) {
            if (message.equals("")) {
                message += arg;
            } else {
                message += " " + arg;
            }
        }

        // Names the config list of group names whose online members receive the alert.
        String key = "alert.visible-groups";
        String finalMessage = message;
        // Each configured action line is dispatched by its tag prefix, and lines with an unknown
        // tag send nothing.
        ConfigUtil.getColorizedList("alert.actions").forEach(line -> {
            if (line.startsWith("[MESSAGE]")) {
                // Strips the 9-character "[MESSAGE]" tag, so "[MESSAGE] hi" sends " hi" with its
                // leading space.
                String sendMessage = line.substring(9);
                for (Player staff : getStaffPlayers(key)) {
                    staff.sendMessage(ColorUtil.colorize(PlaceholderAPI.setPlaceholders(player, sendMessage
                            .replace("{$name}", player.getName())
                            .replace("{$message}", finalMessage))));
                }
            } else if (line.startsWith("[TITLE]")) {
                // "[TITLE]" is 7 characters long. The text becomes the title, with an empty
                // subtitle.
                String sendMessage = line.substring(7);
                for (Player staff : getStaffPlayers(key)) {
                    staff.sendTitle(ColorUtil.colorize(PlaceholderAPI.setPlaceholders(player, sendMessage
                            .replace("{$name}", player.getName())
                            .replace("{$message}", finalMessage))), "");
                }
            } else if (line.startsWith("[ACTIONBAR]")) {
                // "[ACTIONBAR]" is 11 characters long. The legacy color codes are turned into
                // components for the action bar.
                String sendMessage = line.substring(11);
                for (Player staff : getStaffPlayers(key)) {
                    staff.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ColorUtil.colorize(PlaceholderAPI.setPlaceholders(player, sendMessage
                            .replace("{$name}", player.getName())
                            .replace("{$message}", finalMessage)))));
                }
            }
        });
    }

    @BaseMegaCommand.Subcommand
    protected void need(Player player, String[] args) {
        if (!checkAdminPerms(player)) {
            player.sendMessage(ConfigUtil.getColorizedString("permission_message"));
            return;
        }

        // Expects four arguments: set <period> <type> <number>, for example "set week hours 10".
        if (args.length < 4) {
            player.sendMessage(ConfigUtil.getColorizedString("need.command.usage"));
            return;
        }

        if (!args[0].equalsIgnoreCase("set")) {
            player.sendMessage(ConfigUtil.getColorizedString("need.command.usage"));
            return;
        }

        String dateType = args[1].toLowerCase();
        String type = args[2].toLowerCase();
        String numberString = args[3];
        int number;
        try {
            // Non-numeric or out-of-int-range input such as "10h" or "3000000000" throws here and
            // gets the not_number message.
            number = Integer.parseInt(numberString);
        } catch (Exception e) {
            player.sendMessage(ConfigUtil.getColorizedString("need.command.not_number"));
            return;
        }

        // Only existing need.<period>.<type> keys can be overwritten, so this subcommand cannot
        // create new entries.
        if (!ConfigUtil.contains("need." + dateType) || !ConfigUtil.contains("need." + dateType + "." + type)) {
            player.sendMessage(ConfigUtil.getColorizedString("need.command.usage"));
            return;
        }

        // Changes the in-memory config, and saveConfig writes it to disk right away.
        Main.getInstance().getConfig().set("need." + dateType + "." + type, number);
        Main.getInstance().saveConfig();

        player.sendMessage(ConfigUtil.getColorizedString("need.command.success"));
    }

    @Subcommand
    protected void reload(Player player, String[] args) {
        if (!checkAdminPerms(player)) {
            player.sendMessage(ConfigUtil.getColorizedString("permission_message"));
            return;
        }

        // Reloads from disk, so in-memory changes that were not saved are dropped.
        Main.getInstance().reloadConfig();
        player.sendMessage(ConfigUtil.getColorizedString("reload"));
    }

    @Subcommand
    protected void addvk(Player player, String[] args) {
        if (!checkAdminPerms(player)) {
            player.sendMessage(ConfigUtil.getColorizedString("permission_message"));
            return;
        }

        if (args.length < 2) {
            player.sendMessage(ConfigUtil.getColorizedString("addvk.usage"));
            return;
        }

        // args[0] - Никнейм, нужен для идентификации
        String nickname = args[0].toLowerCase();

        // args[1] - Цифровой идешник для вк api
        String idString = args[1];
        int id;
        try {
            id = Integer.parseInt(idString);
        } catch (Exception e) {
            player.sendMessage(ConfigUtil.getColorizedString("addvk.not_number"));
            return;
        }

        // Duplicates are checked only by lowercased nickname; the same id can still be added under
        // another nickname.
        if (ConfigUtil.contains("vk.users.nicknames." + nickname)) {
            player.sendMessage(ConfigUtil.getColorizedString("addvk.already"));
            return;
        }

        // Falls back to an empty list when the key yields null, so the first add creates
        // vk.users.ids.
        List<Integer> ids = ConfigUtil.getIntegerList("vk.users.ids");
        if (ids == null) {
            ids = new ArrayList<>();
        }

        // The id goes both into the flat id list and under the nickname key, and both must be
        // changed together to stay consistent.
        ids.add(id);
        Main.getInstance().getConfig().set("vk.users.ids", ids);
        Main.getInstance().getConfig().set("vk.users.nicknames." + nickname, id);
        Main.getInstance().saveConfig();

        player.sendMessage(ConfigUtil.getColorizedString("addvk.success"));
    }

    @Subcommand
    protected void delvk(Player player, String[] args) {
        if (!checkAdminPerms(player)) {
            player.sendMessage(ConfigUtil.getColorizedString("permission_message"));
            return;
        }

        if (args.length < 1) {
            player.sendMessage(ConfigUtil.getColorizedString("delvk.usage"));
            return;
        }

        // args[0] - Цифровой ид для вк апи
        String idString = args[0];
        int id;
        try {
            id = Integer.parseInt(idString);
        } catch (Exception e) {
            player.sendMessage(ConfigUtil.getColorizedString("addvk.not_number"));
            return;
        }

        List<Integer> ids = ConfigUtil.getIntegerList("vk.users.ids");
        if (ids == null) {
            ids = new ArrayList<>();
        }

        if (!ids.contains(id)) {
            player.sendMessage(ConfigUtil.getColorizedString("delvk.not_have"));
            return;
        }

        // Removes by index because ids.remove(id) with an int would be treated as an index, not as
        // a value; only the first matching entry is removed.
        ids.remove(ids.indexOf(id));
        Main.getInstance().getConfig().set("vk.users.ids", ids);
        String deleteKey = null;
        // Scans every nickname mapped to this id. If several match, deleteKey ends as the last
        // one, and only that key is removed.
        for (String user : Main.getInstance().getConfig().getConfigurationSection("vk.users.nicknames").getKeys(false)) {
            String key = "vk.users.nicknames." + user;
            int data = ConfigUtil.getInt(key);
            if (data == id) {
                deleteKey = key;
            }
        }

        if (deleteKey != null) {
            // Setting a config path to null removes the key from the section.
            Main.getInstance().getConfig().set(deleteKey, null);
        }
        Main.getInstance().saveConfig();

        player.sendMessage(ConfigUtil.getColorizedString("delvk.success"));
    }

    /**
     * Проверяет пермишны для сеньер админа. Используется для команд типа /staffwork need, /staffwork reload и т.п.
     */
    private boolean checkAdminPerms(Player player) {
        // When perms.admin is false, the check is off and every player passes.
        if (ConfigUtil.getBoolean("perms.admin") && !player.hasPermission(Permissions.ADMIN.getPermission()))
            return false;
        return true;
    }

    /**
     * Возвращает список игроков-стаффа из группы.
     */
    private List<Player> getStaffPlayers(String path) {
        List<Player> players = new ArrayList<>();

        // Reads the group names at path and keeps the online players whose current group is in
        // that list; alert calls this again for each action line.
        List<String> groups = ConfigUtil.getStringList(path);
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (groups.contains(GroupManager.getGroup(player)))
                players.add(player);
        }

        return players;
    }
}
