// Stand-in for NeoForge's PacketDistributor: payloads cross the connection through their codecs.
package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /**
     * Handled synchronously before this returns here, unlike NeoForge, which sends it over the
     * connection.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        ServerGamePacketListenerImpl connection = Minecraft.getInstance().getConnection();
        deliver(PayloadRegistrar.TO_SERVER, connection, connection.player, payload);
    }

    /** Only the client on this player's connection hears it. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        if (client.getConnection() == player.connection) deliver(PayloadRegistrar.TO_CLIENT, player.connection, client.player, payload);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Handler<?>> handlers, ServerGamePacketListenerImpl connection,
            Player receiver, CustomPacketPayload payload) {
        var handler = (PayloadRegistrar.Handler<CustomPacketPayload>) handlers.get(payload.type());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        handler.codec().encode(buffer, payload);
        CustomPacketPayload copy = handler.codec().decode(buffer);
        connection.payloads.add(copy);
        handler.handler().accept(copy, () -> receiver);
    }
}
