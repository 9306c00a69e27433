/*
 * Defines one item class for both daggers. The upgraded flag selects void behaviour in BlinkLogic,
 * the EPIC or RARE rarity and the tooltip text. Each is unstackable and fire-resistant.
 */
package com.ellabex.blinkdagger;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

public final class DaggerItem extends Item {
    private final boolean upgraded;

    /**
     * upgraded is stored after the super call because the Properties builder must be finished
     * first; the flag only feeds rarity there.
     */
    public DaggerItem(boolean upgraded) {
        super(new Properties()
                .stacksTo(1)
                .rarity(upgraded ? Rarity.EPIC : Rarity.RARE)
                .fireResistant());
        this.upgraded = upgraded;
    }

    public boolean upgraded() {
        return upgraded;
    }

    /**
     * Adds three lines for every dagger and a fourth, fall-protection line only for the upgraded
     * one.
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines,
                                TooltipFlag flag) {
        lines.add(Component.translatable("tooltip.blinkdagger.offhand").withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("tooltip.blinkdagger.dash").withStyle(ChatFormatting.AQUA));
        lines.add(Component.translatable(upgraded
                ? "tooltip.blinkdagger.void"
                : "tooltip.blinkdagger.blink").withStyle(ChatFormatting.GRAY));
        if (upgraded) {
            lines.add(Component.translatable("tooltip.blinkdagger.fall")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        }
    }
}
