/*
 * Drives the client-side Presence effects on each client tick and on FOV and sound events. The
 * tick handler first advances the FOV state in ClientPresenceState. It then scans the rendered
 * entities and starts one KillerPursueSound for each pursuing KillerEntity. The FOV handler scales
 * the game's modifier by the multiplier that state holds. While the state is active and the
 * configured mode is nonzero, the sound handler lets killer, whisper, player-source and listed
 * neutral sounds through and drops the rest according to the mode.
 */
package com.solneria.events;

import com.solneria.Config;
import com.solneria.client.ClientPresenceState;
import com.solneria.client.KillerPursueSound;
import com.solneria.entity.KillerEntity;

import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "presence", value = Dist.CLIENT)
public class ClientEventHandler {

    private static final ResourceLocation WHISPERS_LOCATION =
            ResourceLocation.fromNamespaceAndPath("presence", "whispers");

    // Neutral sounds that still play while other sounds are muted
    private static final Set<ResourceLocation> ALLOWED_NEUTRAL_SOUNDS = Set.of(
            ResourceLocation.fromNamespaceAndPath("minecraft", "entity.wolf.growl"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "entity.cat.hiss"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "entity.enderman.stare"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "entity.spider.ambient"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "entity.panda.aggressive_ambient"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "entity.fox.aggro")
    );

    // The mod's own killer sounds, never muted
    private static final Set<ResourceLocation> KILLER_SOUNDS = Set.of(
            ResourceLocation.fromNamespaceAndPath("presence", "killer_lurking"),
            ResourceLocation.fromNamespaceAndPath("presence", "killer_pursue"),
            ResourceLocation.fromNamespaceAndPath("presence", "killer_attack")
    );

    // Track which KillerEntity has already had its pursue sound started
    private static final WeakHashMap<KillerEntity, Boolean> pursueSoundsStarted = new WeakHashMap<>();

    // Update FOV and start pursue sounds
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so filtering to END runs the body once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;

        ClientPresenceState.tickFov();

        // Play client-local pursue sound when killer starts pursuing
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        for (Entity entity : mc.level.entitiesForRendering()) {
            if (entity instanceof KillerEntity killer) {
                // The map is keyed by the entity instance, and a WeakHashMap drops an entry once
                // that killer is no longer referenced. A killer that stops and then resumes
                // pursuing keeps its entry, so it gets no second sound while it stays in memory.
                if (killer.isPursuing() && !pursueSoundsStarted.containsKey(killer)) {
                    pursueSoundsStarted.put(killer, true);
                    mc.getSoundManager().play(new KillerPursueSound(killer));
                }
            }
        }
    }

    // Apply fov modifier
    @SubscribeEvent
    public static void onFovModifier(ComputeFovModifierEvent event) {
        float mod = ClientPresenceState.getFovMultiplier();
        // At exactly 1.0 the modifier is left untouched; any other value scales it, e.g. 0.8 turns
        // a modifier of 1.1 into 0.88.
        if (mod != 1.0f) {
            event.setNewFovModifier(event.getNewFovModifier() * mod);
        }
    }

    // Sound configuration modes
    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        if (!ClientPresenceState.isActive()) return;
        // Mode 0 mutes nothing, mode 1 mutes only ambient and unlisted neutral sounds, and any
        // other value mutes every sound not exempted by the checks below.
        if (Config.soundMode == 0) return;
        if (event.getSound() == null) return;

        if (KILLER_SOUNDS.contains(event.getSound().getLocation()))
            return;

        if (event.getSound().getLocation().equals(WHISPERS_LOCATION))
            return;

        if (event.getSound().getSource() == SoundSource.PLAYERS)
            return;

        // Allowed neutral sounds stay on in every muting mode
        if (event.getSound().getSource() == SoundSource.NEUTRAL) {
            if (ALLOWED_NEUTRAL_SOUNDS.contains(event.getSound().getLocation()))
                return;
        }

        // Mode 1: silence all AMBIENT and remaining NEUTRAL sounds
        if (Config.soundMode == 1) {
            SoundSource src = event.getSound().getSource();
            if (src == SoundSource.AMBIENT ||
                    src == SoundSource.NEUTRAL) {
                // A null sound cancels playback for this event.
                event.setSound(null);
            }
        }

        // Other modes: silence everything not exempted above
        else {
            event.setSound(null);
        }
    }
}
