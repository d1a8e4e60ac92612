/*
 * Stand-in for the Bukkit/Spigot server, the host that loads this plugin: it loads the stand-in
 * plugins (PlaceholderAPI, LiteBans, Vault, VK-API) and the plugin that plugin.yml names, enables
 * them, and keeps the online players, the command map, the scheduler and the services. No game
 * runs: players join through join, time passes through the scheduler's ticks.
 */
package org.bukkit;

import com.ubivashka.vk.bukkit.BukkitVkApiPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.logging.Logger;

import lombok.Getter;
import net.milkbowl.vault.chat.Chat;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

@Getter
public class Server {

    private final Logger logger = Logger.getLogger("Server");
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    // A real server keeps this in a field of the same name, which plugins reach by reflection.
    private final CommandMap commandMap = new CommandMap();
    private final List<Player> onlinePlayers = new ArrayList<>();
    private final CommandSender consoleSender = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            logger.info(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    /**
     * Starts the stand-in server in ./plugins, enables every plugin, then shuts down.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.loadPlugins(UnaryOperator.identity());
        server.shutdown();
    }

    /**
     * Loads the stand-in plugins and the one plugin.yml names (its main class passed through
     * {@code wrap}), checks its dependencies, and enables them all.
     */
    public void loadPlugins(UnaryOperator<JavaPlugin> wrap) throws Exception {
        pluginManager.loadPlugin(new JavaPlugin(), "PlaceholderAPI");
        pluginManager.loadPlugin(new JavaPlugin(), "LiteBans");
        pluginManager.loadPlugin(new JavaPlugin(), "Vault");
        servicesManager.register(Chat.class, new Chat());
        pluginManager.loadPlugin(new BukkitVkApiPlugin(), "VK-API");

        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (Object depend : (List<?>) description.get("depend")) {
            if (pluginManager.getPlugin((String) depend) == null)
                throw new IllegalStateException("Unknown dependency " + depend);
        }
        Object main = Class.forName((String) description.get("main")).getConstructor().newInstance();
        pluginManager.loadPlugin(wrap.apply((JavaPlugin) main), (String) description.get("name"));
        for (Plugin plugin : pluginManager.getPlugins()) pluginManager.enablePlugin(plugin);
    }

    public void shutdown() {
        for (Plugin plugin : pluginManager.getPlugins()) pluginManager.disablePlugin(plugin);
    }

    public Player join(String name) {
        Player player = new Player(name);
        onlinePlayers.add(player);
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        onlinePlayers.remove(player);
    }

    /**
     * The online player with exactly the given name, in any case.
     */
    public Player getPlayerExact(String name) {
        return onlinePlayers.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) return true;
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }
}
