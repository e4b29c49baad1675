// Stand-in for Minecraft's ParticleTypes: particles are named by their id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /**
     * An id here; the game's constant is a particle type.
     */
    public static final ResourceLocation POOF = ResourceLocation.parse("poof");
}
