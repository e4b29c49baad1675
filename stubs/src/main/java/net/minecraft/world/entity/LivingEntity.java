// Stand-in for Minecraft's LivingEntity: attributes, health, hurting with Forge's events, line of sight.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    public float yHeadRot;
    public float yBodyRot;
    private final Map<Attribute, AttributeInstance> attributes;
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = type.getAttributes();
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type.getId());
        this.attributes = supplier.createInstances();
        this.health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.name());
        return instance.getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    /** Posts LivingAttackEvent and LivingHurtEvent (either cancels it), then takes the health. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source))) return false;
        // The health loss is the full amount, with no armor or invulnerability time, while
        // Minecraft's LivingHurtEvent lets a handler change the damage.
        setHealth(health - amount);
        SoundEvent sound = getHurtSound(source);
        if (sound != null) playSound(sound, 1.0f, 1.0f);
        if (health <= 0) die(source);
        return true;
    }

    protected void die(DamageSource source) {
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    /** Kill credit is not kept by this host. */
    public void setLastHurtMob(Entity entity) {
    }

    public boolean isSleeping() {
        return false;
    }

    public void stopSleeping() {
    }

    /** False beyond 128 blocks, or when a block that is neither air nor water lies between the eyes. */
    public boolean hasLineOfSight(Entity other) {
        if (distanceToSqr(other) > 128 * 128) return false;
        double dx = other.getX() - getX(), dy = other.getEyeY() - getEyeY(), dz = other.getZ() - getZ();
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 10);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            // Points are sampled every tenth of a block, and any state other than air or water
            // blocks the view, unlike Minecraft's ray clip, where blocks without collision such as
            // short grass do not.
            BlockState state = level().getBlockState(BlockPos.containing(getX() + dx * t, getEyeY() + dy * t, getZ() + dz * t));
            if (state != BlockState.AIR && state != BlockState.WATER) return false;
        }
        return true;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putDouble("Health", health);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        setHealth((float) tag.getDouble("Health"));
    }
}
