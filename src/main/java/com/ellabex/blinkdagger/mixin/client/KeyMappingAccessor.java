/*
 * Exposes a KeyMapping's bound key and a setter for its pending click count, so BlinkClient can
 * compare two bindings and hand a swap click back.
 */
package com.ellabex.blinkdagger.mixin.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = KeyMapping.class, remap = false)
public interface KeyMappingAccessor {
    @Accessor(value = "key", remap = false)
    InputConstants.Key blinkdagger$key();

    @Accessor(value = "clickCount", remap = false)
    void blinkdagger$clicks(int clicks);
}
