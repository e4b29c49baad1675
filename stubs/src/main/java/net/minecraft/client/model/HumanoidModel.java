// Stand-in for Minecraft's HumanoidModel: a humanoid body model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class HumanoidModel<T> {
    /**
     * The root is ignored; the game's model takes its head, body and limbs from it.
     */
    public HumanoidModel(ModelPart root) {
    }
}
