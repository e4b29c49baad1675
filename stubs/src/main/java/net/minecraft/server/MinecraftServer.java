// Stand-in for Minecraft's integrated server: one overworld, one player at (0.5, 64, 0.5), the commands and the server tick.
package net.minecraft.server;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel();
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ServerPlayer player = new ServerPlayer(overworld);

    /** Starts the server and joins the player; the client then sees this world. */
    public MinecraftServer() {
        ServerLifecycleHooks.handleServerAboutToStart(this);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        player.moveTo(0.5, 64, 0.5, 0, 0);
        overworld.addFreshEntity(player);
        playerList.getPlayers().add(player);
        // The client shares the server's player and level objects, unlike Minecraft, where the
        // client keeps its own copies.
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().level = overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** Runs a command as the player; an error goes to the chat. */
    public void runCommand(String command) {
        CommandSourceStack source = new CommandSourceStack(this, 4);
        try {
            dispatcher.execute(command, source);
        } catch (IllegalArgumentException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    /** One server tick (ServerTickEvent START, the entities, END), then one client tick. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        Minecraft.getInstance().tick();
    }
}
