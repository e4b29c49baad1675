// Stand-in for Minecraft's LookControl: remembers what the mob wants to look at; head turning is left to the mob's yaw fields.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private Entity lookAt;

    public void setLookAt(Entity entity, float maxYawChange, float maxPitchChange) {
        this.lookAt = entity;
    }

    public Entity getLookAt() {
        return lookAt;
    }
}
