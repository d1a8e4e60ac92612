/*
 * Wraps the VK API client and group actor from the BukkitVkApiPlugin provider, registers the
 * chat-command listeners, and answers two access questions from the plugin config. Each command
 * listener receives every incoming VK message, checks the sender with haveAccess or isAdmin, then
 * replies through sendMessage. The client and actor are read once, when the class is first loaded,
 * and are shared by all callers.
 */
package com.evvinia.bukkit.vk;

import com.evvinia.bukkit.Main;
import com.evvinia.bukkit.utils.ConfigUtil;
import com.evvinia.bukkit.vk.commands.AddVKCommand;
import com.evvinia.bukkit.vk.commands.AlertCommand;
import com.evvinia.bukkit.vk.commands.DelVKCommand;
import com.evvinia.bukkit.vk.commands.HelpCommand;
import com.evvinia.bukkit.vk.commands.KickCommand;
import com.evvinia.bukkit.vk.commands.NeedCommand;
import com.evvinia.bukkit.vk.commands.OnlineCommand;
import com.evvinia.bukkit.vk.commands.StatsCommand;
import com.ubivashka.vk.bukkit.BukkitVkApiPlugin;
import com.vk.api.sdk.client.VkApiClient;
import com.vk.api.sdk.client.actors.GroupActor;
import com.vk.api.sdk.exceptions.ApiException;
import com.vk.api.sdk.exceptions.ClientException;

import java.util.Random;

public class VKontakte {
    /**
     * Read once during static initialization, so later changes to the provider are not seen
     * through this field.
     */
    private static final VkApiClient CLIENT = BukkitVkApiPlugin.getPlugin(BukkitVkApiPlugin.class).getVkApiProvider().getVkApiClient();
    private static final GroupActor ACTOR = BukkitVkApiPlugin.getPlugin(BukkitVkApiPlugin.class).getVkApiProvider().getActor();
    private static final Random RANDOM = new Random();
    private static final Main instance = Main.getInstance(); // get instance

    public static VkApiClient getClient() {
        return CLIENT;
    }

    public static GroupActor getActor() {
        return ACTOR;
    }

    /**
     * Any int, negative included, passed as the random id of messages.send; two calls can in
     * principle draw the same value.
     */
    public static int generateRandomId() {
        return RANDOM.nextInt();
    }

    /**
     * register commands
     */
    public static void setCommands() {
        // Every listener sees every VKMessageEvent and filters by its own leading word, so the
        // order of registration here does not matter.
        instance.getServer().getPluginManager().registerEvents(new StatsCommand(), instance);
        instance.getServer().getPluginManager().registerEvents(new NeedCommand(), instance);
        instance.getServer().getPluginManager().registerEvents(new KickCommand(), instance);
        instance.getServer().getPluginManager().registerEvents(new OnlineCommand(), instance);
        instance.getServer().getPluginManager().registerEvents(new AlertCommand(), instance);
        instance.getServer().getPluginManager().registerEvents(new AddVKCommand(), instance);
        instance.getServer().getPluginManager().registerEvents(new DelVKCommand(), instance);
        instance.getServer().getPluginManager().registerEvents(new HelpCommand(), instance);
    }

    /**
     * check if vk user have access to commands
     * @param peerId vk peer id
     * @return if user can or not
     */
    public static boolean haveAccess(int peerId) {
        // A missing list counts as no access; e.g. peer 123 passes only if 123 is listed under
        // vk.users.ids.
        var ids = ConfigUtil.getIntegerList("vk.users.ids");
        if (ids == null) return false;
        return ids.contains(peerId);
    }

    /**
     * Same rule against the separate vk.admins list; an admin who is not also in vk.users.ids is
     * refused by the commands gated on haveAccess.
     */
    public static boolean isAdmin(int peerId) {
        var ids = ConfigUtil.getIntegerList("vk.admins");
        if (ids == null) return false;
        return ids.contains(peerId);
    }

    /**
     * send message to vk user
     * @param peerId vk peer id
     * @param message message
     */
    public static void sendMessage(int peerId, String message) {
        // Send failures are printed and swallowed, so callers never learn whether a reply was
        // delivered.
        try {
            getClient().messages().send(getActor()).randomId(generateRandomId()).peerId(peerId).message(message).execute();
        } catch (ClientException | ApiException e) {
            e.printStackTrace();
        }
    }

}
