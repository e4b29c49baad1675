// Stand-in for Minecraft's PathfinderMob; also the class of the vanilla mobs the mod names no class for (zombie, skeleton, ...).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends Mob {
    public PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
