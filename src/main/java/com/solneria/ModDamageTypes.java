package com.solneria;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Handle to the "presence:killer" {@link DamageType}. This class only holds the
 * {@link ResourceKey} identity; the type itself is looked up from the registry at runtime.
 */
public final class ModDamageTypes {
    private ModDamageTypes() {}

    public static final ResourceKey<DamageType> KILLER = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("presence", "killer")
    );

    /**
     * A {@link DamageSource} of the killer damage type with {@code killer} as the attacking entity.
     */
    public static DamageSource killer(Level level, Entity killer) {
        // Throws if the damage type is missing from the world's registry, so the JSON for
        // presence:killer must be present.
        Holder<DamageType> type = level.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(KILLER);
        // killer is both the direct and causing entity; death messages and kill credit use it.
        return new DamageSource(type, killer);
    }
}
