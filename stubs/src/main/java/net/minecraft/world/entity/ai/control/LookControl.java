// Stand-in for Minecraft's LookControl: head turning is not simulated; the mob's yaw fields are the rotation.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public void setLookAt(Entity entity, float maxYawChange, float maxPitchChange) {
    }
}
