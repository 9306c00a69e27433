/*
 * Sends an empty activate payload to the server; register has no body.
 */
package com.ellabex.blinkdagger.client;

import com.ellabex.blinkdagger.network.BlinkNetwork;

import net.neoforged.neoforge.network.PacketDistributor;

public final class ClientTransport {
    public static void activate() {
        PacketDistributor.sendToServer(new BlinkNetwork.Activate());
    }

    public static void register() {}
}
