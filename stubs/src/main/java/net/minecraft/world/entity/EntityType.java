// Stand-in for Minecraft's EntityType: the vanilla types the mod and the launcher use, and the builder for modded ones.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player", null, MobCategory.MISC, 1.8f, 20, 0.1);
    public static final EntityType<PathfinderMob> ZOMBIE = vanilla("zombie", PathfinderMob::new, MobCategory.MONSTER, 1.95f, 20, 0.23);
    public static final EntityType<PathfinderMob> SKELETON = vanilla("skeleton", PathfinderMob::new, MobCategory.MONSTER, 1.99f, 20, 0.25);
    public static final EntityType<PathfinderMob> CREEPER = vanilla("creeper", PathfinderMob::new, MobCategory.MONSTER, 1.7f, 20, 0.25);
    public static final EntityType<Spider> SPIDER = vanilla("spider", Spider::new, MobCategory.MONSTER, 0.9f, 16, 0.3);
    public static final EntityType<EnderMan> ENDERMAN = vanilla("enderman", EnderMan::new, MobCategory.MONSTER, 2.9f, 40, 0.3);
    public static final EntityType<PathfinderMob> WARDEN = vanilla("warden", PathfinderMob::new, MobCategory.MONSTER, 2.9f, 500, 0.3);
    public static final EntityType<PathfinderMob> RAVAGER = vanilla("ravager", PathfinderMob::new, MobCategory.MONSTER, 2.2f, 100, 0.3);
    public static final EntityType<PathfinderMob> EVOKER = vanilla("evoker", PathfinderMob::new, MobCategory.MONSTER, 1.95f, 24, 0.5);
    public static final EntityType<PathfinderMob> VEX = vanilla("vex", PathfinderMob::new, MobCategory.MONSTER, 0.8f, 14, 0.7);
    public static final EntityType<PathfinderMob> WITCH = vanilla("witch", PathfinderMob::new, MobCategory.MONSTER, 1.95f, 26, 0.25);
    public static final EntityType<PathfinderMob> VINDICATOR = vanilla("vindicator", PathfinderMob::new, MobCategory.MONSTER, 1.95f, 24, 0.35);
    /**
     * Height and health are fixed at a size-2 slime's values, while Minecraft's slimes scale both
     * with their random size.
     */
    public static final EntityType<Slime> SLIME = vanilla("slime", Slime::new, MobCategory.MONSTER, 1.04f, 4, 0.3);
    public static final EntityType<Wolf> WOLF = vanilla("wolf", Wolf::new, MobCategory.CREATURE, 0.85f, 8, 0.3);
    public static final EntityType<Cat> CAT = vanilla("cat", Cat::new, MobCategory.CREATURE, 0.7f, 10, 0.3);
    public static final EntityType<Fox> FOX = vanilla("fox", Fox::new, MobCategory.CREATURE, 0.7f, 10, 0.3);
    public static final EntityType<Panda> PANDA = vanilla("panda", Panda::new, MobCategory.CREATURE, 1.25f, 20, 0.15);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float height;
    private AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, MobCategory category, float height) {
        this.factory = factory;
        this.category = category;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> factory, MobCategory category,
                                                           float height, double health, double speed) {
        EntityType<T> type = new EntityType<>(factory, category, height);
        // Attributes are attached to each vanilla type here, while Minecraft keeps the default
        // attributes in a separate table keyed by type.
        type.attributes = Mob.createMobAttributes().add(Attributes.MAX_HEALTH, health).add(Attributes.MOVEMENT_SPEED, speed).build();
        return ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.parse(id), type);
    }

    public static EntityType<?> byId(ResourceLocation id) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        if (type == null) throw new IllegalArgumentException("Unknown entity type " + id);
        return type;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public ResourceLocation getId() {
        return ForgeRegistries.ENTITY_TYPES.getKey(this);
    }

    public String getDescriptionId() {
        return "entity." + getId().namespace() + "." + getId().path();
    }

    public MobCategory getCategory() {
        return category;
    }

    public float getHeight() {
        return height;
    }

    public AttributeSupplier getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributeSupplier attributes) {
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        return String.valueOf(getId());
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float height = 1.8f;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /**
         * The width is ignored, while Minecraft keeps both width and height as the type's
         * dimensions.
         */
        public Builder<T> sized(float width, float height) {
            this.height = height;
            return this;
        }

        /** Tracking range only matters to a networked client; this host has none. */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public EntityType<T> build(String name) {
            return new EntityType<>(factory, category, height);
        }
    }
}
