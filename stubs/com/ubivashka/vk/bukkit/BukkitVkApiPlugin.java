/*
 * Stand-in for the VK-API plugin: hands out a real VK SDK client and group actor, whose transport
 * stands in for VK's server. Incoming VK messages reach plugins as VKMessageEvents.
 */
package com.ubivashka.vk.bukkit;

import com.vk.api.sdk.client.VkApiClient;
import com.vk.api.sdk.client.actors.GroupActor;

import lombok.Getter;
import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class BukkitVkApiPlugin extends JavaPlugin {

    private final VkApiProvider vkApiProvider = new VkApiProvider();

    @Getter
    public static class VkApiProvider {
        private final LocalTransport transport = new LocalTransport();
        private final VkApiClient vkApiClient = new VkApiClient(transport);
        private final GroupActor actor = new GroupActor(1, "local");
    }
}
