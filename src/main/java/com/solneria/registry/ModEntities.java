/*
 * Registers the killer entity type under the presence namespace through a deferred register and
 * supplies its attribute set. registerAttributes reads KILLER.get(), so it only works after
 * ENTITY_TYPES has been registered on the mod event bus.
 */
package com.solneria.registry;

import com.solneria.entity.KillerEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "presence");

    /**
     * The hitbox is 0.6 by 1.95 blocks, and clients track the entity within 64 chunks.
     */
    public static final RegistryObject<EntityType<KillerEntity>> KILLER =
            ENTITY_TYPES.register("killer", () ->
                    EntityType.Builder.of(KillerEntity::new, MobCategory.MONSTER)
                            .sized(0.6f, 1.95f)
                            .clientTrackingRange(64)
                            .build("killer")

            );

    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(KILLER.get(), KillerEntity.createAttributes().build());
    }
}
