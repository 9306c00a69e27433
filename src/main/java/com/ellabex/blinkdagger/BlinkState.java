/*
 * Holds one player's dash state: two charge pools, the tick when fall protection ends, the request
 * throttle stamp and any active dash. save stores only the pools and protection. load caps the
 * spent counts and clears the dash and throttle, so a dash in progress is not resumed after
 * reload.
 */
package com.ellabex.blinkdagger;

import com.ellabex.blinkdagger.core.ChargePool;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class BlinkState {
    public final ChargePool blink = new ChargePool();
    public final ChargePool voidDagger = new ChargePool();
    public long protectionUntil;
    /**
     * Long.MIN_VALUE marks "no request yet", which activate checks before subtracting.
     */
    public long lastRequest = Long.MIN_VALUE;
    public Vec3 direction = Vec3.ZERO;
    public double remainingDistance;
    /**
     * Null until the first dash; it is only read while remainingDistance is positive.
     */
    public ResourceKey<Level> dashDimension;

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("BlinkSpent", blink.spent());
        tag.putLong("BlinkNext", blink.nextReady());
        tag.putInt("VoidSpent", voidDagger.spent());
        tag.putLong("VoidNext", voidDagger.nextReady());
        tag.putLong("ProtectionUntil", protectionUntil);
        return tag;
    }

    public void load(CompoundTag tag) {
        blink.restore(Math.min(1, tag.getInt("BlinkSpent")), tag.getLong("BlinkNext"));
        voidDagger.restore(Math.min(2, tag.getInt("VoidSpent")), tag.getLong("VoidNext"));
        protectionUntil = Math.max(0L, tag.getLong("ProtectionUntil"));
        remainingDistance = 0.0;
        lastRequest = Long.MIN_VALUE;
    }
}
