// Stand-in for Minecraft's Level: the overworld's entities and blocks (stone at y <= 63, air above), sounds and nearest players.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Level {
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();

    public boolean isClientSide() {
        return false;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public Iterable<Entity> entitiesForRendering() {
        return List.copyOf(entities);
    }

    public boolean isLoaded(BlockPos pos) {
        return Math.abs(pos.getX()) <= 256 && Math.abs(pos.getZ()) <= 256 && pos.getY() >= -64 && pos.getY() < 320;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, pos.getY() <= 63 ? BlockState.STONE : BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public Player getNearestPlayer(Entity entity, double range) {
        Player nearest = null;
        for (Entity e : entities) {
            if (e instanceof Player p && p.isAlive() && entity.distanceToSqr(p) <= range * range
                    && (nearest == null || entity.distanceToSqr(p) < entity.distanceToSqr(nearest))) nearest = p;
        }
        return nearest;
    }

    /** Prints the sound and, as the game's sound packet does, plays it on the client at that spot. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[world] sound " + sound.getLocation() + " " + source + " at " + at(x, y, z));
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound.getLocation(), source, volume, pitch,
                RandomSource.create(), false, 0, SoundInstance.Attenuation.LINEAR, x, y, z, false));
    }

    public static String at(double x, double y, double z) {
        return String.format(Locale.ROOT, "(%.1f, %.1f, %.1f)", x, y, z);
    }
}
