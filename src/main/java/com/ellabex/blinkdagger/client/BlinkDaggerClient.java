package com.ellabex.blinkdagger.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * Client-only, on the mod bus, where key mappings must be registered.
 */
@EventBusSubscriber(modid = "blinkdagger", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class BlinkDaggerClient {
    /**
     * Registering KEY makes it appear and be rebindable in the controls screen.
     */
    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent event) {
        event.register(BlinkClient.KEY);
    }
}
