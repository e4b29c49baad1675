// Stand-in for Minecraft's ModelPart: a baked model part (empty; nothing is rendered).
package net.minecraft.client.model.geom;

public class ModelPart {
}
