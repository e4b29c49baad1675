/*
 * Tests the event cycle on the server: the roll timer and event length, trigger mode 2 waiting on
 * mobs in sight, and which mobs get the event goal and when. It also covers the freeze and
 * approach, wolves, damage canceling and the /presence commands. Ticks are 20 to a second, so
 * minTimeSeconds 10 is 200 ticks and a 5-second event is 100.
 */
package com.solneria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import org.junit.jupiter.api.Test;

class PresenceEventTest extends HostTest {

    @Test
    void failedRollRestartsTheTimerAndAnEventEndsAfterItsDuration() {
        // With rollChance 0 and trigger mode 1, the check at tick 200 fails. The countdown reads 0
        // at tick 199, then restarts at 10 seconds with no event.
        Config.minTimeSeconds = 10;
        Config.rollChance = 0.0;
        Config.triggerMode = 1;
        Config.eventDurationSeconds = 5;
        restartTimer();
        run("tick 199");
        assertEquals(0, PresenceManager.getSecondsUntilCheck());
        run("tick 1");
        assertFalse(PresenceManager.isActive());
        assertEquals(10, PresenceManager.getSecondsUntilCheck());

        Config.rollChance = 1.0;
        // With rollChance 1, the next check 200 ticks later starts the event, which lasts 100
        // ticks. Ending it restarts the countdown at 10 seconds.
        run("tick 200");
        assertTrue(PresenceManager.isActive());
        run("tick 99");
        assertTrue(PresenceManager.isActive());
        run("tick 1");
        assertFalse(PresenceManager.isActive());
        assertEquals(10, PresenceManager.getSecondsUntilCheck());
    }

    @Test
    void modeTwoWaitsUntilOnePlayerSeesEnoughLivingMobs() {
        Config.enableLogging = true;
        Config.minTimeSeconds = 10;
        Config.rollChance = 1.0;
        restartTimer();
        summon("zombie", 5, 64, 0);
        summon("zombie", 0, 64, 6);
        // Two stone blocks at z -5 stand between the player and the zombie at z -8. Only the other
        // two zombies are in sight, so the roll leaves the event pending.
        run("setblock 0 64 -5 stone", "setblock 0 65 -5 stone");
        summon("zombie", 0.5, 64, -8);
        run("tick 200");
        assertTrue(PresenceManager.isPendingEvent());
        assertTrue(run("/presence status").contains("PENDING"));

        // A third zombie in sight is enough, and the event then starts on the 60th tick, not the
        // 59th.
        summon("zombie", -6, 64, 0);
        run("tick 59");
        assertFalse(PresenceManager.isActive());
        run("tick 1");
        assertTrue(run("/presence status").contains("ACTIVE"));
    }

    @Test
    void eligibleMobsGetTheGoalAtActivationOnJoiningAndOnComingInRange() {
        Mob inSight = summon("zombie", 5, 64, 0);
        run("setblock 0 64 -5 stone", "setblock 0 65 -5 stone");
        Mob behindWall = summon("zombie", 0.5, 64, -8);
        Mob far = summon("zombie", 300, 64, 0);
        PresenceManager.forceActivate(server);
        assertTrue(PresenceManager.hasMobGoal(inSight));
        assertFalse(PresenceManager.hasMobGoal(behindWall));
        assertFalse(PresenceManager.hasMobGoal(far));

        // A mob that joins during the event gets the goal at once. One moved from 300 to 20 blocks
        // away gets it within 20 ticks.
        assertTrue(PresenceManager.hasMobGoal(summon("zombie", -5, 64, 0)));
        far.setPos(20, 64, 0);
        run("tick 20");
        assertTrue(PresenceManager.hasMobGoal(far));

        PresenceManager.forceDeactivate(server);
        assertFalse(PresenceManager.hasMobGoal(inSight));
        // Ending the event removes the goal and leaves the mob with no running goals.
        assertTrue(inSight.goalSelector.getRunningGoals().isEmpty());
    }

    @Test
    void rangeLimitsReplaceTheSightCheck() {
        // With range limits on, distance alone decides. The walled zombie 8 blocks off qualifies,
        // one 20 blocks off exceeds 16, and one 10 blocks up exceeds the y limit of 8.
        Config.useMaxInjectionRangeLimits = true;
        Config.maxInjectionRange = 16;
        Config.maxYDelta = 8;
        run("setblock 0 64 -5 stone", "setblock 0 65 -5 stone");
        Mob behindWall = summon("zombie", 0.5, 64, -8);
        Mob tooFar = summon("zombie", 20, 64, 0);
        Mob tooHigh = summon("zombie", 3, 74, 0);
        PresenceManager.forceActivate(server);
        assertTrue(PresenceManager.hasMobGoal(behindWall));
        assertFalse(PresenceManager.hasMobGoal(tooFar));
        assertFalse(PresenceManager.hasMobGoal(tooHigh));
    }

    @Test
    void mobsFreezeThenFaceAndApproachThePlayerOrAreHeldInPlace() {
        Mob walker = summon("zombie", 10.5, 64, 0.5);
        PresenceManager.forceActivate(server);
        // For the first 20 ticks the zombie stays at x 10.5 and turns its body to yaw 90. Within
        // the next 40 ticks it has walked below x 9.
        run("tick 20");
        assertEquals(10.5, walker.getX());
        assertEquals(90.0f, walker.yBodyRot, 0.01);
        run("tick 40");
        assertTrue(walker.getX() < 9.0);

        // Turning approach off mid-event holds the mob where it stands.
        Config.mobsApproachPlayer = false;
        double x = walker.getX();
        run("tick 40");
        assertEquals(x, walker.getX());
    }

    @Test
    void wolvesGrowlAndTurnAngryThenCalmDownWhenTheEventEnds() {
        Wolf wolf = summon("minecraft:wolf", 5.5, 64, 0.5);
        PresenceManager.forceActivate(server);
        // Within 21 ticks, a wolf 5.5 blocks away growls, turns angry and targets the player;
        // deactivation clears both.
        assertTrue(run("tick 21").contains("[world] sound minecraft:entity.wolf.growl NEUTRAL"));
        assertTrue(wolf.isAngry());
        assertSame(player, wolf.getTarget());
        PresenceManager.forceDeactivate(server);
        assertFalse(wolf.isAngry());
        assertNull(wolf.getTarget());

        Config.enableProximityGrowls = false;
        PresenceManager.forceActivate(server);
        assertFalse(run("tick 40").contains("growl"));
    }

    @Test
    void fireDamageToGoalMobsAndMobDamageToPlayersAreCanceledOnlyWhileActive() {
        Mob zombie = summon("zombie", 5, 64, 0);
        String id = String.valueOf(zombie.getId());
        PresenceManager.forceActivate(server);
        // While the event is active, 2 fire damage to the goal mob and 3 mob-attack damage to the
        // player are canceled, while 1 generic damage goes through: the zombie drops from 20 to 19
        // and the player stays at 20. After the event both kinds go through, so 19 - 2 = 17 and 20
        // - 3 = 17.
        run("damage " + id + " 2 on_fire", "damage player 3 mob_attack " + id, "damage " + id + " 1 generic");
        assertEquals(19.0f, zombie.getHealth());
        assertEquals(20.0f, player.getHealth());

        PresenceManager.forceDeactivate(server);
        run("damage " + id + " 2 on_fire", "damage player 3 mob_attack " + id);
        assertEquals(17.0f, zombie.getHealth());
        assertEquals(17.0f, player.getHealth());
    }

    @Test
    void commandsNeedLoggingAndReportTheirErrors() {
        assertTrue(run("/presence status").contains("Unknown or incomplete command"));
        Config.enableLogging = true;
        // The replies show the defaults: a 600-second roll timer, a 10.0% chance and 60-second
        // events. Stopping with no event, and starting a second event while one runs, both report
        // errors.
        assertTrue(run("/presence stop").contains("(error) No presence event is currently running."));
        assertTrue(run("/presence status").contains("IDLE - next roll check in 600s, 10.0% chance."));
        assertTrue(run("/presence event").contains("Presence event forced. Running for 60s."));
        assertTrue(run("/presence event").contains("(error) A presence event is already running (60s remaining)"));
        assertTrue(run("/presence status").contains("ACTIVE - 60s remaining."));
        assertTrue(run("/presence stop").contains("Presence event ended. Next roll check in 600s."));
        assertFalse(PresenceManager.isActive());
    }
}
