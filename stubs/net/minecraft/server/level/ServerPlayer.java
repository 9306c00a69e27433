// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;

    /**
     * Needs only a level, unlike the game's four-argument ServerPlayer constructor.
     */
    public ServerPlayer(Level level) { super(level, new ItemStack[] {ItemStack.EMPTY, ItemStack.EMPTY}); }
    public Level serverLevel() { return level; }
}
