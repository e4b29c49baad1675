/*
 * Hostile mob that hunts players and hits them with a custom damage source. Both of its AI goals
 * stand down whenever PresenceManager reports an active event. A skin id and a pursuing flag are
 * synced to clients. The despawn countdown starts only through startDespawnTimer, counts server AI
 * steps, and removes the entity with a particle puff after Config.despawnKillerAfter seconds. The
 * skin id and the timer are both written to and read from save data.
 */
package com.solneria.entity;

import com.solneria.Config;
import com.solneria.ModDamageTypes;
import com.solneria.ModSounds;
import com.solneria.PresenceManager;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class KillerEntity extends PathfinderMob {

    /**
     * Synced integer that the client renderer uses to choose a texture; it defaults to 0.
     */
    private static final EntityDataAccessor<Integer> SKIN_ID =
        SynchedEntityData.defineId(KillerEntity.class, EntityDataSerializers.INT);

    /**
     * Client-visible mirror of whether the despawn countdown has begun; this class only ever sets
     * it to true.
     */
    private static final EntityDataAccessor<Boolean> IS_PURSUING =
        SynchedEntityData.defineId(KillerEntity.class, EntityDataSerializers.BOOLEAN);

    /** Counts server ticks; -1 = not started. */
    private int despawnTimer = -1;

    public KillerEntity(EntityType<? extends KillerEntity> type, Level level) {
        super(type, level);
    }

    /**
     * A follow range of 2048 lets targeting and pathing reach players far beyond the usual mob
     * range.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 20.0)
            .add(Attributes.MOVEMENT_SPEED, 0.265)
            .add(Attributes.FOLLOW_RANGE, 2048.0)
            .add(Attributes.ATTACK_DAMAGE, 3.0);
    }

    @Override
    protected void registerGoals() {
        // FloatGoal at priority 0 keeps the mob swimming ahead of any attack.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new KillerMeleeGoal(this, 1.0, false));
        // The false argument means a target does not have to be in line of sight.
        this.targetSelector.addGoal(1, new KillerTargetGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SKIN_ID, 0);
        builder.define(IS_PURSUING, false);
    }

    public int getSkinId() {
        return this.entityData.get(SKIN_ID);
    }

    public void setSkinId(int id) {
        this.entityData.set(SKIN_ID, id);
    }

    /** True once the despawn timer has started. */
    public boolean isPursuing() {
        return this.entityData.get(IS_PURSUING);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("SkinId", this.getSkinId());
        tag.putInt("DespawnTimer", this.despawnTimer);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as 0, which renders with the default skin.
        this.setSkinId(tag.getInt("SkinId"));
        // An entity saved without this key loads with the timer not started (-1).
        this.despawnTimer = tag.contains("DespawnTimer") ? tag.getInt("DespawnTimer") : -1;
        // If the entity was already running when the world was saved, mark it pursuing
        if (this.despawnTimer >= 0) {
            // A loaded timer of -1 leaves the flag at its default false.
            this.entityData.set(IS_PURSUING, true);
        }
    }

    @Override
    public void customServerAiStep() {
        super.customServerAiStep();
        if (despawnTimer >= 0) {
            despawnTimer++;
            // The counter increments before this check, so with despawnKillerAfter at 30 the
            // entity is removed on the 600th step after the timer starts.
            if (despawnTimer >= Config.despawnKillerAfter * 20) {
                // Particles are sent only from a ServerLevel, but the discard below runs
                // regardless.
                if (this.level() instanceof ServerLevel sl) {
                    // Twenty POOF particles appear one block above the feet, spread 0.3, 0.5 and
                    // 0.3, with zero speed.
                    sl.sendParticles(ParticleTypes.POOF,
                        this.getX(), this.getY() + 1, this.getZ(),
                        20, 0.3, 0.5, 0.3, 0.0);
                }
                this.discard();
            }
        }
    }

    /**
     * Starts the despawn countdown and marks the entity as pursuing. No-op if already running.
     */
    public void startDespawnTimer() {
        // Calling again while counting does not reset the count.
        if (despawnTimer < 0) {
            despawnTimer = 0;
            this.entityData.set(IS_PURSUING, true);
        }
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.KILLER_HIT.get();
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // Uses the attribute value, 3.0 unless modified, instead of vanilla's weapon and
        // enchantment calculation.
        float dmg = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // Hits go through the custom killer damage type rather than the standard mob attack
        // source.
        boolean hit = target.hurt(ModDamageTypes.killer(this.level(), this), dmg);
        if (hit) {
            this.setLastHurtMob(target);
            // The attack sound plays only on a hit that lands, pitched randomly between 0.8 and
            // 1.2.
            float pitch = 0.8f + this.random.nextFloat() * 0.4f;
            this.playSound(ModSounds.KILLER_ATTACK.get(), 1.5f, pitch);
        }
        return hit;
    }

    // Never despawned for being far from players
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    // ─── Goals ─────────────────────────────────────────────────────────────────
    // Both goals stay idle while a presence event is active.

    private static class KillerMeleeGoal extends MeleeAttackGoal {
        public KillerMeleeGoal(PathfinderMob mob, double speed, boolean longMemory) {
            super(mob, speed, longMemory);
        }

        @Override
        public boolean canUse() {
            // Blocks starting an attack during an active presence event.
            return !PresenceManager.isActive() && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            // Returning false here also cuts off an attack already in progress when an event
            // begins.
            return !PresenceManager.isActive() && super.canContinueToUse();
        }
    }

    private static class KillerTargetGoal extends NearestAttackableTargetGoal<Player> {
        public KillerTargetGoal(KillerEntity killer) {
            super(killer, Player.class, false);
        }

        @Override
        public boolean canUse() {
            // No target is chosen while an event is active.
            return !PresenceManager.isActive() && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            // An existing target is dropped as soon as an event becomes active.
            return !PresenceManager.isActive() && super.canContinueToUse();
        }
    }
}
