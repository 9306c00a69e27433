// Stand-in for Minecraft's Level and ServerLevel; it keeps the sounds and particles played.
package net.minecraft.world.level;

import java.util.*;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.*;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.of("overworld"), NETHER = ResourceKey.of("the_nether");
    public final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    public long gameTime;
    public final Set<BlockPos> solidBlocks = new HashSet<>();
    /** Half the side of the square border around 0, 0; the chunks loaded on each side of chunk 0, 0. */
    public double borderRadius = 29_999_984;
    public int loadedChunkRadius = 12;
    public final List<String> sounds = new ArrayList<>(), particles = new ArrayList<>();

    public Level(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    /**
     * Fixed here for every dimension, unlike Minecraft, where the build range comes from the
     * dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public WorldBorder getWorldBorder() { return new WorldBorder(borderRadius); }

    public boolean hasChunksAt(BlockPos from, BlockPos to) {
        return IntStream.of(from.x(), from.z(), to.x(), to.z()).allMatch(block -> Math.abs(block >> 4) <= loadedChunkRadius);
    }

    /**
     * Only full solid blocks count here and the entity is ignored; Minecraft also checks block
     * shapes, other entities and the world border.
     */
    public boolean noCollision(Player entity, AABB box) {
        return solidBlocks.stream().noneMatch(pos -> box.minX < pos.x() + 1 && box.maxX > pos.x()
                && box.minY < pos.y() + 1 && box.maxY > pos.y() && box.minZ < pos.z() + 1 && box.maxZ > pos.z());
    }

    public void playSound(Player except, BlockPos pos, String sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound + " at " + pos);
    }

    public void sendParticles(String type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(count + " " + type + " at " + new Vec3(x, y, z));
    }

    public record WorldBorder(double radius) {
        public boolean isWithinBounds(AABB box) { return Math.max(Math.max(-box.minX, box.maxX), Math.max(-box.minZ, box.maxZ)) <= radius; }
    }
}
