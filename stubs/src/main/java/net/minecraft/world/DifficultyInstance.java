// Stand-in for Minecraft's DifficultyInstance: the difficulty at a spot, plainly "normal".
package net.minecraft.world;

public record DifficultyInstance(String difficulty) {
}
