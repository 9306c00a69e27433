// Stand-in for Minecraft's integrated server.
package net.minecraft.server;

import java.util.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    public final Level overworld = new Level(this, Level.OVERWORLD), nether = new Level(this, Level.NETHER);
    public final List<ServerPlayer> players = new ArrayList<>();

    /** Starting the server posts ServerStartingEvent. */
    public MinecraftServer() { NeoForge.EVENT_BUS.post(new ServerStartingEvent()); }
    public Level overworld() { return overworld; }

    public void tick() {
        // Only the overworld's gameTime advances; in the game, every dimension reads the
        // overworld's clock.
        overworld.gameTime++;
        for (ServerPlayer player : List.copyOf(players)) player.tick();
    }
}
