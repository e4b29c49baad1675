/*
 * Mod entry point. On construction it registers sounds, entity types, the attribute listener, the
 * common config, a client-setup listener and the network channel. On client setup it binds the
 * killer renderer, and adds a config screen only when cloth_config is loaded.
 */
package com.solneria;

import com.mojang.logging.LogUtils;
import com.solneria.client.renderer.KillerRenderer;
import com.solneria.network.ModNetwork;
import com.solneria.registry.ModEntities;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Presence Mod entry point.
 */
@Mod("presence")
public class SolneRia {

    public static final String MODID = "presence";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SolneRia(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();

        ModSounds.SOUNDS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        modBus.addListener(ModEntities::registerAttributes);
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Client-only renderer registration
        modBus.addListener(this::onClientSetup);

        // Network packet for syncing presence state to clients
        ModNetwork.register();

        LOGGER.info("[Presence] Presence mod initialized.");
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        EntityRenderers.register(
                ModEntities.KILLER.get(),
                KillerRenderer::new
        );
        // The check keeps the config-screen code from running when cloth_config is absent.
        if (ModList.get().isLoaded("cloth_config"))
            PresenceConfigScreen.registerConfigScreen();
    }
}
