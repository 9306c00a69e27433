/*
 * Gives each Player a BlinkState and saves it in the player's save data under the BlinkDagger key.
 * Both injections run at the tail of the vanilla save and load methods, after vanilla has written
 * or read its own fields.
 */
package com.ellabex.blinkdagger.mixin;

import com.ellabex.blinkdagger.BlinkAccess;
import com.ellabex.blinkdagger.BlinkState;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Player.class, remap = false)
public abstract class PlayerMixin implements BlinkAccess {
    @Unique
    private final BlinkState blinkdagger$state = new BlinkState();

    @Override
    public BlinkState blinkdagger$state() {
        return blinkdagger$state;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"), remap = false)
    private void blinkdagger$save(CompoundTag tag, CallbackInfo callback) {
        tag.put("BlinkDagger", blinkdagger$state.save());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"), remap = false)
    private void blinkdagger$load(CompoundTag tag, CallbackInfo callback) {
        // getCompound returns an empty compound when the key is absent, so players saved before
        // this data existed load with an empty tag.
        blinkdagger$state.load(tag.getCompound("BlinkDagger"));
    }
}
