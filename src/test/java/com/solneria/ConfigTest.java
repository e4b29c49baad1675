/*
 * Checks the config file on disk and the Cloth Config screen: the defaults and comments the file
 * is written with, an edited or invalid value read back at the next load, and the screen's tabs
 * and save path. Each test ends by deleting the file and loading again, which writes the defaults
 * back for the next test.
 */
package com.solneria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigTest extends HostTest {

    private static Path file() {
        return gameDir.resolve("config/presence-common.toml");
    }

    /** Loads the file again, as the next start does. */
    private static void load() {
        // Reloads the first config of the first loaded mod, so it relies on this mod being first
        // in the list.
        ModList.get().getMods().iterator().next().getConfigs().get(0).load();
    }

    @AfterEach
    void backToDefaults() throws Exception {
        Files.delete(file());
        load();
    }

    @Test
    void theFileHoldsEveryDefaultWithItsCommentAndAnEditTakesEffectAtTheNextStart() throws Exception {
        String text = Files.readString(file());
        // Each entry is written with its default in the comment, a #Range line when it has bounds,
        // and then the value.
        assertTrue(text.contains("(Default: 0.4)\n#Range: 0.01 ~ 3.0\nmobApproachSpeed = 0.4\n"));
        assertTrue(text.contains("(Default: 10)\n#Range: 8 ~ 128\nmobSpawnRange = 10\n"));
        assertTrue(text.contains("#Logging Settings\n[general.logging]\n#Enable debug logging for Presence (Default: false)\nenableLogging = false\n"));
        // Changing minTimeSeconds from 600 to 30 and loading again shows that values are read from
        // the file, not kept from the first load.
        Files.writeString(file(), text.replace("minTimeSeconds = 600", "minTimeSeconds = 30"));
        load();
        assertEquals(30, Config.minTimeSeconds);
    }

    @Test
    void aValueOutOfBoundsOrOfTheWrongTypeIsSetBackToItsDefaultAndTheFileCorrected() throws Exception {
        // triggerMode 7 is out of range and rollChance holds a string. Both fall back to 2 and
        // 0.1, and the load also rewrites the file.
        Files.writeString(file(), Files.readString(file()).replace("triggerMode = 2", "triggerMode = 7")
                .replace("rollChance = 0.1", "rollChance = \"often\""));
        load();
        assertEquals(2, Config.triggerMode);
        assertEquals(0.1, Config.rollChance);
        String corrected = Files.readString(file());
        assertTrue(corrected.contains("\ntriggerMode = 2\n") && corrected.contains("\nrollChance = 0.1\n"));
    }

    @Test
    void theScreenShowsEveryTabAndSavingWritesTheFileAndRefreshesTheConfig() throws Exception {
        String screen = run("config");
        assertTrue(screen.startsWith("[screen] Presence Configuration\n  Event Settings\n"));
        for (String tab : new String[]{"Behavior Settings", "Sound Settings", "Performance Settings", "Mob Spawning", "Logging"})
            assertTrue(screen.contains("\n  " + tab + "\n"), tab);
        // Each entry line on the screen is indented four spaces, so splitting on a newline plus
        // four spaces counts 24 entries, the same 24 keys the file holds.
        assertEquals(24, screen.split("\n    ").length - 1);
        assertTrue(screen.contains("\n    Roll Chance = 0.1\n"));

        // Logging is off by default, so the command is unknown until the screen saves
        // enableLogging = true. The status then shows the saved 0.5 as 50.0%.
        assertTrue(run("/presence status").contains("Unknown or incomplete command"));
        run("config Enable Logging = true", "config Roll Chance = 0.5");
        assertTrue(run("config save").contains("[screen] saved"));
        String text = Files.readString(file());
        assertTrue(text.contains("\nenableLogging = true\n") && text.contains("\nrollChance = 0.5\n"));
        assertTrue(run("/presence status").contains("50.0% chance"));
    }

    @Test
    void aValueOutsideItsBoundsIsRefusedAndNothingIsSaved() throws Exception {
        run("config", "config Enable Logging = true", "config Roll Chance = 2");
        // One value out of bounds refuses the whole save, so the valid Enable Logging change is
        // neither applied to Config nor written to the file.
        assertTrue(run("config save").contains("[screen] (error) Roll Chance: 2.0 is not between 0.0 and 1.0"));
        assertFalse(Config.enableLogging);
        assertTrue(Files.readString(file()).contains("\nenableLogging = false\n"));
    }
}
