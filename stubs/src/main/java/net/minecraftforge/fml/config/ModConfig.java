// Stand-in for Forge's ModConfig: a spec bound to its TOML file; saving writes the file and reloads it, as the file watcher does.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModConfig {
    private final ForgeConfigSpec spec;
    private final Path file;
    private final IEventBus modBus;

    public ModConfig(ForgeConfigSpec spec, Path file, IEventBus modBus) {
        this.spec = spec;
        this.file = file;
        this.modBus = modBus;
    }

    /** Reads the file (writing it when missing or corrected), then posts ModConfigEvent.Loading. */
    public void load() {
        spec.load(file);
        modBus.post(new ModConfigEvent.Loading(this));
    }

    public void save() {
        spec.save(file);
        spec.load(file);
        modBus.post(new ModConfigEvent.Reloading(this));
    }

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
