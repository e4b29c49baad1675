// Stand-in for Minecraft's RegistryAccess: the world's data registries; here only damage types.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    private final Map<ResourceLocation, Holder<DamageType>> damageTypes = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Any registry but damage types throws here, unlike Minecraft's world, which holds many.
        if (!key.equals(Registries.DAMAGE_TYPE)) throw new IllegalStateException("Missing registry: " + key.location());
        return k -> (Holder<E>) damageTypes.computeIfAbsent(k.location(), id -> new Holder<>(DamageType.load(id)));
    }
}
