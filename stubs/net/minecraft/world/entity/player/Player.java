// Stand-in for Minecraft's Player, Entity and LivingEntity.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player {
    /** Main hand and offhand, shared by the server's and the client's copy of a player. */
    public final ItemStack[] hands;
    public Level level;
    public Vec3 position = Vec3.ZERO;
    public float yRot, xRot;
    public int health = 20, tickCount;
    public boolean spectator, sleeping, passenger;
    public final List<String> actionBar = new ArrayList<>();

    public Player(Level level, ItemStack[] hands) {
        this.level = level;
        this.hands = hands;
    }

    public Level level() { return level; }
    public MinecraftServer getServer() { return level.server; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    public AABB getBoundingBox() { return new AABB(position.x - .3, position.y, position.z - .3, position.x + .3, position.y + 1.8, position.z + .3); }
    /**
     * Adds the delta with no block collision; the game's move stops at blocks.
     */
    public void move(MoverType type, Vec3 delta) { position = position.add(delta); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public ItemStack getOffhandItem() { return hands[1]; }
    public boolean isAlive() { return health > 0; }
    public boolean isSpectator() { return spectator; }
    public boolean isSleeping() { return sleeping; }
    public boolean isPassenger() { return passenger; }
    /** The stand-in keeps no momentum and has no elytra. */
    public void setDeltaMovement(Vec3 motion) { }
    public void stopFallFlying() { }

    /** Yaw 0 looks to +z and -90 to +x; pitch -90 looks up. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) this.actionBar.add(message.getString());
    }

    public void tick() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /** A point of damage a block past the third, unless LivingFallEvent is cancelled. */
    public void causeFallDamage(float distance) {
        // The event gets only the player, so handlers can only cancel the fall. The game's event
        // also carries a distance and a multiplier that handlers may change.
        if (!NeoForge.EVENT_BUS.post(new LivingFallEvent(this)).isCanceled()) health -= Math.max(0, (int) Math.ceil(distance - 3));
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) { readAdditionalSaveData(tag); }
    protected void addAdditionalSaveData(CompoundTag tag) { tag.putInt("Health", health); }
    /**
     * A tag without Health sets health to 0; the game keeps the current health then.
     */
    protected void readAdditionalSaveData(CompoundTag tag) { health = tag.getInt("Health"); }
}
