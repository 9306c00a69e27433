// Stand-in for NeoForge's loader on a client: builds the mod and its subscribers, found with ASM, and loads it.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.file.*;
import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.*;

public final class Host {
    /** What registration created, and each creative tab's items. */
    public static final Map<ResourceLocation, Object> REGISTERED = new LinkedHashMap<>();
    public static final Map<ResourceKey<?>, List<Item>> TABS = new HashMap<>();

    /** Loads the mod on the first call; each call sets the game folder. */
    @SuppressWarnings("unchecked")
    public static synchronized void load(Path gameDir) throws Exception {
        FMLPaths.gameDir = gameDir;
        if (!REGISTERED.isEmpty()) return;
        // Only the first mods entry is loaded here; NeoForge loads every mod the file lists.
        String modId = Agent.MODS_TOML.<List<Config>>get("mods").get(0).get("modId"), modClass = null;
        Component.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json")), Map.class));
        IEventBus modBus = BusBuilder.builder().build();
        Path root = Path.of(ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        for (Path file : Files.walk(root).filter(path -> path.toString().endsWith(".class")).toList()) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
                Map<String, Object> values = new HashMap<>();
                for (int i = 0; i < annotation.values.size(); i += 2) values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
                if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;") && modId.equals(values.get("value"))) modClass = node.name;
                if (!annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) continue;
                // Enum values read as {descriptor, name}. This host is the client.
                List<String[]> sides = (List<String[]>) values.getOrDefault("value", List.<String[]>of(new String[] {"", "CLIENT"}));
                boolean onModBus = values.get("bus") instanceof String[] bus && bus[1].equals("MOD");
                // The subscriber's modid is not checked here, unlike NeoForge, which registers
                // only subscribers naming the mod being loaded.
                if (sides.stream().anyMatch(side -> side[1].equals("CLIENT"))) (onModBus ? modBus : NeoForge.EVENT_BUS).register(Class.forName(node.name.replace('/', '.')));
            }
        }
        // Only a constructor taking just an IEventBus works here; NeoForge also allows a
        // ModContainer and Dist among its arguments.
        Class.forName(modClass.replace('/', '.')).getConstructor(IEventBus.class).newInstance(modBus);
        REGISTERED.putAll(modBus.post(new RegisterEvent()).entries);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        for (ResourceKey<?> tab : CreativeModeTabs.TABS) TABS.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).entries);
    }

    /** The tooltip lines the game shows for an item. */
    public static List<String> tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }
}
