// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;

public class Item {
    public final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) { }

    public static class Properties {
        public int maxStackSize = 64;
        public Rarity rarity = Rarity.COMMON;
        public boolean fireResistant;

        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties rarity(Rarity value) { rarity = value; return this; }
        public Properties fireResistant() { fireResistant = true; return this; }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }
}
