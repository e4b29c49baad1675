package com.solneria;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;

/**
 * AI goal that turns a mob to face the nearest player while the presence event is active.
 *
 * <p><b>Freeze phase</b> — for the first {@link Config#freezeDurationSeconds} seconds after the
 * goal starts, the mob's navigation is stopped.</p>
 *
 * <p><b>Turning rate</b> — the mob's head <em>and</em> body rotation are lerped toward the player
 * at {@value #TURN_SPEED}°/tick, producing a slow turn.</p>
 *
 * <p><b>Slimes</b> — for Slime entities the main yaw ({@code setYRot}) is lerped as well.</p>
 *
 * <p><b>Continuous approach</b> — after the freeze, if {@link Config#mobsApproachPlayer} is true,
 * the mob pathfinds toward the player's current position (recalculated every
 * {@value #PATH_RECALC_INTERVAL} ticks) at {@link Config#mobApproachSpeed}.</p>
 */
public class FacePlayerGoal extends Goal {

    /**
     * The owning mob; each instance serves exactly one mob.
     */
    private final Mob mob;
    /** How many ticks this goal has been running; used to drive the freeze phase. */
    private int ticksActive = 0;
    /** Cooldown ticks before the next growl check fires. */
    private int soundCooldown = 0;
    /** Ticks countdown until next path recalculation. */
    private int pathRecalcDelay = 0;
    /** Maximum head-turn speed in degrees per tick. */
    private static final float TURN_SPEED = 1.5f;
    /** Path recalculation period in ticks. */
    private static final int PATH_RECALC_INTERVAL = 10;
    /** Max distance at which proximity threat sounds play. */
    private static final int GROWL_RANGE = 12;

    /**
     * The goal is bound to this mob for its lifetime and keeps per-mob counters.
     */
    public FacePlayerGoal(Mob mob) {
        this.mob = mob;
        // LOOK handles rotation, MOVE handles pathfinding, JUMP is claimed as well.
        this.setFlags(EnumSet.of(Flag.LOOK, Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Start and stop follow only the global event state, so all mobs carrying the goal toggle
        // together.
        return PresenceManager.isActive();
    }

    @Override
    public boolean canContinueToUse() {
        return PresenceManager.isActive();
    }

    @Override
    public void start() {
        // Cancel any existing navigation when first started; freeze phase will hold here.
        mob.getNavigation().stop();
        // Restarting the goal repeats the full freeze phase; soundCooldown and pathRecalcDelay are
        // not reset and carry over between events.
        ticksActive = 0;
    }

    @Override
    public void stop() {
        // Clear Wolf persistent anger and target.
        if (mob instanceof Wolf wolf) {
            // Undoes the anger applied each tick, so wolves do not stay hostile after the event
            // ends.
            wolf.setRemainingPersistentAngerTime(0);
            wolf.setPersistentAngerTarget(null);
            wolf.setTarget(null);
        }
    }

    @Override
    public void tick() {
        // With the default of 1 second the first 20 ticks only freeze; rotation starts on tick 21.
        ticksActive++;

        // ── Freeze phase ─────────────────────────────────────────────────────────
        // Keep navigation stopped for the first N ticks before rotation begins.
        if (ticksActive <= Config.freezeDurationSeconds * 20) {
            mob.getNavigation().stop();
            return;
        }

        // Freeze phase over — find nearest player (LOS not required).
        // Use injection-range as scan radius when useMaxInjectionRangeLimits is on.
        double scanRange = Config.useMaxInjectionRangeLimits ? Config.maxInjectionRange : 256.0;
        // Nearest player regardless of line of sight; no player in range means the mob does
        // nothing this tick but stays claimed.
        Player nearest = mob.level().getNearestPlayer(mob, scanRange);
        if (nearest == null) return;

        // Keep Wolf angry at the nearest player
        if (mob instanceof Wolf wolf) {
            // 400 ticks is refreshed every tick, so anger never runs out while the event lasts.
            wolf.setRemainingPersistentAngerTime(400);
            wolf.setPersistentAngerTarget(nearest.getUUID());
            wolf.setTarget(nearest);
        }

        // ── Proximity growls ─────────────────────────────────────────────────────
        // Play a threatening sound when the player gets close to certain mob types.
        if (Config.enableProximityGrowls) {
            if (soundCooldown > 0) {
                // The cooldown only counts down while a player is in scan range, since ticks with
                // no player return earlier.
                --soundCooldown;
            } else {
                // When the mob type has no sound the cooldown stays 0, so the distance check
                // repeats every tick.
                float dist = mob.distanceTo(nearest);
                if (dist <= GROWL_RANGE) {
                    SoundEvent sound = getProximitySound();
                    if (sound != null) {
                        mob.level().playSound(null, mob.getX(), mob.getY(), mob.getZ(),
                                sound, SoundSource.NEUTRAL,
                                1.0f, 0.9f + mob.getRandom().nextFloat() * 0.2f);
                        // Randomize next growl in 10-20 seconds (200-400 ticks)
                        soundCooldown = 200 + mob.getRandom().nextInt(200);
                    }
                }
            }
        }

        // ── Slow turn to face player ──────────────────────────────────────────────
        // Horizontal angle only (Y axis).
        double dx = nearest.getX() - mob.getX();
        // Example: a player due south (+Z) gives atan2 = 90°, and 90 - 90 = 0, which is
        // Minecraft's south-facing yaw.
        double dz = nearest.getZ() - mob.getZ();
        // atan2(dz, dx) converted to Minecraft yaw space by subtracting 90.
        float targetYaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;

        // Rotate both head and body toward the player at TURN_SPEED degrees/tick.
        mob.yHeadRot = lerpAngle(mob.yHeadRot, targetYaw, TURN_SPEED);
        // A 180° turn takes 120 ticks (6 seconds) at 1.5° per tick.
        mob.yBodyRot = lerpAngle(mob.yBodyRot, targetYaw, TURN_SPEED);
        // For Slimes: drive getYRot() too.
        if (mob instanceof Slime) {
            // Slime movement follows the main yaw rather than the body rotation, so without this
            // slimes would not visibly turn.
            mob.setYRot(lerpAngle(mob.getYRot(), targetYaw, TURN_SPEED));
        }
        // The look control only pitches the head; its yaw step is 0, so the head yaw keeps the slow
        // lerp above instead of snapping to the player.
        mob.getLookControl().setLookAt(nearest, 0.0f, 360.0f);

        // ── Continuous approach (after freeze) ──────────────────────────────────
        // Each PATH_RECALC_INTERVAL ticks, recalculate where the player is so the mob tracks them.
        if (Config.mobsApproachPlayer) {
            // pathRecalcDelay starts at 0, so the first tick after the freeze paths immediately
            // and later ones follow every 10 ticks.
            if (--pathRecalcDelay <= 0) {
                pathRecalcDelay = PATH_RECALC_INTERVAL;
                mob.getNavigation().moveTo(nearest, Config.mobApproachSpeed);
            }
        } else {
            // Approach disabled — keep path cancelled every tick
            mob.getNavigation().stop();
        }
    }

    /**
     * Returns an appropriate proximity threat sound for the mob type, or null if none.
     * Only certain animal/threatening mob types make sounds.
     */
    private SoundEvent getProximitySound() {
        if (mob instanceof Wolf)      return SoundEvents.WOLF_GROWL;
        if (mob instanceof Cat)       return SoundEvents.CAT_HISS;
        if (mob instanceof EnderMan)  return SoundEvents.ENDERMAN_STARE;
        if (mob instanceof Spider)    return SoundEvents.SPIDER_AMBIENT;
        if (mob instanceof Panda)     return SoundEvents.PANDA_AGGRESSIVE_AMBIENT;
        if (mob instanceof Fox)       return SoundEvents.FOX_AGGRO;
        return null;
    }

    /** Moves {@code current} toward {@code target} by at most {@code maxStep} degrees. */
    private static float lerpAngle(float current, float target, float maxStep) {
        // Example: current 170, target -170 gives diff -340, which wraps to 20, so the mob turns
        // 20° through 180 instead of the long way.
        float diff = target - current;
        // Wrap to [-180°, 180°]
        while (diff > 180.0f)  diff -= 360.0f;
        while (diff < -180.0f) diff += 360.0f;
        if (Math.abs(diff) <= maxStep) return target;
        return current + Math.signum(diff) * maxStep;
    }
}
