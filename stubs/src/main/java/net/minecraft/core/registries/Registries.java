// Stand-in for Minecraft's Registries: the keys of the data registries the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class Registries {
    public static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE =
            new ResourceKey<>(ResourceLocation.parse("root"), ResourceLocation.parse("damage_type"));
}
