/*
 * Stand-in for the VK-API plugin's event of a VK message received: the peer it came from and the
 * message.
 */
package com.ubivashka.vk.bukkit.events;

import com.vk.api.sdk.objects.messages.Message;

import lombok.Getter;
import org.bukkit.event.Event;

@Getter
public class VKMessageEvent extends Event {

    private final int peer;
    private final Message message;

    public VKMessageEvent(int peer, Message message) {
        this.peer = peer;
        this.message = message;
    }
}
