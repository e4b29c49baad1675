/*
 * Runs the Presence event on the server and shields players while it is active. At the END phase
 * of each server tick, PresenceManager advances and then enforces rotations, in that order. While
 * PresenceManager reports active, each eligible mob that joins a server level, other than the
 * KillerEntity, gets a goal injected. Mobs holding that goal ignore fire damage, and any attack on
 * a player whose source entity is a mob is cancelled.
 */
package com.solneria.events;

import com.solneria.Config;
import com.solneria.PresenceManager;
import com.solneria.SolneRia;
import com.solneria.entity.KillerEntity;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "presence")
public class ServerEventHandler {

    // Tick
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The server comes from ServerLifecycleHooks rather than from the event, and it can be
        // null, so both manager calls are guarded.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            PresenceManager.tick(server);
            PresenceManager.enforceRotations(server);
        }
    }

    // Mob Join Injection
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!PresenceManager.isActive()) return;
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;

        // Never add goals to the killer itself
        if (mob instanceof KillerEntity) return;

        // This cast holds because client-side levels already returned above.
        ServerLevel level = (ServerLevel) event.getLevel();
        List<ServerPlayer> players = level.players();

        if (!PresenceManager.isEligibleMob(mob, players)) return;

        // Inject goal into mobs spawning during active event
        PresenceManager.addGoalToMob(mob);

        if (Config.enableLogging) {
            SolneRia.LOGGER.info("[Presence] {} joined during active event, injecting goal.",
                    mob.getClass().getSimpleName());
        }
    }

    // Block fire damage to affected mobs
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!PresenceManager.isActive()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!PresenceManager.hasMobGoal(mob)) return;

        // Only fire-tagged damage is cancelled; other damage to goal-holding mobs still goes
        // through.
        if (event.getSource().is(DamageTypeTags.IS_FIRE)) {
            event.setCanceled(true);
            mob.clearFire(); // also extinguish fire immediately
        }
    }

    // Prevent mobs from attacking players during the event
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!PresenceManager.isActive()) return;
        if (!(event.getEntity() instanceof Player player)) return;

        // getEntity is the responsible entity, so a skeleton's arrow counts as the skeleton's
        // attack and is blocked. Damage with no entity source still reaches the player.
        if (event.getSource().getEntity() instanceof Mob mob) {
            event.setCanceled(true);
            if (Config.enableLogging)
                SolneRia.LOGGER.info("[Presence] Blocked attack from {} on player {}.",
                        mob.getClass().getSimpleName(), player.getName().getString());
        }
    }
}
