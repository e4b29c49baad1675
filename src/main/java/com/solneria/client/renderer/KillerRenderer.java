/*
 * Draws KillerEntity with the player humanoid model and a shadow radius of 0.5. It picks one of
 * three textures from the skin id synced from the server.
 */
package com.solneria.client.renderer;

import com.solneria.entity.KillerEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class KillerRenderer extends MobRenderer<KillerEntity, HumanoidModel<KillerEntity>> {

    private static final ResourceLocation TEXTURE_ALEX     = ResourceLocation.fromNamespaceAndPath("presence", "textures/alex.png");
    private static final ResourceLocation TEXTURE_STEVE    = ResourceLocation.fromNamespaceAndPath("presence", "textures/steve.png");
    private static final ResourceLocation TEXTURE_VILLAGER = ResourceLocation.fromNamespaceAndPath("presence", "textures/villager.png");

    public KillerRenderer(EntityRendererProvider.Context ctx) {
        // Baking ModelLayers.PLAYER gives the humanoid model the player's geometry.
        super(ctx, new HumanoidModel<>(ctx.bakeLayer(ModelLayers.PLAYER)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(KillerEntity entity) {
        // Skin id 1 gives TEXTURE_STEVE and 2 gives TEXTURE_VILLAGER. 0, which is the default, and
        // any unknown id fall back to TEXTURE_ALEX.
        return switch (entity.getSkinId()) {
            case 1  -> TEXTURE_STEVE;
            case 2  -> TEXTURE_VILLAGER;
            default -> TEXTURE_ALEX;
        };
    }
}
