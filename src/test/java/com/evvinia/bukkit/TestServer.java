package com.evvinia.bukkit;

import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.chat.Chat;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * The stand-in server with the plugin enabled behind the licence check: a spy of Main answers
 * isLicence() with true, the rest of onEnable runs as on a server.
 */
final class TestServer {

    static Server server;
    /** Command lines the console ran through the "lp" command. */
    static final List<String> consoleCommands = new ArrayList<>();

    /**
     * Enables the plugin after setting the given config values, a path then its value.
     */
    static void start(Object... settings) throws Exception {
        server = new Server(Files.createTempDirectory("server").toFile());
        File config = new File(server.getPluginsFolder(), "FrameStaffWork/config.yml");
        config.getParentFile().mkdirs();
        Files.copy(TestServer.class.getResourceAsStream("/config.yml"), config.toPath());
        FileConfiguration yaml = FileConfiguration.loadConfiguration(config);
        for (int i = 0; i < settings.length; i += 2) yaml.set((String) settings[i], settings[i + 1]);
        yaml.save(config);
        server.getCommandMap().register("luckperms", new Command("lp", "", "", List.of()) {
            public boolean execute(CommandSender sender, String label, String[] args) {
                consoleCommands.add(sender.getName() + ": " + label + " " + String.join(" ", args));
                return true;
            }
        });
        server.loadPlugins(plugin -> {
            Main main = spy((Main) plugin);
            doReturn(true).when(main).isLicence();
            return main;
        });
    }

    static Player join(String name, String group, String... permissions) {
        Player player = server.join(name);
        chat().setPrimaryGroup(player, group);
        player.getPermissions().addAll(List.of(permissions));
        return player;
    }

    static Chat chat() {
        return Bukkit.getServicesManager().load(Chat.class);
    }

    static String lastMessage(Player player) {
        return player.getMessages().get(player.getMessages().size() - 1);
    }
}
