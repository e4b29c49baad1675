/*
 * Checks what loading the mod leaves behind: the killer entity type and its attributes, the five
 * sound events in the registry, and the config file, written with 24 keys and read into Config.
 */
package com.solneria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.solneria.entity.KillerEntity;
import com.solneria.registry.ModEntities;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest extends HostTest {

    @Test
    void loadingRegistersTheKillerAndSoundsAndWritesTheConfig() throws Exception {
        assertSame(ModEntities.KILLER.get(), EntityType.byId(ResourceLocation.parse("presence:killer")));
        // This killer is created from the type without being summoned, so the values below are its
        // registered base attributes.
        KillerEntity killer = ModEntities.KILLER.get().create(server.overworld());
        assertEquals(20.0, killer.getAttributeValue(Attributes.MAX_HEALTH));
        assertEquals(0.265, killer.getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertEquals(2048.0, killer.getAttributeValue(Attributes.FOLLOW_RANGE));
        assertEquals(3.0, killer.getAttributeValue(Attributes.ATTACK_DAMAGE));
        for (String sound : List.of("whispers", "killer_lurking", "killer_pursue", "killer_attack", "killer_hit"))
            assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("presence", sound)), sound);

        // Keeps only key lines: comment lines start with #, and section headers such as
        // [general.logging] have no " = ". In file order the first key is minTimeSeconds.
        List<String> keys = Files.readAllLines(gameDir.resolve("config/presence-common.toml")).stream()
                .filter(l -> !l.startsWith("#") && l.contains(" = ")).toList();
        assertEquals(24, keys.size());
        assertEquals("minTimeSeconds = 600", keys.get(0));
        // The values read back into Config match the defaults written to the file.
        assertEquals(600, Config.minTimeSeconds);
        assertEquals(0.4, Config.mobApproachSpeed);
        assertEquals(10, Config.mobSpawnRange);
        assertFalse(Config.enableLogging);
    }
}
