// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.resources.*;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final String namespace;
    private final Map<ResourceLocation, Supplier<? extends T>> factories = new LinkedHashMap<>();
    private final Map<ResourceLocation, T> entries = new HashMap<>();

    private DeferredRegister(String namespace) { this.namespace = namespace; }
    /**
     * The registry key is ignored here, and register below gives every RegisterEvent all entries;
     * NeoForge fills only the matching registry.
     */
    public static <T> DeferredRegister<T> create(ResourceKey<?> registry, String namespace) { return new DeferredRegister<>(namespace); }

    public Supplier<T> register(String name, Supplier<? extends T> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        factories.put(id, factory);
        return () -> Objects.requireNonNull(entries.get(id), "not registered yet");
    }

    public void register(IEventBus modBus) {
        modBus.addListener(RegisterEvent.class, event -> factories.forEach((id, factory) -> {
            entries.put(id, factory.get());
            event.entries.put(id, entries.get(id));
        }));
    }
}
