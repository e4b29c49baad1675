// Stand-in for Minecraft's DamageTypeTags: the fire tag.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    /**
     * Hard-coded; Minecraft's tags come from data packs.
     */
    public static final TagKey<DamageType> IS_FIRE = new TagKey<>(ResourceLocation.parse("is_fire"),
            Set.of(ResourceLocation.parse("in_fire"), ResourceLocation.parse("on_fire"), ResourceLocation.parse("lava")));
}
