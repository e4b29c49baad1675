// Stand-in for Minecraft's Player: named "Player"; at 0 health it dies and respawns at the world spawn.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public Component getName() {
        return Component.literal("Player");
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    @Override
    protected void die(DamageSource source) {
        System.out.println("[world] Player died: " + source.type().msgId());
        setHealth(getMaxHealth());
        moveTo(0.5, 64, 0.5, 0, 0);
    }
}
