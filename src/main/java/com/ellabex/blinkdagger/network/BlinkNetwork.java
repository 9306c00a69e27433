/*
 * Defines two payloads under protocol version "1". Activate is empty and goes from client to
 * server, where it runs BlinkLogic.activate for the sending player. State wraps a StateMessage and
 * goes from server to client, where BlinkClient.receive stores it for the HUD. Both handlers use
 * enqueueWork, so the logic runs on the main game thread rather than the network thread. sync is
 * the server's way to push a fresh state to a single player.
 */
package com.ellabex.blinkdagger.network;

import com.ellabex.blinkdagger.BlinkLogic;
import com.ellabex.blinkdagger.Platform;
import com.ellabex.blinkdagger.client.BlinkClient;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class BlinkNetwork {
    public record Activate() implements CustomPacketPayload {
        public static final Type<Activate> TYPE = new Type<>(Platform.id("activate"));
        /**
         * The unit codec writes no bytes, and decoding always returns this same instance.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Activate> CODEC = StreamCodec.unit(new Activate());

        @Override
        public Type<Activate> type() {
            return TYPE;
        }
    }

    public record State(StateMessage state) implements CustomPacketPayload {
        public static final Type<State> TYPE = new Type<>(Platform.id("state"));
        public static final StreamCodec<RegistryFriendlyByteBuf, State> CODEC = StreamCodec.of(
                (buffer, payload) -> payload.state().write(buffer),
                buffer -> new State(StateMessage.read(buffer)));

        @Override
        public Type<State> type() {
            return TYPE;
        }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(Activate.TYPE, Activate.CODEC,
                (Activate packet, IPayloadContext context) -> context.enqueueWork(() -> BlinkLogic.activate((ServerPlayer)context.player())));
        registrar.playToClient(State.TYPE, State.CODEC,
                (State packet, IPayloadContext context) -> context.enqueueWork(() -> BlinkClient.receive(packet.state())));
    }

    public static void sync(ServerPlayer player, StateMessage state) {
        PacketDistributor.sendToPlayer(player, new State(state));
    }
}
