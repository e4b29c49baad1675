// Stand-in for Minecraft's SoundManager: posts PlaySoundEvent, checks a mod's sounds.json, prints what plays and keeps looping sounds until stopped.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getSound() == null) {
            System.out.println("[client] muted " + sound.getLocation() + " " + sound.getSource());
            return;
        }
        sound = event.getSound();
        // Outside the minecraft namespace, a sound counts as defined only when its mod's
        // sounds.json names it; minecraft sounds are never checked.
        if (!sound.getLocation().namespace().equals("minecraft") && !isDefined(sound.getLocation())) {
            System.out.println("[client] missing sound " + sound.getLocation());
            return;
        }
        System.out.println("[client] play " + sound.getLocation() + " " + sound.getSource());
        // Only looping sounds are kept, and so ticked; Minecraft ticks every tickable sound it
        // plays, looping or not.
        if (sound.isLooping()) playing.add(sound);
    }

    public void stop(SoundInstance sound) {
        if (playing.remove(sound)) System.out.println("[client] stop " + sound.getLocation());
    }

    /** Stops the playing sounds of a source, all of them or those with the id. */
    public void stop(ResourceLocation id, SoundSource source) {
        for (SoundInstance s : List.copyOf(playing))
            if ((source == null || s.getSource() == source) && (id == null || s.getLocation().equals(id))) stop(s);
    }

    public List<SoundInstance> getPlaying() {
        return List.copyOf(playing);
    }

    public void tick() {
        for (SoundInstance s : List.copyOf(playing)) {
            if (!(s instanceof TickableSoundInstance t)) continue;
            t.tick();
            if (t.isStopped()) stop(s);
        }
    }

    private static boolean isDefined(ResourceLocation id) {
        try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + id.namespace() + "/sounds.json")) {
            return in != null && Pattern.compile("\"" + Pattern.quote(id.path()) + "\"\\s*:")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8)).find();
        } catch (IOException e) {
            return false;
        }
    }
}
