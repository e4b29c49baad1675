/*
 * Builds a Cloth Config settings screen for this mod and registers it with Forge as the mod's
 * config screen factory. registerConfigScreen gives Forge a supplier of a factory whose lambda
 * calls create with the screen to return to. create reads each current value from Config and shows
 * it with a reset default and bounds. It also attaches a save consumer that writes the edited
 * value back to the matching Config entry, and it sets Config::save as the saving runnable.
 * Entries are grouped into six categories.
 */
package com.solneria;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * The class refers to client-only screen types, so the annotation keeps it to the client
 * distribution.
 */
@OnlyIn(Dist.CLIENT)
public class PresenceConfigScreen {

    /**
     * ModLoadingContext.get() resolves to the mod currently being loaded, so this has to run
     * during this mod's client-side loading for the registration to attach to the right mod.
     */
    public static void registerConfigScreen() {
        // The factory's lambda ignores the Minecraft instance argument and passes only the parent
        // screen, so each open builds a new screen through create.
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> create(parent))
        );
    }

    /**
     * A new builder is made on every call, so the fields always start from the values Config holds
     * at that moment. Nothing is written until the user saves, and the parent screen is where
     * closing returns.
     */
    public static Screen create(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.literal("Presence Configuration"))
                .setSavingRunnable(Config::save);

        // One entry builder serves every category, and each entry is finished with build() before
        // it is added.
        ConfigEntryBuilder eb = builder.entryBuilder();

        // === Event Settings Category ===
        ConfigCategory event = builder.getOrCreateCategory(Component.literal("Event Settings"));

        // The default of 600 is what the reset button restores. The minimum of 10 rejects shorter
        // times, and the maximum of Integer.MAX_VALUE leaves the upper end open.
        event.addEntry(eb.startIntField(Component.literal("Min Time Before Roll (seconds)"), Config.MIN_TIME_SECONDS.get())
                .setDefaultValue(600)
                .setMin(10)
                .setMax(Integer.MAX_VALUE)
                .setSaveConsumer(v -> Config.MIN_TIME_SECONDS.set(v))
                .build());

        event.addEntry(eb.startIntField(Component.literal("Event Duration (seconds)"), Config.EVENT_DURATION_SECONDS.get())
                .setDefaultValue(60)
                .setMin(5)
                .setMax(Integer.MAX_VALUE)
                .setSaveConsumer(v -> Config.EVENT_DURATION_SECONDS.set(v))
                .build());

        // The bounds keep the value between 0.0 and 1.0 inclusive, and the reset default is 0.1.
        event.addEntry(eb.startDoubleField(Component.literal("Roll Chance"), Config.ROLL_CHANCE.get())
                .setDefaultValue(0.1)
                .setMin(0.0)
                .setMax(1.0)
                .setSaveConsumer(v -> Config.ROLL_CHANCE.set(v))
                .build());

        // Only 1 and 2 pass the bounds, and the label carries their meaning, so a new mode would
        // need both the max and the label changed.
        event.addEntry(eb.startIntField(Component.literal("Trigger Mode (1=always, 2=needs mobs)"), Config.TRIGGER_MODE.get())
                .setDefaultValue(2)
                .setMin(1)
                .setMax(2)
                .setSaveConsumer(v -> Config.TRIGGER_MODE.set(v))
                .build());

        // The label ties this count to trigger mode 2. The field stays editable whichever mode is
        // selected, within 1 to 50.
        event.addEntry(eb.startIntField(Component.literal("Min Visible Mobs (mode 2 only)"), Config.MIN_VISIBLE_MOBS.get())
                .setDefaultValue(3)
                .setMin(1)
                .setMax(50)
                .setSaveConsumer(v -> Config.MIN_VISIBLE_MOBS.set(v))
                .build());

        // === Behavior Settings Category ===
        ConfigCategory behavior = builder.getOrCreateCategory(Component.literal("Behavior Settings"));

        // A minimum of 0 lets the freeze be set to nothing, and the ceiling is 10 seconds.
        behavior.addEntry(eb.startIntField(Component.literal("Freeze Duration (seconds)"), Config.FREEZE_DURATION_SECONDS.get())
                .setDefaultValue(1)
                .setMin(0)
                .setMax(10)
                .setSaveConsumer(v -> Config.FREEZE_DURATION_SECONDS.set(v))
                .build());

        behavior.addEntry(eb.startBooleanToggle(Component.literal("Mobs Approach Player"), Config.MOBS_APPROACH_PLAYER.get())
                .setDefaultValue(true)
                .setSaveConsumer(v -> Config.MOBS_APPROACH_PLAYER.set(v))
                .build());

        behavior.addEntry(eb.startDoubleField(Component.literal("Mob Approach Speed"), Config.MOB_APPROACH_SPEED.get())
                .setDefaultValue(0.4)
                .setMin(0.01)
                .setMax(3.0)
                .setSaveConsumer(v -> Config.MOB_APPROACH_SPEED.set(v))
                .build());

        behavior.addEntry(eb.startBooleanToggle(Component.literal("Enable Proximity Growls"), Config.ENABLE_PROXIMITY_GROWLS.get())
                .setDefaultValue(true)
                .setSaveConsumer(v -> Config.ENABLE_PROXIMITY_GROWLS.set(v))
                .build());

        // The value is limited to between 0.0 and 1.0, with 0.3 restored on reset.
        behavior.addEntry(eb.startDoubleField(Component.literal("Narrow FOV By"), Config.NARROW_FOV_BY.get())
                .setDefaultValue(0.3)
                .setMin(0.0)
                .setMax(1.0)
                .setSaveConsumer(v -> Config.NARROW_FOV_BY.set(v))
                .build());

        // === Sound Settings Category ===
        ConfigCategory sounds = builder.getOrCreateCategory(Component.literal("Sound Settings"));

        // The accepted values are 0, 1 and 2, mapped by the label to off, mute ambient and mute
        // all. The reset default is 2.
        sounds.addEntry(eb.startIntField(Component.literal("Sound Mode (0=off, 1=mute ambient, 2=mute all)"), Config.SOUND_MODE.get())
                .setDefaultValue(2)
                .setMin(0)
                .setMax(2)
                .setSaveConsumer(v -> Config.SOUND_MODE.set(v))
                .build());

        // === Performance Settings Category ===
        ConfigCategory performance = builder.getOrCreateCategory(Component.literal("Performance Settings"));

        performance.addEntry(eb.startBooleanToggle(Component.literal("Use Max Injection Range Limits"), Config.USE_MAX_INJECTION_RANGE_LIMITS.get())
                .setDefaultValue(false)
                .setSaveConsumer(v -> Config.USE_MAX_INJECTION_RANGE_LIMITS.set(v))
                .build());

        // Bounds are 16 to 512 blocks with a default of 64. This field is shown and saved whatever
        // the toggle above is set to.
        performance.addEntry(eb.startIntField(Component.literal("Max Injection Range (blocks)"), Config.MAX_INJECTION_RANGE.get())
                .setDefaultValue(64)
                .setMin(16)
                .setMax(512)
                .setSaveConsumer(v -> Config.MAX_INJECTION_RANGE.set(v))
                .build());

        performance.addEntry(eb.startIntField(Component.literal("Max Y Delta (blocks)"), Config.MAX_Y_DELTA.get())
                .setDefaultValue(32)
                .setMin(8)
                .setMax(256)
                .setSaveConsumer(v -> Config.MAX_Y_DELTA.set(v))
                .build());


        // Categories appear in the order getOrCreateCategory first creates them, so this one
        // follows Performance Settings.
        ConfigCategory spawning = builder.getOrCreateCategory(Component.literal("Mob Spawning"));

        spawning.addEntry(eb.startBooleanToggle(Component.literal("Spawn Mobs Near Player"), Config.SPAWN_MOBS_NEAR_PLAYER.get())
                .setDefaultValue(true)
                .setSaveConsumer(v -> Config.SPAWN_MOBS_NEAR_PLAYER.set(v))
                .build());

        // Only 0 and 1 pass the bounds, and the reset default is 1.
        spawning.addEntry(eb.startIntField(Component.literal("Mob Spawn Mode (0=default, 1=killer)"), Config.MOB_SPAWN_MODE.get())
                .setDefaultValue(1)
                .setMin(0)
                .setMax(1)
                .setSaveConsumer(v -> Config.MOB_SPAWN_MODE.set(v))
                .build());

        spawning.addEntry(eb.startIntField(Component.literal("Mob Spawn Limit"), Config.MOB_SPAWN_LIMIT.get())
                .setDefaultValue(3)
                .setMin(1)
                .setMax(20)
                .setSaveConsumer(v -> Config.MOB_SPAWN_LIMIT.set(v))
                .build());

        spawning.addEntry(eb.startIntField(Component.literal("Mob Spawn Range (blocks)"), Config.MOB_SPAWN_RANGE.get())
                .setDefaultValue(10)
                .setMin(8)
                .setMax(128)
                .setSaveConsumer(v -> Config.MOB_SPAWN_RANGE.set(v))
                .build());

        // This entry and the two after it are written after the spawning entries but go into the
        // behavior category. They appear there after Narrow FOV By, because entries show in the
        // order they are added.
        behavior.addEntry(eb.startBooleanToggle(Component.literal("Replace Mob with Killer"), Config.REPLACE_MOB_WITH_KILLER.get())
                .setDefaultValue(true)
                .setSaveConsumer(v -> Config.REPLACE_MOB_WITH_KILLER.set(v))
                .build());

        // Accepts 5 to 300 seconds, with 30 restored on reset.
        behavior.addEntry(eb.startIntField(Component.literal("Despawn Killer After (Seconds)"), Config.DESPAWN_KILLER_AFTER.get())
                .setDefaultValue(30)
                .setMin(5)
                .setMax(300)
                .setSaveConsumer(v -> Config.DESPAWN_KILLER_AFTER.set(v))
                .build());

        behavior.addEntry(eb.startDoubleField(Component.literal("Killer Speed"), Config.KILLER_SPEED.get())
                .setDefaultValue(0.4)
                .setMin(0.05)
                .setMax(2.0)
                .setSaveConsumer(v -> Config.KILLER_SPEED.set(v))
                .build());

        // This adds back into the spawning category, so this entry and the chance field follow Mob
        // Spawn Range.
        spawning.addEntry(eb.startBooleanToggle(Component.literal("Allow Difficult Mob Spawn"), Config.DIFFICULT_MOB_SPAWN_POSSIBLE.get())
                .setDefaultValue(false)
                .setSaveConsumer(v -> Config.DIFFICULT_MOB_SPAWN_POSSIBLE.set(v))
                .build());

        // The chance is limited to between 0.0 and 1.0, and the default is 0.01.
        spawning.addEntry(eb.startDoubleField(Component.literal("Difficult Mob Spawn Chance"), Config.DIFFICULT_MOB_SPAWN_CHANCE.get())
                .setDefaultValue(0.01)
                .setMin(0.0)
                .setMax(1.0)
                .setSaveConsumer(v -> Config.DIFFICULT_MOB_SPAWN_CHANCE.set(v))
                .build());

        // Logging is created last, so it is the final category.
        ConfigCategory logging = builder.getOrCreateCategory(Component.literal("Logging"));

        logging.addEntry(eb.startBooleanToggle(Component.literal("Enable Logging"), Config.ENABLE_LOGGING.get())
                .setDefaultValue(false)
                .setSaveConsumer(v -> Config.ENABLE_LOGGING.set(v))
                .build());

        // Building the screen reads the entries but writes nothing, so Config is not changed until
        // the user saves.
        return builder.build();
    }
}
