/*
 * Packs a player's dagger state into ten ints. write puts the components on the buffer in
 * declaration order, and read rebuilds the record from ten readInt calls in that same order.
 */
package com.ellabex.blinkdagger.network;

import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * A player's dagger state as BlinkLogic.sync sends it; distance and speed are in tenths.
 */
public record StateMessage(int blinkCharges, int blinkRemaining, int voidCharges, int voidRemaining, int shieldTicks,
                           int blinkCooldown, int voidCooldown, int shieldDuration, int distanceTenths, int speedTenths) {
    public void write(RegistryFriendlyByteBuf buffer) {
        for (int value : new int[] {blinkCharges, blinkRemaining, voidCharges, voidRemaining, shieldTicks,
                blinkCooldown, voidCooldown, shieldDuration, distanceTenths, speedTenths}) buffer.writeInt(value);
    }

    /**
     * Java evaluates arguments left to right, so the n-th readInt fills the n-th component. A
     * change to either list must be made to the other.
     */
    public static StateMessage read(RegistryFriendlyByteBuf buffer) {
        return new StateMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(),
                buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt());
    }
}
