// Stand-in for Minecraft's ModelLayers: model layers by id.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /**
     * A plain id here; the game's constant is a ModelLayerLocation.
     */
    public static final ResourceLocation PLAYER = ResourceLocation.parse("player");
}
