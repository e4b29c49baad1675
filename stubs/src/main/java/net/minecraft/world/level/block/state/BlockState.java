// Stand-in for Minecraft's BlockState: the three blocks of the stand-in world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.FluidState;

public enum BlockState {
    AIR, STONE, WATER;

    public boolean isAir() {
        return this == AIR;
    }

    public FluidState getFluidState() {
        return this == WATER ? FluidState.WATER : FluidState.EMPTY;
    }
}
