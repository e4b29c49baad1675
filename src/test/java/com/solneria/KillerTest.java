/*
 * Covers killer entities on the server side. It checks that a mob close to the player is replaced
 * at activation, that killers spawn around the player during an event, and which mobs spawn mode 0
 * picks instead. It also checks the ground a spawn spot needs, the hunt and despawn countdown
 * after the event, and the skin textures, sounds and language keys. Ticks are game ticks, 20 to a
 * second, so a Config value in seconds times 20 gives the tick counts used here.
 */
package com.solneria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solneria.entity.KillerEntity;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class KillerTest extends HostTest {

    @Test
    void aMobWithinTwoBlocksOfThePlayerIsReplacedByAKiller() {
        Config.spawnMobsNearPlayer = false;
        // At x 2.5 the zombie is close enough to be swapped on the first tick. The killer takes
        // its x, a skin from 0 to 2, and Config.killerSpeed as its speed.
        Mob zombie = summon("zombie", 2.5, 64, 0.5);
        PresenceManager.forceActivate(server);
        String out = run("tick 1");
        assertFalse(zombie.isAlive());
        KillerEntity killer = entities(KillerEntity.class).get(0);
        assertEquals(2.5, killer.getX());
        assertTrue(killer.getSkinId() >= 0 && killer.getSkinId() <= 2);
        assertEquals(Config.killerSpeed, killer.getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertTrue(PresenceManager.hasMobGoal(killer));
        // The poof appears one block above the replaced mob, at y 65, while the lurking sound
        // plays at its feet, at y 64.
        assertTrue(out.contains("[world] particle minecraft:poof x30 at (2.5, 65.0, 0.5)"));
        assertTrue(out.contains("[world] sound presence:killer_lurking HOSTILE at (2.5, 64.0, 0.5)"));

        // With replacement off, a zombie summoned at x -1.5 stays alive.
        Config.replaceMobWithKiller = false;
        Mob spared = summon("zombie", -1.5, 64, 0.5);
        run("tick 1");
        assertTrue(spared.isAlive());
    }

    @Test
    void killersSpawnAroundThePlayerUpToTheLimitSpreadOverTheEvent() {
        // A 5-second event lasts 100 ticks, and killers arrive about a third of the way apart:
        // none after 32 ticks, the first at 33, and three by 99. There are still three at 199, so
        // three is the limit.
        Config.eventDurationSeconds = 5;
        PresenceManager.forceActivate(server);
        run("tick 32");
        assertTrue(entities(KillerEntity.class).isEmpty());
        run("tick 1");
        KillerEntity first = entities(KillerEntity.class).get(0);
        double distance = Math.sqrt(first.distanceToSqr(player));
        assertTrue(distance >= 7 && distance <= 21, "spawned " + distance + " blocks away");
        assertTrue(PresenceManager.hasMobGoal(first));
        run("tick 66");
        assertEquals(3, entities(KillerEntity.class).size());
        run("tick 100");
        assertEquals(3, entities(KillerEntity.class).size());
    }

    @Test
    void spawnModeZeroTakesMobsOfThePoolOrTheDifficultPool() {
        // With spawn mode 0 and replacement off, the event spawns ordinary mobs from the five-type
        // pool instead of killers, three of them by tick 99.
        Config.mobSpawnMode = 0;
        Config.replaceMobWithKiller = false;
        Config.eventDurationSeconds = 5;
        PresenceManager.forceActivate(server);
        run("tick 99");
        Set<EntityType<?>> pool = Set.of(EntityType.ZOMBIE, EntityType.SKELETON, EntityType.ENDERMAN, EntityType.CREEPER, EntityType.SPIDER);
        List<Mob> spawned = entities(Mob.class);
        assertEquals(3, spawned.size());
        for (Mob mob : spawned) assertTrue(pool.contains(mob.getType()), mob.getType().toString());

        Config.difficultMobSpawnPossible = true;
        Config.difficultMobSpawnChance = 1.0;
        // restartTimer ends the first event, but its three mobs stay in the world. The first mob
        // of the new event therefore sits at index 3, and with chance 1.0 it comes from the
        // difficult pool.
        restartTimer();
        PresenceManager.forceActivate(server);
        run("tick 33");
        Mob difficult = entities(Mob.class).get(3);
        assertTrue(Set.of(EntityType.WARDEN, EntityType.RAVAGER, EntityType.EVOKER, EntityType.VEX, EntityType.WITCH,
                EntityType.VINDICATOR).contains(difficult.getType()));
    }

    @Test
    void aSpawnSpotNeedsDryGroundAndTwoFreeBlocksAbove() {
        Config.enableLogging = true;
        Config.eventDurationSeconds = 5;
        // Water at y 63 over 51 by 51 blocks leaves no dry ground. The first spawn attempt, at
        // tick 33, logs the failure after 50 attempts and adds no killer.
        for (int x = -25; x <= 25; x++)
            for (int z = -25; z <= 25; z++) server.overworld().setBlock(new BlockPos(x, 63, z), BlockState.WATER);
        PresenceManager.forceActivate(server);
        assertTrue(run("tick 33").contains("Could not find valid spawn position for killer after 50 attempts."));
        assertTrue(entities(KillerEntity.class).isEmpty());

        for (int x = -25; x <= 25; x++)
            for (int z = -25; z <= 25; z++) {
                // With stone at y 63 and y 65, the gap at y 64 has room for only one block. The
                // killer therefore spawns at y 66 on top of the upper layer; this second tick 33
                // falls on tick 66 of the same event.
                server.overworld().setBlock(new BlockPos(x, 63, z), BlockState.STONE);
                server.overworld().setBlock(new BlockPos(x, 65, z), BlockState.STONE);
            }
        run("tick 33");
        assertEquals(66.0, entities(KillerEntity.class).get(0).getY());
    }

    @Test
    void afterTheEventKillersHuntThePlayerWithTheirDamageTypeThenVanish() {
        Config.spawnMobsNearPlayer = false;
        // despawnKillerAfter 5 means a 100-tick countdown. While the event runs, the killer leaves
        // the player alone for 40 ticks.
        Config.despawnKillerAfter = 5;
        KillerEntity killer = summon("presence:killer", 3.5, 64, 0.5);
        PresenceManager.forceActivate(server);
        run("tick 40");
        assertNull(killer.getTarget());
        assertEquals(20.0f, player.getHealth());

        player.setHealth(3);
        // Ending the event with the player at 3 health sets the killer pursuing. Within 40 ticks
        // it targets and kills the player, and the death message names the presence.killer damage
        // type.
        PresenceManager.forceDeactivate(server);
        assertTrue(killer.isPursuing());
        String out = run("tick 40");
        assertSame(player, killer.getTarget());
        assertTrue(out.contains("[world] Player died: presence.killer"));
        assertTrue(out.contains("[world] sound presence:killer_attack HOSTILE"));
        assertTrue(player.getHealth() < 20.0f);
        // 40 plus 59 ticks is one short of the 100-tick countdown; the 100th tick removes the
        // killer with 20 poof particles.
        run("tick 59");
        assertTrue(killer.isAlive());
        assertTrue(run("tick 1").contains("[world] particle minecraft:poof x20"));
        assertFalse(killer.isAlive());
    }

    @Test
    void aKillerKeepsItsSkinAndDespawnCountdownAcrossAReload() {
        Config.despawnKillerAfter = 5;
        KillerEntity killer = summon("presence:killer", 30, 64, 0);
        killer.setSkinId(2);
        killer.startDespawnTimer();
        // The countdown survives the reload: 40 ticks before it and 60 after make up the 100 ticks
        // of despawnKillerAfter 5, so it resumes rather than starting again.
        run("tick 40", "reload");
        KillerEntity loaded = entities(KillerEntity.class).get(0);
        assertNotSame(killer, loaded);
        assertEquals(2, loaded.getSkinId());
        assertTrue(loaded.isPursuing());
        run("tick 59");
        assertTrue(loaded.isAlive());
        run("tick 1");
        assertFalse(loaded.isAlive());
    }

    @Test
    void theRendererGivesEachSkinItsShippedTexture() {
        KillerEntity killer = summon("presence:killer", 30, 64, 0);
        // Skin ids 0, 1 and 2 map to these textures in order. The list command prints each
        // killer's skin, pursuit flag and texture.
        String[] textures = {"alex", "steve", "villager"};
        for (int skin = 0; skin < 3; skin++) {
            killer.setSkinId(skin);
            assertTrue(run("list").contains("skin " + skin + " pursuing false texture presence:textures/" + textures[skin] + ".png"));
        }
    }

    @Test
    void aHurtKillerPlaysItsHitSoundAndTheModShipsItsSoundsAndNames() throws Exception {
        KillerEntity killer = summon("presence:killer", 30, 64, 0);
        // Damaging the killer through the console plays its hit sound on the client. The checks
        // after it read the sound files and the language file from the classpath.
        assertTrue(run("damage " + killer.getId() + " 1 generic").contains("[client] play presence:killer_hit HOSTILE"));
        for (String sound : List.of("whispers", "killer_lurking", "killer_pursue", "killer_attack", "killer_hit"))
            assertNotNull(getClass().getResource("/assets/presence/sounds/" + sound + ".ogg"), sound);
        String lang = new String(getClass().getResourceAsStream("/assets/presence/lang/en_us.json").readAllBytes());
        assertTrue(lang.contains("\"entity.presence.killer\"") && lang.contains("\"death.attack.presence.killer\""));
    }
}
