/*
 * Keeps the client's presence state in static fields: an on/off flag, a FOV multiplier that eases
 * toward a target, and the looping whispers sound. setActive acts only when the flag changes.
 * Turning on starts the whispers and, under soundMode 2, stops several vanilla sound categories.
 * Turning off stops the whispers. tickFov must be called repeatedly to move the multiplier, and
 * getFovMultiplier exposes its current value.
 */
package com.solneria.client;

import com.solneria.Config;
import com.solneria.ModSounds;
import com.solneria.SolneRia;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Client-side state: FOV narrowing + whispers ambient sound.
 */
public class ClientPresenceState {

    private static boolean active = false;
    private static float fovMultiplier = 1.0f;
    private static SimpleSoundInstance whispersInstance = null;

    /**
     * Step applied per tickFov call; with narrowFovBy at 0.3 the multiplier goes from 1.0 to 0.7
     * in 60 calls.
     */
    private static final float FOV_LERP_SPEED = 0.005f;

    public static boolean isActive() {
        return active;
    }

    public static float getFovMultiplier() {
        return fovMultiplier;
    }

    public static void setActive(boolean value) {
        // Setting the same value again does nothing, so the whispers are never started twice for
        // one activation.
        if (active == value) return;
        active = value;
        if (active) {
            if (Config.enableLogging) SolneRia.LOGGER.info("[Presence] Client: presence started — playing whispers, contracting FOV.");
            playWhispers();
            // The whispers play on MASTER, which is not in this list, so they keep playing while
            // the other categories are silenced.
            if (Config.soundMode == 2) {
                Minecraft mc = Minecraft.getInstance();
                mc.getSoundManager().stop(null, SoundSource.AMBIENT);
                mc.getSoundManager().stop(null, SoundSource.WEATHER);
                mc.getSoundManager().stop(null, SoundSource.HOSTILE);
                mc.getSoundManager().stop(null, SoundSource.NEUTRAL);
                mc.getSoundManager().stop(null, SoundSource.BLOCKS);
                mc.getSoundManager().stop(null, SoundSource.RECORDS);
                mc.getSoundManager().stop(null, SoundSource.VOICE);
                mc.getSoundManager().stop(null, SoundSource.MUSIC);
            }
        } else {
            if (Config.enableLogging) SolneRia.LOGGER.info("[Presence] Client: presence ended — restoring FOV.");
            stopWhispers();
        }
    }

    /** Moves the FOV multiplier one step towards its target. */
    public static void tickFov() {
        // For example, narrowFovBy 0.3 gives a target of 0.7 while active; inactive always returns
        // toward 1.0.
        float target = active ? (float)(1.0 - Config.narrowFovBy) : 1.0f;
        // Min and max clamp each step so it never overshoots; at the target the else branch leaves
        // the value unchanged.
        if (fovMultiplier < target) {
            fovMultiplier = Math.min(fovMultiplier + FOV_LERP_SPEED, target);
        } else {
            fovMultiplier = Math.max(fovMultiplier - FOV_LERP_SPEED, target);
        }
    }

    private static void playWhispers() {
        Minecraft mc = Minecraft.getInstance();
        // Without a player no sound is created and whispersInstance is left as it was.
        if (mc.player == null) return;

        // No attenuation and a listener-relative origin make the whispers play at the same volume
        // wherever the player stands.
        whispersInstance = new SimpleSoundInstance(
                ModSounds.WHISPERS.get().getLocation(),
                SoundSource.MASTER,
                1.0f, 1.0f,
                RandomSource.create(),
                true, // loop = true
                0,    // repeatDelay=0 — no delay between loops so it sounds continuous
                SoundInstance.Attenuation.NONE,
                0.0, 0.0, 0.0,
                true  // relative=true, position is always relative to listener
        );
        mc.getSoundManager().play(whispersInstance);
    }

    private static void stopWhispers() {
        Minecraft mc = Minecraft.getInstance();
        // The reference is cleared after stopping, so a second stop call does nothing.
        if (whispersInstance != null && mc.getSoundManager() != null) {
            mc.getSoundManager().stop(whispersInstance);
            whispersInstance = null;
        }
    }
}
