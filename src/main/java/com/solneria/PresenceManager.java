/*
 * Runs a timed, server-wide event. A countdown leads to a random roll. On success the event
 * starts, either at once when triggerMode is 1 or, for any other mode, once some player can see
 * enough living mobs. Starting the event attaches a FacePlayerGoal to mobs near players and tells
 * clients. All state is static and shared by every level and player. While the event runs, each
 * tick() call swaps tracked mobs within 2 blocks of a player for KillerEntity, adds newly eligible
 * mobs every 20 calls and spawns extra mobs at a steady rate. When the duration runs out,
 * deactivate() strips the goals, starts despawn timers on killers and restarts the countdown.
 */
package com.solneria;

import com.solneria.entity.KillerEntity;
import com.solneria.network.ModNetwork;
import com.solneria.network.PresenceStatePacket;
import com.solneria.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side authority for all Presence event state.
 */
public class PresenceManager {

    /**
     * -1 marks "not yet started"; the first tick() sees a negative value and loads the countdown
     * from Config, so the first wait uses whatever the config holds at that moment.
     */
    private static int ticksUntilCheck = -1;
    private static int activeTicksRemaining = 0;
    private static boolean active = false;
    /** True while a roll succeeded but the LOS mob threshold hasn't been met yet (Mode 2). */
    private static boolean pendingEvent = false;
    /** Throttle for re-checking LOS conditions while pending, to avoid per-tick LOS spam. */
    private static int pendingCheckCooldown = 0;
    private static final Random RANDOM = new Random();

    /**
     * Keeps the exact goal instance added to each mob so that it can be removed later. Being
     * weak-keyed, an entry can vanish once nothing else references the mob.
     */
    private static final Map<Mob, FacePlayerGoal> activeGoals = new WeakHashMap<>();
    /** Re-check loaded mobs periodically during an active event to catch newly loaded chunks. */
    private static int eligibilityRecheckTimer = 0;
    private static final int ELIGIBILITY_RECHECK_INTERVAL = 20; // every 20 ticks
    /** Tick counter between mob spawns during an active event. */
    private static int spawnTickTimer = 0;
    /** Ticks between spawns — evenly spreads mobSpawnLimit over the event duration. */
    private static int spawnInterval = 1;
    /** How many mobs have been spawned so far this event. */
    private static int spawnedThisEvent = 0;

    /**
     * Ordinary pool used when mobSpawnMode is not 1; each entry has an equal chance.
     */
    private static final EntityType<? extends Mob>[] SPAWN_POOL = new EntityType[]{
            EntityType.ZOMBIE,
            EntityType.SKELETON,
            EntityType.ENDERMAN,
            EntityType.CREEPER,
            EntityType.SPIDER
    };

    /**
     * Used instead of SPAWN_POOL with probability difficultMobSpawnChance, but only when
     * difficultMobSpawnPossible is set.
     */
    private static final EntityType<? extends Mob>[] DIFFICULT_MOB_POOL = new EntityType[]{
            EntityType.WARDEN,
            EntityType.RAVAGER,
            EntityType.EVOKER,
            EntityType.VEX,
            EntityType.WITCH,
            EntityType.VINDICATOR
    };

    public static boolean isActive() {
        return active;
    }

    /** Returns true if the given mob is currently tracked in an active presence event. */
    public static boolean hasMobGoal(Mob mob) {
        return activeGoals.containsKey(mob);
    }

    /** Force-activates the event immediately, bypassing the roll. Returns false if already active. */
    public static boolean forceActivate(MinecraftServer server) {
        if (active) return false;
        pendingEvent = false;
        activate(server);
        return true;
    }

    /** Force-deactivates the running event immediately. Returns false if not active. */
    public static boolean forceDeactivate(MinecraftServer server) {
        if (!active) return false;
        deactivate(server);
        return true;
    }

    /** Returns seconds remaining in the current active event, or 0 if inactive. */
    public static int getActiveSecondsRemaining() {
        // Integer division truncates, so 39 remaining ticks report as 1 second.
        return active ? Math.max(0, activeTicksRemaining / 20) : 0;
    }

    /** Returns seconds until the next roll check fires. */
    public static int getSecondsUntilCheck() {
        // Clamped because the value is -1 before the first tick().
        return Math.max(0, ticksUntilCheck / 20);
    }

    /** True when an event is waiting for LOS mob conditions to be met (Mode 2 only). */
    public static boolean isPendingEvent() {
        return pendingEvent;
    }

    public static void tick(MinecraftServer server) {
        // Lazy start of the countdown on the first call.
        if (ticksUntilCheck < 0) resetTimer();

        if (!active) {
            if (pendingEvent) {
                // Waiting for LOS mob threshold — re-check every 3 seconds
                if (--pendingCheckCooldown <= 0) {
                    pendingCheckCooldown = 60;
                    if (canActivate(server)) {
                        if (Config.enableLogging)
                            SolneRia.LOGGER.info("[Presence] Pending event: mob threshold reached, activating.");
                        pendingEvent = false;
                        activate(server);
                    }
                }
                // Returning here freezes the normal countdown; a pending event is cleared only by
                // a successful check or by forceActivate.
                return;
            }

            if (--ticksUntilCheck <= 0) {
                double roll = RANDOM.nextDouble();
                // nextDouble() is in [0,1), so a rollChance of 0.25 succeeds about one time in
                // four; 1 or more always succeeds, and 0 or less never does.
                boolean success = roll < Config.rollChance;
                if (Config.enableLogging)
                    SolneRia.LOGGER.info("[Presence] Roll check: rolled {}, threshold {} - {}",
                            String.format("%.4f", roll), String.format("%.4f", Config.rollChance),
                            success ? "SUCCESS, checking mobs" : "no event, resetting timer");
                // The countdown is not reset on this path; deactivate() resets it when the event
                // ends.
                if (success) {
                    if (canActivate(server)) {
                        activate(server);
                    } else {
                        if (Config.enableLogging)
                            SolneRia.LOGGER.info("[Presence] Roll succeeded but Mode 2 LOS check failed ({} visible mobs required). Holding event until mobs arrive.", Config.minVisibleMobs);
                        pendingEvent = true;
                        pendingCheckCooldown = 60; // check again in 3 seconds
                    }
                } else {
                    resetTimer();
                }
            }
        } else {
            // Decrement comes first, so a 10-second event (200 ticks) ends on its 200th active
            // call, and a duration of 0 ends on the first.
            if (--activeTicksRemaining <= 0) {
                deactivate(server);
            } else {
                // Replacement runs every call. The eligibility scan is throttled to once per
                // ELIGIBILITY_RECHECK_INTERVAL calls, and spawning to once per spawnInterval
                // calls.
                checkAndReplaceNearbyMobs(server);
                if (++eligibilityRecheckTimer >= ELIGIBILITY_RECHECK_INTERVAL) {
                    eligibilityRecheckTimer = 0;
                    injectNewlyEligibleMobs(server);
                }
                if (++spawnTickTimer >= spawnInterval) {
                    spawnTickTimer = 0;
                    spawnOneMobNearPlayer(server);
                }
            }
        }
    }

    /** Injects the FacePlayerGoal into any mob that isn't already tracked. */
    public static void addGoalToMob(Mob mob) {
        // Guards against duplicates so a mob never holds two FacePlayerGoals. Priority 0 puts the
        // goal ahead of the mob's other goals.
        if (activeGoals.containsKey(mob)) return;
        // Wake up sleeping mobs so they can turn to face the player
        if (mob.isSleeping()) mob.stopSleeping();
        FacePlayerGoal goal = new FacePlayerGoal(mob);
        mob.goalSelector.addGoal(0, goal);
        activeGoals.put(mob, goal);
    }

    private static boolean canActivate(MinecraftServer server) {
        // Checks each player in each level separately and counts every living mob in that level
        // the player can see, with no distance limit. The first player reaching minVisibleMobs is
        // enough. With no players it returns false.
        if (Config.triggerMode == 1) return true;
        for (ServerLevel level : server.getAllLevels()) {
            for (ServerPlayer player : level.players()) {
                int visibleMobs = 0;
                for (Entity entity : level.getAllEntities()) {
                    if (entity instanceof Mob mob && mob.isAlive()
                            && player.hasLineOfSight(mob)) {
                        visibleMobs++;
                    }
                }
                if (visibleMobs >= Config.minVisibleMobs) return true;
            }
        }
        return false;
    }

    private static void resetTimer() {
        // Converts seconds to ticks: 300 seconds gives 6000.
        ticksUntilCheck = Config.minTimeSeconds * 20;
    }

    /**
     * Returns true if the mob is within injection range of any player.
     * If useMaxInjectionRangeLimits is true, the mob must be within maxInjectionRange
     * and maxYDelta of the player; otherwise it must be within 256 blocks and in line of sight.
     */
    public static boolean isEligibleMob(Mob mob, List<ServerPlayer> players) {
        // Squared so it can be compared with distanceToSqr without a square root: a range of 32
        // gives 1024.
        double rangeSq = (double) Config.maxInjectionRange * Config.maxInjectionRange;
        int yDelta = Config.maxYDelta;
        for (ServerPlayer player : players) {
            if (Config.useMaxInjectionRangeLimits) {
                // Tight 3D range check — mob must be within range distance and Y delta
                if (Math.abs(mob.getY() - player.getY()) <= yDelta
                        && mob.distanceToSqr(player) <= rangeSq) {
                    return true;
                }
            } else {
                // Any mob the player can see within 256 blocks
                if (mob.distanceToSqr(player) <= 65536.0
                        && player.hasLineOfSight(mob)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void activate(MinecraftServer server) {
        active = true;
        activeTicksRemaining = Config.eventDurationSeconds * 20;
        eligibilityRecheckTimer = 0;
        spawnedThisEvent = 0;
        // Spreads the spawn limit evenly over the event: 60 seconds (1200 ticks) with a limit of
        // 10 gives one spawn every 120 ticks. The max(1, ...) keeps the interval at one tick or
        // more when the limit exceeds the tick count.
        spawnInterval = Math.max(1, (Config.eventDurationSeconds * 20) / Config.mobSpawnLimit);
        spawnTickTimer = 0;

        int mobCount = 0;

        for (ServerLevel level : server.getAllLevels()) {
            List<ServerPlayer> players = level.players();
            // Eligibility needs a player in the same level, so levels without players are skipped.
            if (players.isEmpty()) continue;

            for (Entity entity : level.getAllEntities()) {
                // Existing killers are left out of this scan; killers created during the event are
                // added directly through addGoalToMob.
                if (entity instanceof KillerEntity) continue;
                if (!(entity instanceof Mob mob)) continue;

                if (!isEligibleMob(mob, players)) continue;

                addGoalToMob(mob);
                mobCount++;
            }
        }

        if (Config.enableLogging)
            SolneRia.LOGGER.info("[Presence] Presence event activated (Mode {}). Duration: {}s. Goals injected into {} mobs.",
                    Config.triggerMode, Config.eventDurationSeconds, mobCount);

        broadcastState(server, true);
    }

    /** Scans loaded mobs during an active event and injects goals into any newly in-range mobs. */
    private static void injectNewlyEligibleMobs(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            List<ServerPlayer> players = level.players();
            if (players.isEmpty()) continue;

            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof KillerEntity) continue;
                if (!(entity instanceof Mob mob)) continue;
                // Skips already-tracked mobs before the line-of-sight test, which is the costly
                // part of isEligibleMob.
                if (activeGoals.containsKey(mob)) continue;
                if (!isEligibleMob(mob, players)) continue;

                addGoalToMob(mob);
            }
        }
    }

    /** Replaces any mob that walks to within 2 blocks of a player with a real KillerEntity. */
    private static void checkAndReplaceNearbyMobs(MinecraftServer server) {
        if (!Config.replaceMobWithKiller) return;
        // 4.0 is 2 blocks squared.
        final double REPLACE_DISTANCE_SQ = 4.0;
        for (ServerLevel level : server.getAllLevels()) {
            // Candidates are collected first and replaced afterwards, because the replacement loop
            // removes from and adds to activeGoals, which cannot be done while iterating its key
            // set.
            List<Mob> toReplace = new ArrayList<>();
            for (Mob mob : activeGoals.keySet()) {
                // Each pass over a level handles only the tracked mobs living in that level.
                if (mob == null || !mob.isAlive() || mob.level() != level) continue;
                // Killers are tracked too, but they are never replaced again.
                if (mob instanceof KillerEntity) continue;
                for (ServerPlayer player : level.players()) {
                    if (mob.distanceToSqr(player) <= REPLACE_DISTANCE_SQ) {
                        toReplace.add(mob);
                        break;
                    }
                }
            }
            for (Mob mob : toReplace) {
                double x = mob.getX(), y = mob.getY(), z = mob.getZ();
                // Position is read before discard(). The goal is unhooked and the map entry
                // removed before the mob is discarded.
                FacePlayerGoal goal = activeGoals.remove(mob);
                if (goal != null) mob.goalSelector.removeGoal(goal);
                mob.discard();
                KillerEntity killer = ModEntities.KILLER.get().create(level);
                // If creation fails, the original mob is already gone and nothing takes its place.
                if (killer == null) continue;
                // Picks skin 0, 1 or 2.
                killer.setSkinId(RANDOM.nextInt(3));
                AttributeInstance speed = killer.getAttribute(Attributes.MOVEMENT_SPEED);
                if (speed != null) speed.setBaseValue(Config.killerSpeed);
                // Random yaw from 0 to 360 degrees, level pitch.
                killer.moveTo(x, y, z, RANDOM.nextFloat() * 360f, 0f);
                level.addFreshEntity(killer);
                addGoalToMob(killer);
                // 30 particles centred one block above the feet, spread 0.3/0.5/0.3 on the axes,
                // at zero speed.
                level.sendParticles(ParticleTypes.POOF,
                    x, y + 1.0, z, 30, 0.3, 0.5, 0.3, 0.0);
                // Pitch varies between 0.8 and 1.2 so repeated spawns don't sound identical.
                float lurkPitch = 0.8f + RANDOM.nextFloat() * 0.4f;
                level.playSound(null, x, y, z, ModSounds.KILLER_LURKING.get(), SoundSource.HOSTILE, 1.5f, lurkPitch);
            }
        }
    }

    private static void deactivate(MinecraftServer server) {
        active = false;
        // Goals are removed and the map cleared before killers are told to despawn, so killers
        // stop being tracked at the same moment.
        removeAllGoals();

        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof KillerEntity killer) {
                    // Applies to every loaded KillerEntity, whether or not the event tracked it.
                    killer.startDespawnTimer();
                }
            }
        }

        if (Config.enableLogging)
            SolneRia.LOGGER.info("[Presence] Presence event ended. Next check in {}s.", Config.minTimeSeconds);
        broadcastState(server, false);
        // Runs after the broadcast; it also covers forceDeactivate, so a forced stop restarts the
        // full countdown too.
        resetTimer();
    }

    private static void removeAllGoals() {
        for (Map.Entry<Mob, FacePlayerGoal> entry : activeGoals.entrySet()) {
            Mob mob = entry.getKey();
            // Dead mobs are skipped, but clear() still drops their entries.
            if (mob == null || !mob.isAlive()) continue;
            mob.goalSelector.removeGoal(entry.getValue());
        }
        activeGoals.clear();
    }

    // ── Mob Auto-Spawning ─────────────────────────────────────────────────────

    /** Tries to spawn one mob near each player per call, until the event's spawn limit is reached. */
    private static void spawnOneMobNearPlayer(MinecraftServer server) {
        if (!Config.spawnMobsNearPlayer) return;
        // Only successful spawns count, so failed placements don't use up the limit.
        if (spawnedThisEvent >= Config.mobSpawnLimit) return;

        int range = Config.mobSpawnRange;
        for (ServerLevel level : server.getAllLevels()) {
            for (ServerPlayer player : level.players()) {
                // Rechecked for each player: with 3 players and 1 slot left, only the first player
                // in iteration order gets a spawn.
                if (spawnedThisEvent >= Config.mobSpawnLimit) return;

                if (Config.mobSpawnMode == 1) {
                    if (trySpawnKiller(level, player, range)) spawnedThisEvent++;
                } else {
                    // With difficultMobSpawnChance 0.1, about 10% of spawns come from the
                    // difficult pool.
                    EntityType<? extends Mob> type = (Config.difficultMobSpawnPossible
                            && RANDOM.nextDouble() < Config.difficultMobSpawnChance)
                            ? DIFFICULT_MOB_POOL[RANDOM.nextInt(DIFFICULT_MOB_POOL.length)]
                            : SPAWN_POOL[RANDOM.nextInt(SPAWN_POOL.length)];
                    if (trySpawnMob(level, player, type, range)) spawnedThisEvent++;
                }
            }
        }
    }

    private static boolean trySpawnKiller(ServerLevel level, ServerPlayer player, int range) {
        // Searches a near ring from 8 to range blocks (30 tries), then a far ring from range to
        // 2×range (20 tries), 50 in all as logged. For a range of 24 that is 8–24 and then 24–48.
        BlockPos pos = findSpawnPosNear(level, player, 8, range, 30);
        if (pos == null) pos = findSpawnPosNear(level, player, range, range * 2, 20);
        if (pos == null) {
            if (Config.enableLogging)
                SolneRia.LOGGER.info("[Presence] Could not find valid spawn position for killer after {} attempts.", 50);
            return false;
        }
        KillerEntity killer = ModEntities.KILLER.get().create(level);
        if (killer == null) return false;
        killer.setSkinId(RANDOM.nextInt(3));
        AttributeInstance speed = killer.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.setBaseValue(Config.killerSpeed);
        // +0.5 centres the killer on the block.
        double x = pos.getX() + 0.5, y = pos.getY(), z = pos.getZ() + 0.5;
        killer.moveTo(x, y, z, RANDOM.nextFloat() * 360f, 0f);
        level.addFreshEntity(killer);
        addGoalToMob(killer);
        level.sendParticles(ParticleTypes.POOF,
            x, y + 1.0, z, 30, 0.3, 0.5, 0.3, 0.0);
        float lurkPitch = 0.8f + RANDOM.nextFloat() * 0.4f;
        level.playSound(null, x, y, z, ModSounds.KILLER_LURKING.get(), SoundSource.HOSTILE, 1.5f, lurkPitch);
        if (Config.enableLogging)
            SolneRia.LOGGER.info("[Presence] Spawned killer at {}", pos);
        return true;
    }

    /** Finds a valid spawn position in a ring between minDist and maxDist from the player. */
    private static BlockPos findSpawnPosNear(ServerLevel level, ServerPlayer player, int minDist, int maxDist, int attempts) {
        for (int i = 0; i < attempts; i++) {
            double angle = RANDOM.nextDouble() * 2 * Math.PI;
            // The ring width is at least 1. With a range under 8 the first ring therefore becomes
            // a 1-block band starting at 8. For 8..24 the distance is 8 + r × 16.
            double dist = minDist + RANDOM.nextDouble() * Math.max(1, maxDist - minDist);
            int bx = (int) Math.floor(player.getX() + Math.cos(angle) * dist);
            int bz = (int) Math.floor(player.getZ() + Math.sin(angle) * dist);
            // The search starts at the player's Y, truncated to an int; findGround then scans up
            // and down from there.
            BlockPos origin = new BlockPos(bx, (int) player.getY(), bz);
            // An unloaded column still uses up one attempt.
            if (!level.isLoaded(origin)) continue;
            BlockPos pos = findGround(level, origin);
            if (pos != null) return pos;
        }
        return null;
    }

    private static boolean trySpawnMob(ServerLevel level, ServerPlayer player, EntityType<? extends Mob> type, int range) {
        // Same two-ring search as trySpawnKiller, but the mob is created inside the loop, so a
        // failed create() uses up an attempt.
        if (trySpawnInRange(level, player, type, 8, range, 30)) return true;
        if (trySpawnInRange(level, player, type, range, range * 2, 20)) return true;
        if (Config.enableLogging)
            SolneRia.LOGGER.info("[Presence] Could not find valid spawn position for {} after {} attempts.", type.getDescriptionId(), 50);
        return false;
    }

    private static boolean trySpawnInRange(ServerLevel level, ServerPlayer player, EntityType<? extends Mob> type,
                                           int minDist, int maxDist, int attempts) {
        for (int i = 0; i < attempts; i++) {
            double angle = RANDOM.nextDouble() * 2 * Math.PI;
            double dist = minDist + RANDOM.nextDouble() * Math.max(1, maxDist - minDist);
            int bx = (int) Math.floor(player.getX() + Math.cos(angle) * dist);
            int bz = (int) Math.floor(player.getZ() + Math.sin(angle) * dist);
            BlockPos origin = new BlockPos(bx, (int) player.getY(), bz);
            if (!level.isLoaded(origin)) continue;
            BlockPos pos = findGround(level, origin);
            if (pos == null) continue;
            Mob mob = type.create(level);
            if (mob == null) continue;
            mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, RANDOM.nextFloat() * 360f, 0f);
            // Runs the type's normal spawn initialisation with the local difficulty before the mob
            // is added to the world.
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.MOB_SUMMONED, null);
            level.addFreshEntity(mob);
            addGoalToMob(mob);
            if (Config.enableLogging)
                SolneRia.LOGGER.info("[Presence] Spawned {} at {}", type.getDescriptionId(), pos);
            return true;
        }
        return false;
    }

    private static BlockPos findGround(ServerLevel level, BlockPos origin) {
        // Scans 21 heights from 10 below to 10 above, lowest first, so it returns the lowest valid
        // spot; under an overhang that can be a cave floor rather than the surface.
        for (int dy = -10; dy <= 10; dy++) {
            BlockPos pos = origin.above(dy);
            if (isValidSpawnPos(level, pos)) return pos;
        }
        return null;
    }

    private static boolean isValidSpawnPos(ServerLevel level, BlockPos pos) {
        if (!level.isLoaded(pos)) return false;
        BlockState ground = level.getBlockState(pos.below());
        // The ground must be a solid, non-air block with no fluid in it. The spot itself and the
        // block above must be air, which gives two blocks of headroom.
        if (ground.isAir() || !ground.getFluidState().isEmpty()) return false;
        if (!level.getBlockState(pos).isAir()) return false;
        if (!level.getBlockState(pos.above()).isAir()) return false;
        if (!level.getFluidState(pos).isEmpty()) return false;
        return true;
    }

    /** Snaps each affected mob's rotation to face its nearest player. */
    public static void enforceRotations(MinecraftServer server) {
        // No effect unless an event is active. Mobs with no player within 256 blocks keep their
        // rotation.
        if (!active) return;
        for (Mob mob : activeGoals.keySet()) {
            if (mob == null || !mob.isAlive()) continue;
            Player nearest = mob.level().getNearestPlayer(mob, 256.0);
            if (nearest == null) continue;
            double dx = nearest.getX() - mob.getX();
            double dz = nearest.getZ() - mob.getZ();
            // atan2 gives the angle from +X. Subtracting 90 converts it to Minecraft yaw, where 0
            // faces +Z. A player due +Z gives 90 − 90 = 0; a player due +X gives 0 − 90 = −90.
            float targetYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
            mob.yHeadRot = targetYaw;
            mob.yBodyRot = targetYaw;
            mob.setYRot(targetYaw);

            // Stop them from walking towards the player if that is disabled
            if (!Config.mobsApproachPlayer) {
                mob.getNavigation().stop();
                // Zeroes horizontal velocity but keeps vertical, so stopped mobs still fall.
                mob.setDeltaMovement(mob.getDeltaMovement().multiply(0.0, 1.0, 0.0));
            }
        }
    }

    private static void broadcastState(MinecraftServer server, boolean state) {
        PresenceStatePacket packet = new PresenceStatePacket(state);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Each online player gets the packet, whatever level they are in.
            ModNetwork.INSTANCE.send(packet, PacketDistributor.PLAYER.with(player));
        }
    }
}
