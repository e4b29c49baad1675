/*
 * Defines the mod's settings as a Forge config spec, built once in the static initializer with
 * nested sections under "general". On each config event on the mod bus, onLoad copies every spec
 * value into a plain public static field, and the rest of the mod reads those fields. Until the
 * first event fires, those fields hold Java defaults (0, 0.0, false), not the spec defaults, so
 * freezeDurationSeconds reads 0 and logging is off. save writes the spec's values back to the
 * config file, and it does nothing until onLoad has captured a config.
 */
package com.solneria;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Registered on the MOD bus, so the static onLoad receives the config lifecycle events. Because it
 * listens to the base ModConfigEvent type, it runs on both the initial load and later reloads, and
 * each run re-copies every value.
 */
@Mod.EventBusSubscriber(modid = "presence", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Assigned at the very end of the static block, after every value has been defined. Calling
     * get() on any handle below before Forge has loaded the file for this spec fails.
     */
    static final ForgeConfigSpec SPEC;
    /**
     * Null until the first onLoad. If more than one config of this mod fires events, the last one
     * seen is kept.
     */
    private static ModConfig activeConfig;
    /**
     * Spec handles: get() returns the value from the loaded file, or the default if the entry is
     * missing.
     */
    static final ForgeConfigSpec.IntValue MIN_TIME_SECONDS;
    static final ForgeConfigSpec.IntValue EVENT_DURATION_SECONDS;
    static final ForgeConfigSpec.DoubleValue ROLL_CHANCE;
    static final ForgeConfigSpec.IntValue TRIGGER_MODE;
    static final ForgeConfigSpec.IntValue MIN_VISIBLE_MOBS;
    static final ForgeConfigSpec.IntValue FREEZE_DURATION_SECONDS;
    static final ForgeConfigSpec.BooleanValue MOBS_APPROACH_PLAYER;
    static final ForgeConfigSpec.DoubleValue MOB_APPROACH_SPEED;
    static final ForgeConfigSpec.BooleanValue ENABLE_PROXIMITY_GROWLS;
    static final ForgeConfigSpec.BooleanValue REPLACE_MOB_WITH_KILLER;
    static final ForgeConfigSpec.IntValue DESPAWN_KILLER_AFTER;
    static final ForgeConfigSpec.DoubleValue KILLER_SPEED;
    static final ForgeConfigSpec.DoubleValue NARROW_FOV_BY;
    static final ForgeConfigSpec.IntValue SOUND_MODE;
    static final ForgeConfigSpec.BooleanValue ENABLE_LOGGING;
    static final ForgeConfigSpec.BooleanValue USE_MAX_INJECTION_RANGE_LIMITS;
    static final ForgeConfigSpec.IntValue MAX_INJECTION_RANGE;
    static final ForgeConfigSpec.IntValue MAX_Y_DELTA;
    static final ForgeConfigSpec.BooleanValue SPAWN_MOBS_NEAR_PLAYER;
    static final ForgeConfigSpec.IntValue MOB_SPAWN_MODE;
    static final ForgeConfigSpec.IntValue MOB_SPAWN_LIMIT;
    static final ForgeConfigSpec.IntValue MOB_SPAWN_RANGE;
    static final ForgeConfigSpec.BooleanValue DIFFICULT_MOB_SPAWN_POSSIBLE;
    static final ForgeConfigSpec.DoubleValue DIFFICULT_MOB_SPAWN_CHANCE;
    /**
     * Copies refreshed by onLoad. Assigning to these fields does not change the spec, so save does
     * not persist such edits.
     */
    public static int minTimeSeconds;
    public static int eventDurationSeconds;
    public static double rollChance;
    public static int soundMode;
    public static int freezeDurationSeconds;
    public static double narrowFovBy;
    public static boolean mobsApproachPlayer;
    public static double mobApproachSpeed;
    public static boolean enableProximityGrowls;
    public static boolean replaceMobWithKiller;
    public static int despawnKillerAfter;
    public static double killerSpeed;
    public static int triggerMode;
    public static int minVisibleMobs;
    public static boolean enableLogging;
    public static boolean useMaxInjectionRangeLimits;
    public static int maxInjectionRange;
    public static int maxYDelta;
    public static boolean spawnMobsNearPlayer;
    public static int mobSpawnMode;
    public static int mobSpawnLimit;
    public static int mobSpawnRange;
    public static boolean difficultMobSpawnPossible;
    public static double difficultMobSpawnChance;

    /**
     * Persists the values held by the spec handles, not the static copies. It is a no-op before
     * any load event.
     */
    public static void save() {
        if (activeConfig != null) {
            activeConfig.save();
        }
    }

    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        // Kept so that save can reach the same ModConfig that triggered this load.
        activeConfig = event.getConfig();
        // Values are already clamped to their defineInRange bounds.
        minTimeSeconds = MIN_TIME_SECONDS.get();
        eventDurationSeconds = EVENT_DURATION_SECONDS.get();
        rollChance = ROLL_CHANCE.get();
        soundMode = SOUND_MODE.get();
        freezeDurationSeconds = FREEZE_DURATION_SECONDS.get();
        narrowFovBy = NARROW_FOV_BY.get();
        mobsApproachPlayer = MOBS_APPROACH_PLAYER.get();
        mobApproachSpeed = MOB_APPROACH_SPEED.get();
        enableProximityGrowls = ENABLE_PROXIMITY_GROWLS.get();
        replaceMobWithKiller = REPLACE_MOB_WITH_KILLER.get();
        despawnKillerAfter = DESPAWN_KILLER_AFTER.get();
        killerSpeed = KILLER_SPEED.get();
        triggerMode = TRIGGER_MODE.get();
        minVisibleMobs = MIN_VISIBLE_MOBS.get();
        enableLogging = ENABLE_LOGGING.get();
        useMaxInjectionRangeLimits = USE_MAX_INJECTION_RANGE_LIMITS.get();
        maxInjectionRange = MAX_INJECTION_RANGE.get();
        maxYDelta = MAX_Y_DELTA.get();
        spawnMobsNearPlayer = SPAWN_MOBS_NEAR_PLAYER.get();
        mobSpawnMode = MOB_SPAWN_MODE.get();
        mobSpawnLimit = MOB_SPAWN_LIMIT.get();
        mobSpawnRange = MOB_SPAWN_RANGE.get();
        difficultMobSpawnPossible = DIFFICULT_MOB_SPAWN_POSSIBLE.get();
        difficultMobSpawnChance = DIFFICULT_MOB_SPAWN_CHANCE.get();
    }

    static {
        // Each push opens a nested section and each pop closes the most recent one. This gives
        // keys such as general.event.minTimeSeconds, and the push/pop calls must stay balanced.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment("Presence Mod Configuration").push("general");
        builder.comment("Event Settings").push("event");
        // The lower bound of 10 is the smallest wait allowed. On load, a file value outside [10,
        // Integer.MAX_VALUE] is corrected by the spec's validation rather than used.
        MIN_TIME_SECONDS = builder.comment("Minimum seconds to wait before rolling for the presence to occur (Default: 600 seconds = 10 minutes)").defineInRange("minTimeSeconds", 600, 10, Integer.MAX_VALUE);
        EVENT_DURATION_SECONDS = builder.comment("How long the presence event lasts in seconds (Default: 60 seconds)").defineInRange("eventDurationSeconds", 60, 5, Integer.MAX_VALUE);
        ROLL_CHANCE = builder.comment("Chance (0.0 to 1.0) for the presence to occur each check after the minimum time (Default: 0.1 = 10%)").defineInRange("rollChance", 0.1, 0.0, 1.0);
        // Only 1 or 2 are valid. The default of 2 means minVisibleMobs below actually applies.
        TRIGGER_MODE = builder.comment("Trigger mode: 1 = activate regardless of surroundings, 2 = activate only if at least minVisibleMobs entities are within line of sight of a player (Default: 2)").defineInRange("triggerMode", 2, 1, 2);
        MIN_VISIBLE_MOBS = builder.comment("Minimum number of mobs within a player's line of sight for the event to trigger (only used when triggerMode = 2) (Default: 3)").defineInRange("minVisibleMobs", 3, 1, 50);
        // Closes "event", so the next push creates general.behavior rather than
        // general.event.behavior.
        builder.pop();
        builder.comment("Behavior Settings").push("behavior");
        // The value is in seconds and is multiplied by 20 where it is used. For example, 1 gives
        // 20 ticks of freeze, and 0 skips the freeze entirely.
        FREEZE_DURATION_SECONDS = builder.comment("How long mobs freeze in place before slowly turning toward the player (seconds, 0 to disable) (Default: 1 second)").defineInRange("freezeDurationSeconds", 1, 0, 10);
        MOBS_APPROACH_PLAYER = builder.comment("If true, mobs with the presence goal will slowly pathfind toward the nearest player during the event (Default: true)").define("mobsApproachPlayer", true);
        // The value is passed straight to navigation as a speed modifier, so 0.4 means 40% of the
        // mob's base movement speed.
        MOB_APPROACH_SPEED = builder.comment("Speed modifier for mob approach pathfinding (fraction of each mob's base movement speed). Only used when mobsApproachPlayer is true. (Default: 0.4)").defineInRange("mobApproachSpeed", 0.4, 0.01, 3.0);
        ENABLE_PROXIMITY_GROWLS = builder.comment("If true, wolves, cats, endermen, spiders, pandas, and foxes within 12 blocks will play threatening sounds during the event (Default: true)").define("enableProximityGrowls", true);
        // The value is a fraction of the field of view. For example, 0.3 removes 30%, and 0.0
        // leaves the FOV unchanged.
        NARROW_FOV_BY = builder.comment("How much to narrow the FOV during the presence event (0.0 to disable, default 0.30 = 30% reduction)").defineInRange("narrowFovBy", 0.3, 0.0, 1.0);
        builder.pop();
        builder.comment("Sound Settings").push("sounds");
        // The valid range 0–2 covers exactly the three documented modes, so no other value
        // survives load.
        SOUND_MODE = builder.comment("Sound muting during the presence event: 0 = no changes, 1 = mute ambient category, 2 = mute everything except whispers (Default: 2)").defineInRange("soundMode", 2, 0, 2);
        builder.pop();
        builder.comment("Mob Spawning Settings").push("spawning");
        SPAWN_MOBS_NEAR_PLAYER = builder.comment("If true, threat mobs (zombies, skeletons, endermen, etc.) will be spawned near players at event start if fewer than mobSpawnLimit are present nearby (Default: true)").define("spawnMobsNearPlayer", true);
        // Only 0 or 1 are accepted. The default of 1 picks the Killer instead of pool mobs.
        MOB_SPAWN_MODE = builder.comment("Spawn mode: 0 = default (spawn from mob pool), 1 = killer (spawn a Killer entity instead of pool mobs) (Default: 1)").defineInRange("mobSpawnMode", 1, 0, 1);
        MOB_SPAWN_LIMIT = builder.comment("Minimum number of threat mobs that must exist near the player; more will be spawned up to this count (Default: 3)").defineInRange("mobSpawnLimit", 3, 1, 20);
        // The lower bound is 8, so the spawn radius can never be shrunk below 8 blocks.
        MOB_SPAWN_RANGE = builder.comment("Maximum distance from the player in blocks at which event mobs can spawn (Default: 10)").defineInRange("mobSpawnRange", 10, 8, 128);
        REPLACE_MOB_WITH_KILLER = builder.comment("If true, when a player gets within 2 blocks of a mob with the presence goal, that mob is replaced by a humanoid killer entity (Default: true)").define("replaceMobWithKiller", true);
        DESPAWN_KILLER_AFTER = builder.comment("How many seconds after the presence event ends before killer entities despawn (Default: 30)").defineInRange("despawnKillerAfter", 30, 5, 300);
        // The value is an absolute movement speed, not a multiplier. Compared with the sprint
        // figure in the comment, the default of 0.4 outpaces a sprinting player.
        KILLER_SPEED = builder.comment("Movement speed of the killer entity when pursuing the player. Higher = faster. Player sprint is roughly 0.26; values above that will outrun a sprinting player. (Default: 0.40)").defineInRange("killerSpeed", 0.4, 0.05, 2.0);
        DIFFICULT_MOB_SPAWN_POSSIBLE = builder.comment("If true, there is a configurable chance for a difficult mob to spawn near the player during a presence event (Default: false)").define("difficultMobSpawnPossible", false);
        DIFFICULT_MOB_SPAWN_CHANCE = builder.comment("If difficult mob spawning is enabled, this is the chance (0.0 to 1.0) for a difficult mob (Warden, Ravager, Evoker, Vex, Witch, Vindicator) to spawn instead of a normal pool mob (Default: 0.01 = 1%)").defineInRange("difficultMobSpawnChance", 0.01, 0.0, 1.0);
        builder.pop();
        builder.comment("Performance Settings").push("performance");
        // This switches between two filters: the distance and height checks in this section, or a
        // line-of-sight check over 256 blocks. The goal also uses maxInjectionRange as its
        // player-scan radius when this flag is true.
        USE_MAX_INJECTION_RANGE_LIMITS = builder.comment("When false (default), goals are injected into all mobs within 256 blocks that have a direct line of sight to any player - the most thorough option. When true, the maxInjectionRange and maxYDelta settings act as a cheap pre-filter (no LOS check), which is faster but less precise.").define("useMaxInjectionRangeLimits", false);
        MAX_INJECTION_RANGE = builder.comment("Maximum XZ distance (blocks) from any player a mob must be within to receive the presence goal. Mobs beyond this range are skipped. (Default: 64)").defineInRange("maxInjectionRange", 64, 16, 512);
        // This is an absolute vertical difference. For example, with 32, a mob 40 blocks below the
        // player is skipped.
        MAX_Y_DELTA = builder.comment("Maximum vertical distance (blocks) between a mob and the nearest player for goal injection. Filters underground mobs when the player is on the surface, and vice versa. (Default: 32)").defineInRange("maxYDelta", 32, 8, 256);
        builder.pop();
        builder.comment("Logging Settings").push("logging");
        ENABLE_LOGGING = builder.comment("Enable debug logging for Presence (Default: false)").define("enableLogging", false);
        builder.pop();
        // Closes the outer "general" section opened first, leaving the builder at the root before
        // build.
        builder.pop();
        // Every static final handle must be assigned before this point. Java's definite-assignment
        // rule enforces that each one is set exactly once in this block.
        SPEC = builder.build();
    }
}
