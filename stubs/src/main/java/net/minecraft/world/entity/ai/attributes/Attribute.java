// Stand-in for Minecraft's Attribute: a named numeric entity property.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
