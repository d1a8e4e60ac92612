/*
 * Stand-in for a connected player: keeps what the client would show (chat lines, titles, action
 * bars, the open inventory, the kick message), the permissions granted to it, and sends its chat
 * and commands through the server as a real client does.
 */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;

@Getter
public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<String> actionBars = new ArrayList<>();
    private Inventory openInventory;
    private String kickMessage;

    public Player(String name) {
        this.name = name;
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendTitle(String title, String subtitle) {
        titles.add(title);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            (type == ChatMessageType.ACTION_BAR ? actionBars : messages).add(TextComponent.toLegacyText(components));
        }
    }

    /**
     * A line typed into chat: "/..." is a command, checked by the preprocess event, anything else
     * goes to every online player unless a chat listener cancels it.
     */
    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) Bukkit.getServer().dispatchCommand(this, message.substring(1));
        } else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled())
                Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage("<" + name + "> " + message));
        }
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    public void closeInventory() {
        if (openInventory == null) return;
        openInventory = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
    }

    public void kickPlayer(String message) {
        kickMessage = message;
        Bukkit.getServer().quit(this);
    }
}
