/*
 * Drives the client side of the event through the HostTest console and checks what the client
 * prints: the active flag carried over the channel, the field-of-view multiplier, the whispers
 * loop, the sources each sound mode mutes, and the pursuit sound that follows a killer. Each test
 * starts from the file's config and then sets Config fields directly. The before-each hook turns
 * logging on, which the /presence commands need, and stops the event from spawning mobs near the
 * player.
 */
package com.solneria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solneria.client.ClientPresenceState;
import com.solneria.client.KillerPursueSound;
import com.solneria.entity.KillerEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientTest extends HostTest {

    @BeforeEach
    void commandsOn() {
        Config.enableLogging = true;
        Config.spawnMobsNearPlayer = false;
    }

    @Test
    void theEventStateReachesTheClientThroughTheChannel() {
        run("/presence event");
        assertTrue(ClientPresenceState.isActive());
        run("/presence stop");
        assertFalse(ClientPresenceState.isActive());
    }

    @Test
    void theFovNarrowsByStepsDuringTheEventAndWidensAfterIt() {
        // Sixty ticks with no event leave the multiplier at 1.00. Once the event starts it reads
        // 0.85 after 30 ticks and 0.70 after 70. Sixty ticks after the stop it is back at 1.00.
        run("tick 60");
        assertEquals("[client] fov 1.00", run("fov").trim());
        run("/presence event", "tick 30");
        assertEquals(0.85f, ClientPresenceState.getFovMultiplier(), 0.001f);
        run("tick 40");
        assertEquals("[client] fov 0.70", run("fov").trim());
        run("/presence stop", "tick 60");
        assertEquals("[client] fov 1.00", run("fov").trim());
    }

    @Test
    void whispersLoopThroughTheEventAndModeTwoStopsTheSoundsAlreadyPlaying() {
        // A looping rain sound is started straight through the sound manager before any event, so
        // mode 2 has a sound already playing to stop; mode 1 leaves it running.
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(ResourceLocation.parse("weather.rain"),
                SoundSource.WEATHER, 1.0f, 1.0f, RandomSource.create(), true, 0, SoundInstance.Attenuation.NONE, 0, 0, 0, true));
        Config.soundMode = 1;
        String out = run("/presence event");
        assertTrue(out.contains("[client] play presence:whispers MASTER"));
        assertFalse(out.contains("stop minecraft:weather.rain"));
        assertTrue(run("/presence stop").contains("[client] stop presence:whispers"));
        Config.soundMode = 2;
        // The rain from the start is still playing here, because mode 1 did not stop it, so a new
        // event under mode 2 must stop it.
        assertTrue(run("/presence event").contains("[client] stop minecraft:weather.rain"));
    }

    @Test
    void eachSoundModeMutesItsSourcesWhileTheEventRuns() {
        String ambient = "playsound minecraft:ambient.cave ambient", hostile = "playsound minecraft:entity.zombie.ambient hostile";
        // Rows are indexed by sound mode and the columns are ambient, then hostile: mode 0 mutes
        // neither, mode 1 mutes ambient only, and mode 2 mutes both.
        String[][] expected = {{"play", "play"}, {"muted", "play"}, {"muted", "muted"}};
        for (int mode = 0; mode <= 2; mode++) {
            Config.soundMode = mode;
            run("/presence event");
            assertTrue(run(ambient).startsWith("[client] " + expected[mode][0] + " minecraft:ambient.cave AMBIENT"), "mode " + mode);
            assertTrue(run(hostile).startsWith("[client] " + expected[mode][1] + " minecraft:entity.zombie.ambient HOSTILE"), "mode " + mode);
            run("/presence stop");
        }
        // Every event was stopped inside the loop, so the ambient sound plays again even with mode
        // 2 still set.
        assertTrue(run(ambient).startsWith("[client] play"));
    }

    @Test
    void killerSoundsPlayerSoundsAndTheListedGrowlsAlwaysPlay() {
        // Mode 2 mutes hostile sounds, yet the mod's own killer sound, player sounds and the
        // enderman stare still play, while an ordinary neutral sound is muted.
        Config.soundMode = 2;
        run("/presence event");
        assertTrue(run("playsound presence:killer_attack hostile").startsWith("[client] play"));
        assertTrue(run("playsound minecraft:entity.player.hurt players").startsWith("[client] play"));
        assertTrue(run("playsound minecraft:entity.enderman.stare neutral").startsWith("[client] play"));
        assertTrue(run("playsound minecraft:entity.cow.ambient neutral").startsWith("[client] muted"));
        Config.soundMode = 1;
        assertTrue(run("playsound minecraft:entity.wolf.growl neutral").startsWith("[client] play"));
        assertTrue(run("playsound minecraft:entity.cow.ambient neutral").startsWith("[client] muted"));
    }

    @Test
    void aPursuingKillerGetsOneLoopingSoundThatFollowsItAndStopsWhenItIsGone() {
        KillerEntity killer = summon("presence:killer", 30, 64, 0);
        // A killer that is not pursuing gets no pursuit sound; startDespawnTimer is what puts it
        // into pursuit.
        assertFalse(run("tick 5").contains("killer_pursue"));
        killer.startDespawnTimer();
        String out = run("tick 40");
        // Splitting with limit -1 keeps trailing pieces, so the piece count minus one is the
        // number of play lines. Exactly one over 40 ticks means the loop is not restarted every
        // tick.
        assertEquals(1, out.split("\\[client] play presence:killer_pursue HOSTILE", -1).length - 1);
        AbstractSoundInstance sound = (AbstractSoundInstance) Minecraft.getInstance().getSoundManager().getPlaying().stream()
                .filter(s -> s instanceof KillerPursueSound).findFirst().orElseThrow();
        // The sound instance's position tracks the killer's, so the pursuit sound moves with it.
        assertEquals(killer.getX(), sound.getX());
        killer.discard();
        assertTrue(run("tick 1").contains("[client] stop presence:killer_pursue"));
    }
}
