// Stand-in for Minecraft's TagKey: a named set of registry ids.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location, Set<ResourceLocation> values) {
}
