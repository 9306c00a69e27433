/*
 * Registers the two dagger items in the "blinkdagger" namespace through a deferred register, which
 * BlinkDaggerMod attaches to the mod bus. The accessors resolve the suppliers and the config
 * directory path.
 */
package com.ellabex.blinkdagger;

import java.nio.file.Path;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Platform {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "blinkdagger");
    public static final Supplier<Item> BLINK =
            ITEMS.register("blink_dagger", () -> new DaggerItem(false));
    public static final Supplier<Item> VOID =
            ITEMS.register("void_dagger", () -> new DaggerItem(true));

    /**
     * get resolves only after registration has run; before that the supplier has no item.
     */
    public static Item blink() {
        return BLINK.get();
    }

    public static Item voidDagger() {
        return VOID.get();
    }

    /**
     * Builds identifiers in the mod's own namespace.
     */
    public static ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath("blinkdagger", name);
    }

    public static Path configDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }
}
