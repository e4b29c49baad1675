package com.solneria.network;

import com.solneria.client.ClientPresenceState;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

/**
 * Sent from the server to player clients to
 * tell them whether the Presence is active or not.
 *
 * When active  = true  clients will apply the effects
 * When active  = false clients stop applying effects
 */
public class PresenceStatePacket {
    private final boolean active;

    public PresenceStatePacket(boolean active) {
        this.active = active;
    }

    // Codec / Wire format
    public static void encode(PresenceStatePacket packet, FriendlyByteBuf buf) {
        // One boolean is the whole payload; decode must read exactly what encode writes, in the
        // same order.
        buf.writeBoolean(packet.active);
    }

    public static PresenceStatePacket decode(FriendlyByteBuf buf) {
        return new PresenceStatePacket(buf.readBoolean());
    }

    // Handler (runs on receiving side)
    public static void handle(PresenceStatePacket packet, CustomPayloadEvent.Context ctx) {
        // The double lambda keeps ClientPresenceState from loading on a dedicated server; on the
        // server this call does nothing.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientPresenceState.setActive(packet.active)
        );
    }
}
