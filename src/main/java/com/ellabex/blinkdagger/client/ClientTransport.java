package com.ellabex.blinkdagger.client;

import com.ellabex.blinkdagger.network.BlinkNetwork;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ClientTransport {
    /**
     * Sends an empty request; the server decides whether a dash happens.
     */
    public static void activate() {
        PacketDistributor.sendToServer(new BlinkNetwork.Activate(), new CustomPacketPayload[0]);
    }

    /**
     * Intentionally empty.
     */
    public static void register() {}
}
