/*
 * Runs the server-side dash. activate checks the offhand dagger, spends a charge from the matching
 * ChargePool and records direction, distance and dimension. tick then refills both pools and calls
 * move each tick until remainingDistance reaches zero. sync sends the cooldown and settings
 * snapshot to the client. Every tick stamp uses overworld game time.
 */
package com.ellabex.blinkdagger;

import com.ellabex.blinkdagger.network.BlinkNetwork;
import com.ellabex.blinkdagger.network.StateMessage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class BlinkLogic {
    public static BlinkState state(ServerPlayer player) {
        return ((BlinkAccess) player).blinkdagger$state();
    }

    public static long now(ServerPlayer player) {
        // Overworld time keeps stored stamps comparable when a player changes dimension.
        return player.getServer().overworld().getGameTime();
    }

    public static boolean isDagger(ItemStack stack) {
        return stack.getItem() instanceof DaggerItem;
    }

    public static boolean protectedFromFall(ServerPlayer player) {
        return now(player) < state(player).protectionUntil;
    }

    public static void activate(ServerPlayer player) {
        if (player == null || !player.isAlive() || player.isSpectator() || player.isSleeping() || player.isPassenger()) return;
        ItemStack stack = player.getOffhandItem();
        if (!(stack.getItem() instanceof DaggerItem dagger)) return;
        BlinkState state = state(player);
        long now = now(player);
        // A dash already in progress cannot be restarted or chained.
        if (state.remainingDistance > 0.0) return;
        // Ignore requests arriving less than 4 ticks after the previous one
        if (state.lastRequest != Long.MIN_VALUE && now - state.lastRequest < 4) return;
        // The stamp is set before the charge check, so a rejected attempt on cooldown also starts
        // the 4-tick window.
        state.lastRequest = now;

        // Upgraded daggers draw from the voidDagger pool with 2 and the void cooldown; others use
        // the blink pool with 1. These same numbers are passed to update, available and remaining,
        // and BlinkState.load caps to them.
        boolean spent = dagger.upgraded()
                ? state.voidDagger.spend(now, 2, BlinkConfig.voidCooldown)
                : state.blink.spend(now, 1, BlinkConfig.blinkCooldown);
        if (!spent) {
            player.displayClientMessage(Component.translatable("message.blinkdagger.cooldown"), true);
            // A failed attempt still syncs, so the client's cooldown display matches the server.
            sync(player);
            return;
        }
        // Protection counts from activation, so 100 ticks means fall damage is cancelled for 5
        // seconds after the use.
        if (dagger.upgraded()) state.protectionUntil = now + BlinkConfig.shieldDuration;
        // The direction is fixed at activation; looking around mid-dash does not steer.
        state.direction = player.getLookAngle().normalize();
        state.remainingDistance = BlinkConfig.distance;
        // tick compares this recorded dimension against the current one and ends the dash if the
        // player has changed dimension.
        state.dashDimension = player.level().dimension();
        player.stopFallFlying();
        sound(player);
        sync(player);
    }

    public static void tick(ServerPlayer player) {
        BlinkState state = state(player);
        long now = now(player);
        // Pools are refilled every tick, whether or not a dash is active.
        state.blink.update(now, 1, BlinkConfig.blinkCooldown);
        state.voidDagger.update(now, 2, BlinkConfig.voidCooldown);
        if (state.remainingDistance > 0.0) {
            if (!player.isAlive() || player.isSpectator() || player.isPassenger() || player.isSleeping()
                    || player.level().dimension() != state.dashDimension) state.remainingDistance = 0.0;
            else move(player, state);
        }
        // Periodic sync every 4 ticks keeps the client display current even without activations.
        if (player.tickCount % 4 == 0) sync(player);
    }

    private static void move(ServerPlayer player, BlinkState state) {
        // Each tick covers at most speed blocks. With distance 13 and speed 2.6, the dash takes 5
        // ticks.
        double distance = Math.min(BlinkConfig.speed, state.remainingDistance);
        // Advance in small increments so the dash stops at the first obstacle
        int steps = (int) Math.ceil(distance / 0.1);
        // For a final remainder of 0.25, the ceiling gives 3 steps of about 0.083 blocks each.
        Vec3 delta = state.direction.scale(distance / steps);
        Vec3 start = player.position();
        boolean blocked = false;
        for (int i = 0; i < steps; i++) {
            AABB target = player.getBoundingBox().move(delta);
            BlockPos low = BlockPos.containing(target.minX, target.minY, target.minZ);
            BlockPos high = BlockPos.containing(target.maxX, target.maxY, target.maxZ);
            // A step is refused if the moved box leaves build height or the world border, touches
            // unloaded chunks, or collides.
            if (target.minY < player.level().getMinBuildHeight() || target.maxY > player.level().getMaxBuildHeight()
                    || !player.level().getWorldBorder().isWithinBounds(target)
                    || !player.level().hasChunksAt(low, high)
                    || !player.level().noCollision(player, target)) {
                blocked = true;
                break;
            }
            // player.move can shorten a step, so progress is measured from positions afterward,
            // not from delta.
            player.move(MoverType.SELF, delta);
        }

        Vec3 end = player.position();
        double traveled = end.distanceTo(start);
        // Any blocked step ends the dash at once. Otherwise the actual distance travelled is
        // subtracted.
        state.remainingDistance = blocked ? 0.0 : Math.max(0.0, state.remainingDistance - traveled);
        // Near-zero progress ends the dash, so a player pressed against something cannot stay
        // stuck mid-dash.
        if (traveled < 0.000001 || state.remainingDistance < 0.000001) state.remainingDistance = 0.0;
        // Clearing velocity stops leftover momentum. The teleport makes the client adopt the
        // server's final position.
        player.setDeltaMovement(Vec3.ZERO);
        player.connection.teleport(end.x, end.y, end.z, player.getYRot(), player.getXRot());
        player.serverLevel().sendParticles(ParticleTypes.PORTAL, end.x, end.y + 0.9, end.z, 8, 0.2, 0.4, 0.2, 0.02);
        // The sound plays once at the start, from activate, and once here when the dash ends.
        if (state.remainingDistance == 0.0) sound(player);
    }

    /**
     * Distance and speed are sent in tenths, so 13.0 becomes 130 and 2.6 becomes 26. Remaining
     * protection is clamped between 0 and shieldDuration.
     */
    public static void sync(ServerPlayer player) {
        BlinkState state = state(player);
        long now = now(player);
        BlinkNetwork.sync(player, new StateMessage(
                state.blink.available(now, 1, BlinkConfig.blinkCooldown), state.blink.remaining(now, 1, BlinkConfig.blinkCooldown),
                state.voidDagger.available(now, 2, BlinkConfig.voidCooldown), state.voidDagger.remaining(now, 2, BlinkConfig.voidCooldown),
                (int) Math.min(BlinkConfig.shieldDuration, Math.max(0L, state.protectionUntil - now)),
                BlinkConfig.blinkCooldown, BlinkConfig.voidCooldown, BlinkConfig.shieldDuration,
                (int) Math.round(BlinkConfig.distance * 10.0), (int) Math.round(BlinkConfig.speed * 10.0)));
    }

    private static void sound(ServerPlayer player) {
        player.level().playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.65F, 1.35F);
    }

    private BlinkLogic() {
    }
}
