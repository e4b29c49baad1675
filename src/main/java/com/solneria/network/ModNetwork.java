package com.solneria.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.SimpleChannel;

/**
 * The mod's network channel; it carries PresenceStatePacket from the server to each player's client.
 */
public class ModNetwork {

    /**
     * Both ends must agree on protocol version 1 of channel presence:main.
     */
    public static final SimpleChannel INSTANCE = ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath("presence", "main"))
            .networkProtocolVersion(1)
            .simpleChannel();

    /** Registers every message of the channel; runs once, from the mod constructor. */
    public static void register() {
        // PLAY_TO_CLIENT means only the client decodes this packet, and consumerMainThread runs
        // handle on the client's main thread.
        INSTANCE.messageBuilder(PresenceStatePacket.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(PresenceStatePacket::encode)
                .decoder(PresenceStatePacket::decode)
                .consumerMainThread(PresenceStatePacket::handle)
                .add();
    }
}
