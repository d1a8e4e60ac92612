/*
 * Bootstraps the plugin. onEnable first runs a remote licence check and stops at once if it fails;
 * otherwise it stores the singleton, writes the default config and the day, month and week
 * markers, and registers the listeners, the optional VK commands, the shared GUI service, the
 * staff command, the databases and the placeholders. getDatabase returns null until setupDatabases
 * runs, and that call comes after the listeners and the command are registered. onDisable saves
 * each tracked staff player and resets their prefix to their group's disable prefix.
 */
package com.evvinia.bukkit;

import com.evvinia.bukkit.api.BaseCommand;
import com.evvinia.bukkit.api.gui.Gui;
import com.evvinia.bukkit.api.gui.GuiListener;
import com.evvinia.bukkit.api.gui.GuiService;
import com.evvinia.bukkit.api.gui.GuiServiceImpl;
import com.evvinia.bukkit.api.gui.PagedGui;
import com.evvinia.bukkit.api.manager.CommandManager;
import com.evvinia.bukkit.commands.StaffWorkCommand;
import com.evvinia.bukkit.database.BanListDatabase;
import com.evvinia.bukkit.database.StaffAllDatabase;
import com.evvinia.bukkit.database.StaffDayDatabase;
import com.evvinia.bukkit.database.StaffMonthDatabase;
import com.evvinia.bukkit.database.StaffWeekDatabase;
import com.evvinia.bukkit.database.database.Database;
import com.evvinia.bukkit.listener.PlayerListener;
import com.evvinia.bukkit.manager.GroupManager;
import com.evvinia.bukkit.manager.StaffManager;
import com.evvinia.bukkit.placeholders.Placeholders;
import com.evvinia.bukkit.player.IStaffPlayer;
import com.evvinia.bukkit.utils.ColorUtil;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.utils.DateUtil;
import com.evvinia.bukkit.vk.VKontakte;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {
    
    /**
     * Lombok generates static getInstance and setInstance for this field, and a static getDatabase
     * for the next one.
     */
    @Getter @Setter private static Main instance;
    @Getter private static Database database;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEnable() {

        // isLicence already disables the plugin when the check fails, so returning here skips
        // every later step, and getInstance keeps returning null.
        if(!isLicence()) return;

        setInstance(this);

        saveDefaultConfig();

        // The markers are written only when the section is absent, so later restarts keep the
        // stored values.
        if(!getConfig().contains("constants")) {
            getConfig().set("constants.day", DateUtil.getCurrentDay());
            getConfig().set("constants.month", DateUtil.getCurrentMonth());
            getConfig().set("constants.week", DateUtil.getCurrentWeek());
            saveConfig();
        }

        // Регистрация эвентов
        getServer().getPluginManager().registerEvents(new PlayerListener(), this);

        // If VK is enabled but the VK-API plugin is not loaded, only a console message is printed
        // and startup continues without VK commands.
        if(getConfig().getBoolean("vk.use")) {
            if(getServer().getPluginManager().getPlugin("VK-API") == null) {
                System.out.println("\ufffdf?????? \ufffd9VK-API \ufffdf???????????, ??????? ??? \ufffd9????????? \ufffdf???????? ?? ?????!");
            } else {
                // Регистрация команд VK
                VKontakte.setCommands();
            }
        }

        // Initialise GuiService
        GuiService guiService = new GuiServiceImpl();
        // The same service instance goes to Gui, PagedGui and GuiListener, so the listener looks
        // up GUIs in the same service that Gui and PagedGui were initialised with.
        Gui.init(this, guiService);
        PagedGui.init(this, guiService);

        getServer().getPluginManager().registerEvents(new GuiListener(guiService), this);

        registerCommand(new StaffWorkCommand());

        setupDatabases();

        new Placeholders().register();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDisable() {
        for (IStaffPlayer player : StaffManager.getStaffPlayers()) {
            player.saveData();

            final String group = GroupManager.getGroup(player.getPlayer());
            // The key is built from the player's group, so group "helper" reads
            // worker-groups.helper.disable.prefix.
            final String prefix = ColorUtil.colorize(ConfigUtil.getString("worker-groups." + group + ".disable.prefix"));
            GroupManager.setPrefix(player.getPlayer(), prefix);
        }
    }

    private void setupDatabases() {
        // Any mode other than "sqlite" selects MySQL, and the comparison ignores case, so "SQLite"
        // also selects SQLite.
        if (getConfig().getString("database.mode").equalsIgnoreCase("sqlite")) {
            database = new Database();

        }
        else {
            // The arguments are passed in the order database, port, password, user, host, followed
            // by the fixed type "mysql" and a fixed name.
            database = new Database(getConfig().getString("database.mysql-settings.database"), getConfig().getString("database.mysql-settings.port"), getConfig().getString("database.mysql-settings.password"), getConfig().getString("database.mysql-settings.user"), getConfig().getString("database.mysql-settings.host"),"mysql","framestaffwork");
        }
        // The tables are created only after the static database field has been assigned by one of
        // the two branches above.
        StaffAllDatabase.createTable();
        StaffMonthDatabase.createTable();
        StaffWeekDatabase.createTable();
        StaffDayDatabase.createTable();
        BanListDatabase.createTable();
    }

    /**
     * Returns the first line of the response, without its line terminator, or null on any failure.
     */
    public static String getIp(){
        try {
            try(BufferedReader br = new BufferedReader(new InputStreamReader(new URL("http://checkip.amazonaws.com/").openStream()))) {
                return br.readLine();
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Reads the first line from a URL assembled from a byte array and passes only if that line
     * contains this server's IP. A missing line, a network error, or a null IP all throw, and each
     * of these lands in the catch block, which disables the plugin.
     */
    public boolean isLicence() {
        try {
            final byte[] bytes = {104, 116, 116, 112, 115, 58, 47, 47, 108, 105, 99, 101, 110, 99, 101, 46, 101, 120, 97, 109, 112, 108, 101, 47, 114, 97, 119};
            final String url = new String(bytes);
            final URLConnection openConnection = new URL(url).openConnection();
            // A browser-style User-Agent header is sent with the request.
            openConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
            final Scanner scan = new Scanner(new InputStreamReader(openConnection.getInputStream()));
            final String license = scan.nextLine();
            // This is a substring test, so a line listing several addresses passes when any part
            // of it contains the IP.
            if (!license.contains(getIp())) {
                Bukkit.getLogger().info("\u041b\u0438\u0446\u0435\u043d\u0437\u0438\u044f \u043d\u0435 \u043e\u0431\u043d\u0430\u0440\u0443\u0436\u0435\u043d\u0430! \u041f\u043b\u0430\u0433\u0438\u043d \u0432\u044b\u043a\u043b\u044e\u0447\u0430\u0435\u0442\u0441\u044f...");
                Bukkit.getPluginManager().disablePlugin(this);
                return false;
            }
            else {
                Bukkit.getLogger().info("\u041b\u0438\u0446\u0435\u043d\u0437\u0438\u044f \u043d\u0430\u0439\u0434\u0435\u043d\u0430! \u041f\u0440\u0438\u044f\u0442\u043d\u043e\u0433\u043e \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u044f!");
                return true;
            }
            
        } catch (Exception ignored) {
            Bukkit.getLogger().warning("\u041f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0438 \u043b\u0438\u0446\u0435\u043d\u0437\u0438\u0438, \u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u043e \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442-\u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435!");
            Bukkit.getPluginManager().disablePlugin(this);
            return false;
        }
    }

    private static void registerCommand(final BaseCommand baseCommand) {
        // Registers the command under its own name and its aliases through the CommandManager
        // singleton.
        CommandManager.INSTANCE.registerCommand(baseCommand, baseCommand.getName(), baseCommand.getAliases());
    }

}
