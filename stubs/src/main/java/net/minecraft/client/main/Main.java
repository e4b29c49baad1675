// Stand-in for Minecraft's client launcher: loads the mods, joins the single-player world and runs console lines from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Minecraft's launcher parses game options and opens the game window; this one opens no window and
 * instead drives a single-player world from console lines.
 */
public class Main {
    private static final String USAGE = String.join("\n", "Console lines:",
            "  /<command>                                   run a command as the player",
            "  tick <n>                                     run n ticks (20 a second)",
            "  summon <id> <x> <y> <z>                      add an entity (zombie, minecraft:wolf, presence:killer, ...)",
            "  tp <x> <y> <z>                               move the player",
            "  setblock <x> <y> <z> stone|air|water         set a block",
            "  damage <target> <amount> <type> [<attacker>] hurt an entity (target, attacker: an entity id or player)",
            "  playsound <id> <source>                      play a sound on the client",
            "  list                                         the entities",
            "  fov                                          the FOV modifier",
            "  config | config <label> = <value> | config save   the mod's config screen",
            "  reload                                       save every entity and load it back",
            "  quit");
    private final MinecraftServer server;
    private ClothConfigScreen screen;

    public Main(MinecraftServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        // The only argument read is the mods folder, defaulting to run, where Minecraft's launcher
        // reads many named options.
        ModList.get().load(Path.of(args.length > 0 ? args[0] : "run"));
        Main main = new Main(new MinecraftServer());
        System.out.println("[console] world joined; type lines, or quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Input ends at end of stream or at a line that is just quit, padding aside.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) main.handle(line.trim());
    }

    /** Runs one console line; a malformed one prints the list of lines. */
    public void handle(String line) {
        if (line.startsWith("/")) {
            server.runCommand(line.substring(1));
            return;
        }
        String[] w = line.split("\\s+");
        ServerLevel level = server.overworld();
        try {
            switch (w[0]) {
                case "tick" -> {
                    for (int i = Integer.parseInt(w[1]); i > 0; i--) server.tickServer();
                }
                case "summon" -> {
                    Entity e = EntityType.byId(ResourceLocation.parse(w[1])).create(level);
                    e.moveTo(d(w[2]), d(w[3]), d(w[4]), 0, 0);
                    if (level.addFreshEntity(e)) System.out.println("[world] summoned " + e.getType() + " #" + e.getId());
                }
                case "tp" -> server.getPlayer().setPos(d(w[1]), d(w[2]), d(w[3]));
                case "setblock" -> level.setBlock(new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])),
                        BlockState.valueOf(w[4].toUpperCase(Locale.ROOT)));
                case "damage" -> damage(w, level);
                case "playsound" -> Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(ResourceLocation.parse(w[1]),
                        SoundSource.valueOf(w[2].toUpperCase(Locale.ROOT)), 1.0f, 1.0f, RandomSource.create(), false, 0,
                        SoundInstance.Attenuation.NONE, 0, 0, 0, true));
                case "list" -> level.getAllEntities().forEach(e -> System.out.println(describe(e)));
                case "fov" -> {
                    ComputeFovModifierEvent event = new ComputeFovModifierEvent(1.0f);
                    MinecraftForge.EVENT_BUS.post(event);
                    System.out.println(String.format(Locale.ROOT, "[client] fov %.2f", event.getNewFovModifier()));
                }
                case "config" -> config(line.substring(6).trim());
                case "reload" -> {
                    for (Entity e : level.getAllEntities()) {
                        if (e instanceof Player) continue;
                        level.removeEntity(e);
                        Entity loaded = Entity.load(e.save(), level);
                        level.addFreshEntity(loaded);
                        System.out.println("[world] reloaded #" + e.getId() + " as #" + loaded.getId());
                    }
                }
                default -> System.out.println(USAGE);
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            // A missing word, as in tick with no count, prints the usage; a bad number, as in tick
            // x, prints the parse message instead.
            System.out.println(e.getMessage() != null && !(e instanceof IndexOutOfBoundsException) ? "[console] " + e.getMessage() : USAGE);
        }
    }

    private void damage(String[] w, ServerLevel level) {
        LivingEntity target = (LivingEntity) entity(w[1]);
        DamageSource source = new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse(w[3]))),
                w.length > 4 ? entity(w[4]) : null);
        float before = target.getHealth();
        target.hurt(source, Float.parseFloat(w[2]));
        System.out.println("[world] #" + target.getId() + " health " + before + " -> " + target.getHealth());
    }

    private Entity entity(String id) {
        if (id.equals("player")) return server.getPlayer();
        for (Entity e : server.overworld().getAllEntities()) if (String.valueOf(e.getId()).equals(id)) return e;
        throw new IllegalArgumentException("No entity " + id);
    }

    /** Id, type, position, body yaw, health, running goals and target; a rendered mob adds its texture and its own state. */
    public static String describe(Entity e) {
        StringBuilder s = new StringBuilder("#" + e.getId() + " " + e.getType() + " " + ServerLevel.at(e.getX(), e.getY(), e.getZ()));
        if (e instanceof LivingEntity l) s.append(String.format(Locale.ROOT, " yaw %.1f health %.1f", l.yBodyRot, l.getHealth()));
        if (e instanceof Mob m) {
            List<String> goals = new ArrayList<>();
            for (Goal g : m.goalSelector.getRunningGoals()) goals.add(g.getClass().getSimpleName());
            s.append(" goals ").append(goals).append(" target ").append(m.getTarget() == null ? "-" : "#" + m.getTarget().getId());
            for (String[] state : new String[][]{{"skin", "getSkinId"}, {"pursuing", "isPursuing"}}) {
                try {
                    Object value = e.getClass().getMethod(state[1]).invoke(e);
                    s.append(" ").append(state[0]).append(" ").append(value);
                } catch (ReflectiveOperationException ignored) {
                    // not a mob with that state
                }
            }
            EntityRenderer<Entity> renderer = EntityRenderers.getRenderer(e.getType());
            if (renderer != null) {
                ResourceLocation texture = renderer.getTextureLocation(e);
                boolean present = Main.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
                s.append(" texture ").append(present ? texture : "MISSING");
            }
        }
        return s.toString();
    }

    private void config(String args) {
        // A bare config line builds the screen anew, dropping unsaved edits; the other forms reuse
        // the open screen, building one only when none is open.
        if (args.isEmpty() || screen == null) screen = openConfigScreen();
        if (screen == null) {
            System.out.println("[screen] no mod offers a config screen");
        } else if (args.equals("save")) {
            String error = screen.save();
            System.out.println(error == null ? "[screen] saved" : "[screen] (error) " + error);
        } else if (args.contains("=")) {
            FieldBuilder<?> entry = screen.getEntry(args.substring(0, args.indexOf('=')).trim());
            if (entry == null) throw new IllegalArgumentException("No entry " + args.substring(0, args.indexOf('=')).trim());
            entry.setText(args.substring(args.indexOf('=') + 1));
            System.out.println("[screen] " + entry.getLabel().getString() + " = " + entry.getValue());
        } else {
            System.out.println("[screen] " + screen.getTitle().getString());
            for (ConfigCategory c : screen.getCategories()) {
                System.out.println("  " + c.getName().getString());
                for (FieldBuilder<?> e : c.getEntries()) System.out.println("    " + e.getLabel().getString() + " = " + e.getValue());
            }
        }
    }

    /** Opens the first config screen the mods list offers. */
    private static ClothConfigScreen openConfigScreen() {
        for (ModLoadingContext mod : ModList.get().getMods()) {
            ConfigScreenHandler.ConfigScreenFactory factory = mod.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
            if (factory != null) return (ClothConfigScreen) factory.screenFunction().apply(Minecraft.getInstance(), null);
        }
        return null;
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
