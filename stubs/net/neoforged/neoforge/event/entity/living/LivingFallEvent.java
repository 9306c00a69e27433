// Stand-in for NeoForge's LivingFallEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.*;

public class LivingFallEvent extends Event implements ICancellableEvent {
    private final Player entity;

    /**
     * No fall distance or damage multiplier here, unlike NeoForge.
     */
    public LivingFallEvent(Player entity) { this.entity = entity; }
    public Player getEntity() { return entity; }
}
