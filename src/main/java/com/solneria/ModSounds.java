/*
 * Declares five sound events in the "presence" namespace through a deferred register. Each entry
 * is created lazily, from its supplier, when registration runs. The entries exist only after
 * SOUNDS has been registered with the mod event bus; calling get() on any RegistryObject before
 * that fails. createVariableRangeEvent makes each sound's audible distance scale with the volume
 * it is played at.
 */
package com.solneria;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * DeferredRegister holding all sounds for the Presence event.
 */
public class ModSounds {

    /**
     * The namespace here matches the one in every ResourceLocation below, and each register name
     * equals its path. For example, "whispers" becomes the registry id presence:whispers, and that
     * id is the same as the event's location.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "presence");

    /** Whispers sound. */
    public static final RegistryObject<SoundEvent> WHISPERS =
            SOUNDS.register("whispers", () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("presence", "whispers")));

    /** Killer lurking sound. */
    public static final RegistryObject<SoundEvent> KILLER_LURKING =
            SOUNDS.register("killer_lurking", () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("presence", "killer_lurking")));

    /** Killer pursuit sound. */
    public static final RegistryObject<SoundEvent> KILLER_PURSUE =
            SOUNDS.register("killer_pursue", () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("presence", "killer_pursue")));

    /** Killer attack sound. */
    public static final RegistryObject<SoundEvent> KILLER_ATTACK =
            SOUNDS.register("killer_attack", () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("presence", "killer_attack")));

    /** Killer hit sound. */
    public static final RegistryObject<SoundEvent> KILLER_HIT =
            SOUNDS.register("killer_hit", () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("presence", "killer_hit")));
}
