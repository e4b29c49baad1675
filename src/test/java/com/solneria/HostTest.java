package com.solneria;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod through the stand-in loader once per test class (each class runs in a JVM of its
 * own, as the game does), and starts a fresh world for each test, driven by the launcher console.
 */
abstract class HostTest {
    static Path gameDir;
    MinecraftServer server;
    ServerPlayer player;
    private Main console;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    @BeforeAll
    static void loadMods() throws Exception {
        gameDir = Files.createTempDirectory("presence");
        ModList.get().load(gameDir);
    }

    @BeforeEach
    void startWorld() {
        server = new MinecraftServer();
        player = server.getPlayer();
        console = new Main(server);
        // Back to the file's values, and no event left over from the test before.
        Config.save();
        restartTimer();
        stdout = System.out;
        // The stream autoflushes, so run sees everything printed so far.
        System.setOut(new PrintStream(printed, true));
    }

    @AfterEach
    void restoreOut() {
        System.setOut(stdout);
    }

    /** Runs console lines; returns what they printed. */
    String run(String... lines) {
        // Only output from this call is returned, counted from the current length of the buffer.
        int from = printed.toString().length();
        for (String line : lines) console.handle(line);
        return printed.toString().substring(from);
    }

    /** Ends any event and restarts the roll timer from the current Config. */
    void restartTimer() {
        PresenceManager.forceActivate(server);
        PresenceManager.forceDeactivate(server);
    }

    /** The level's entities of a class. */
    <T> List<T> entities(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Entity e : server.overworld().getAllEntities()) if (type.isInstance(e)) found.add(type.cast(e));
        return found;
    }

    /** Summons an entity at the spot and returns it. */
    <T extends Entity> T summon(String type, double x, double y, double z) {
        run("summon " + type + " " + x + " " + y + " " + z);
        Entity last = null;
        // The summoned entity is assumed to come last in getAllEntities. If summon made nothing,
        // this returns whatever came last, or null in an empty level.
        for (Entity e : server.overworld().getAllEntities()) last = e;
        // This cast is unchecked. A wrong T fails with ClassCastException where the caller assigns
        // the result.
        @SuppressWarnings("unchecked") T entity = (T) last;
        return entity;
    }
}
