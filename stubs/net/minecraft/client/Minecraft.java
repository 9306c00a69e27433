// Stand-in for Minecraft's client, with its Options and Font.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.*;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final Font font = new Font();
    public Player player;
    public Object screen;
    private ServerGamePacketListenerImpl connection;

    public static Minecraft getInstance() { return INSTANCE; }
    public ServerGamePacketListenerImpl getConnection() { return connection; }

    /** Joins on a new connection: a server player in the overworld, and this client's copy of it. */
    public ServerPlayer connect(MinecraftServer server) {
        ServerPlayer serverPlayer = new ServerPlayer(server.overworld);
        server.players.add(serverPlayer);
        connection = serverPlayer.connection = new ServerGamePacketListenerImpl(serverPlayer);
        player = new Player(serverPlayer.level, serverPlayer.hands);
        return serverPlayer;
    }

    /** The tick event, then vanilla's swap-offhand clicks, then the player. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        while (options.keySwapOffhand.consumeClick()) Collections.swap(Arrays.asList(player.hands), 0, 1);
        player.tick();
    }

    public GuiGraphics render() { return NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics())).getGuiGraphics(); }

    /** Swap-offhand on F, hideGui, and the mappings the keyboard reaches. */
    public static class Options {
        public final KeyMapping keySwapOffhand = new KeyMapping("key.swapOffhand", InputConstants.KEY_F, "key.categories.inventory");
        public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keySwapOffhand));
        public boolean hideGui;
    }

    /** Every character is 6 pixels wide. */
    public static class Font {
        public int width(FormattedText text) { return text.getString().length() * 6; }
    }
}
