/*
 * Registers the /presence command with event, stop and status subcommands when Forge fires its
 * command registration event. Each subcommand asks PresenceManager to act or report, then replies
 * to the sender. event and stop return 1 on success and 0 on failure, and status always returns 1.
 */
package com.solneria.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.solneria.Config;
import com.solneria.PresenceManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "presence")
public class PresenceCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
            Commands.literal("presence")
                .requires(s -> s.hasPermission(2) && Config.enableLogging)
                .then(Commands.literal("event")
                    .executes(PresenceCommands::forceEvent))
                .then(Commands.literal("stop")
                    .executes(PresenceCommands::stopEvent))
                .then(Commands.literal("status")
                    .executes(PresenceCommands::status))
        );
    }

    private static int forceEvent(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        // A false result is reported as an event already running, together with its remaining
        // seconds.
        boolean ok = PresenceManager.forceActivate(source.getServer());
        if (ok) {
            // The true flag also broadcasts the success message to other operators.
            source.sendSuccess(() -> Component.literal(
                "Presence event forced. Running for " + Config.eventDurationSeconds + "s."), true);
        } else {
            source.sendFailure(Component.literal(
                "A presence event is already running (" + PresenceManager.getActiveSecondsRemaining() + "s remaining). Run /presence stop first."));
        }
        return ok ? 1 : 0;
    }

    private static int stopEvent(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        boolean ok = PresenceManager.forceDeactivate(source.getServer());
        if (ok) {
            source.sendSuccess(() -> Component.literal(
                "Presence event ended. Next roll check in " + Config.minTimeSeconds + "s."), true);
        } else {
            source.sendFailure(Component.literal("No presence event is currently running."));
        }
        return ok ? 1 : 0;
    }

    private static int status(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        String statusStr;
        // Active takes precedence over pending, and pending over idle, so exactly one state line
        // is shown.
        if (PresenceManager.isActive()) {
            statusStr = "ACTIVE - " + PresenceManager.getActiveSecondsRemaining() + "s remaining.";
        } else if (PresenceManager.isPendingEvent()) {
            statusStr = "PENDING - roll succeeded, waiting on " + Config.minVisibleMobs + " mobs in line of sight (triggerMode 2).";
        } else {
            // A rollChance of 0.05 is formatted as "5.0%".
            statusStr = "IDLE - next roll check in " + PresenceManager.getSecondsUntilCheck() + "s, " + String.format("%.1f%%", Config.rollChance * 100) + " chance.";
        }
        // False keeps this status reply private to the sender.
        source.sendSuccess(() -> Component.literal("Presence: " + statusStr), false);
        return 1;
    }
}
