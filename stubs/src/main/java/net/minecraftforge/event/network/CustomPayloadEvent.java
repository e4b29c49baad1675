// Stand-in for Forge's CustomPayloadEvent: its Context is handed to a message's consumer.
package net.minecraftforge.event.network;

import net.minecraftforge.eventbus.api.Event;

public class CustomPayloadEvent extends Event {
    public static class Context {
    }
}
