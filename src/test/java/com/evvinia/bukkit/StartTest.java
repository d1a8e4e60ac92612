/*
 * Starts a server that keeps the plugin's own licence check, unlike TestServer, which forces it to
 * true, and checks that the plugin ends up disabled, with no sw command and no config.yml written.
 */
package com.evvinia.bukkit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.function.UnaryOperator;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startWithoutLicenceDisablesThePlugin() throws Exception {
        Server refused = new Server(Files.createTempDirectory("server").toFile());
        // The identity operator hands the plugin's main class over unchanged, so no spy answers
        // isLicence.
        refused.loadPlugins(UnaryOperator.identity());
        Plugin plugin = refused.getPluginManager().getPlugin("FrameStaffWork");
        assertFalse(plugin.isEnabled());
        assertNull(refused.getCommandMap().getCommand("sw"));
        assertFalse(new File(refused.getPluginsFolder(), "FrameStaffWork/config.yml").exists());
    }
}
