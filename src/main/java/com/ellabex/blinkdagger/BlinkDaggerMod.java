/*
 * Connects the mod to NeoForge. The constructor registers the items and the network handler on the
 * mod bus and adds both daggers to the tools tab. ServerEvents loads the config when the server
 * starts, runs BlinkLogic after each server player tick, and cancels fall damage while protection
 * lasts.
 */
package com.ellabex.blinkdagger;

import com.ellabex.blinkdagger.network.BlinkNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@Mod("blinkdagger")
public final class BlinkDaggerMod {
    public BlinkDaggerMod(IEventBus modBus) {
        Platform.ITEMS.register(modBus);
        // BlinkNetwork.register is added as a mod-bus listener, so it runs when its event fires,
        // not right away.
        modBus.addListener(BlinkNetwork::register);
        modBus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
                event.accept(Platform.blink());
                event.accept(Platform.voidDagger());
            }
        });
    }

    @EventBusSubscriber(modid = "blinkdagger")
    public static final class ServerEvents {
        @SubscribeEvent
        public static void tick(PlayerTickEvent.Post event) {
            if (event.getEntity() instanceof ServerPlayer player) BlinkLogic.tick(player);
        }

        @SubscribeEvent
        public static void starting(ServerStartingEvent event) {
            // The config is read only here, so changes to the file take effect after a restart.
            BlinkConfig.load(Platform.configDirectory());
        }

        @SubscribeEvent
        public static void fall(LivingFallEvent event) {
            // A void dash's fall protection cancels fall damage while it lasts.
            if (event.getEntity() instanceof ServerPlayer player && BlinkLogic.protectedFromFall(player)) event.setCanceled(true);
        }
    }
}
