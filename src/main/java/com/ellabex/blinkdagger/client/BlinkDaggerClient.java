/*
 * Connects the client code to NeoForge. The outer class, on the mod bus, registers the dash key
 * mapping. The nested GameEvents class, on the game bus, runs BlinkClient's key check at the start
 * of each client tick and draws its HUD after the GUI has rendered.
 */
package com.ellabex.blinkdagger.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "blinkdagger", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class BlinkDaggerClient {
    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent event) {
        event.register(BlinkClient.KEY);
    }

    /**
     * Client-only, on the game bus. Keys are read before vanilla handles swap-offhand.
     */
    @EventBusSubscriber(modid = "blinkdagger", value = Dist.CLIENT)
    public static final class GameEvents {
        @SubscribeEvent
        public static void tick(ClientTickEvent.Pre event) {
            BlinkClient.beforeKeys();
        }

        @SubscribeEvent
        public static void render(RenderGuiEvent.Post event) {
            BlinkClient.render(event.getGuiGraphics());
        }
    }
}
