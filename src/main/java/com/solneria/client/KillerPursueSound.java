/*
 * Looping sound that moves to a KillerEntity's position on every tick and reports itself stopped
 * once that entity is no longer alive, which lets the sound manager end it.
 */
package com.solneria.client;

import com.solneria.ModSounds;
import com.solneria.entity.KillerEntity;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side sound that follows the KillerEntity.
 * Uses TickableSoundInstance so position updates each tick, giving 3D positioning.
 * Stops once the killer is no longer alive.
 */
@OnlyIn(Dist.CLIENT)
public class KillerPursueSound extends AbstractSoundInstance implements TickableSoundInstance {

    private final KillerEntity killer;
    /**
     * Starts false, becomes true the first tick the killer is found dead, and is never reset.
     */
    private boolean stopped;

    public KillerPursueSound(KillerEntity killer) {
        super(ModSounds.KILLER_PURSUE.get().getLocation(), SoundSource.HOSTILE, SoundInstance.createUnseededRandom());
        this.killer = killer;
        this.looping = true;
        this.delay = 0;
        this.volume = 1.5f;
        // Pitch falls between 0.8 and 1.2, so several killers sound slightly different.
        this.pitch = 0.8f + (float) Math.random() * 0.4f; // slight randomization
        // The position is set here as well so the sound starts at the killer before its first
        // tick.
        this.x = killer.getX();
        this.y = killer.getY();
        this.z = killer.getZ();
        this.attenuation = SoundInstance.Attenuation.LINEAR;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void tick() {
        // Once stopped, the position is no longer updated.
        if (!killer.isAlive()) {
            stopped = true;
            return;
        }
        this.x = killer.getX();
        this.y = killer.getY();
        this.z = killer.getZ();
    }
}
