// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    /**
     * Just two of the game's tabs.
     */
    public static final ResourceKey<?> TOOLS_AND_UTILITIES = ResourceKey.of("tools_and_utilities"), COMBAT = ResourceKey.of("combat");
    public static final List<ResourceKey<?>> TABS = List.of(TOOLS_AND_UTILITIES, COMBAT);
}
