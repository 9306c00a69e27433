// The start: loads the mod from a game folder, starts the server and joins it, then presses R to dash with the
// dagger named (blink or void) at a wall the given number of blocks ahead (0: none), falls and waits out a recharge.
import com.ellabex.blinkdagger.*;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.client.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;

import standin.Host;

public final class BlinkExample {
    public static void main(String[] args) throws Exception {
        // args[0] is the game folder. Loading fills Host.REGISTERED and Host.TABS, which the loop
        // below reads, so it has to come first.
        Host.load(Path.of(args[0]));
        Host.REGISTERED.forEach((id, entry) -> {
            Item item = (Item) entry;
            System.out.printf("%s: %s, stacks to %d, fire-resistant %s, in Tools & Utilities %s, tooltip %s%n", id, item.properties.rarity,
                    item.properties.maxStackSize, item.properties.fireResistant, Host.TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES).contains(item),
                    Host.tooltip(item));
        });
        // Creating the server starts it, and starting loads the config file from the folder. That
        // is why BlinkConfig is printed only after this line.
        MinecraftServer server = new MinecraftServer();
        System.out.printf("Config: distance %s, speed %s, blink cooldown %d, void cooldown %d, fall protection %d%n",
                BlinkConfig.distance, BlinkConfig.speed, BlinkConfig.blinkCooldown, BlinkConfig.voidCooldown, BlinkConfig.shieldDuration);
        Minecraft client = Minecraft.getInstance();
        ServerPlayer player = client.connect(server);
        // hands is the same array the client's copy of the player holds, so setting index 1, the
        // offhand, arms both sides. Any word but void picks the blink dagger.
        player.hands[1] = new ItemStack(args[1].equals("void") ? Platform.voidDagger() : Platform.blink());
        player.position = new Vec3(0.5, 64, 0.5);
        player.yRot = -90;
        // args[2] is the wall's block x at height 64. With 8, the wall begins 7.5 blocks past the
        // start at x 0.5. A non-number throws here.
        if (!args[2].equals("0")) player.level().solidBlocks.add(new BlockPos(Integer.parseInt(args[2]), 64, 0));
        System.out.printf("%s dagger in the offhand at %s facing east, wall %s blocks ahead (0: none)%n", args[1], player.position(), args[2]);
        for (String step : List.of("press R", "wait", "press R", "fall", "wait for the recharge", "fall", "press R")) {
            System.out.println(step + ":");
            // The fall comes before the step's ticks. causeFallDamage takes ceil(10 - 3) = 7, so
            // health goes from 20 to 13 unless a dash's protection cancels the fall.
            if (step.equals("fall")) {
                int health = player.health;
                player.causeFallDamage(10);
                System.out.printf("  a 10-block fall: health %d -> %d%n", health, player.health);
            }
            // Only a press R step adds a click. The first client tick consumes it, and the
            // releases inside the loop do not clear it.
            KeyMapping.set(InputConstants.KEY_R, step.equals("press R"));
            // Ticks per step: 7 for press R, 4 for wait, none for fall, and 220 for any other
            // step, which is the recharge wait.
            for (int tick = 1; tick <= Map.of("wait", 4, "fall", 0, "press R", 7).getOrDefault(step, 220); tick++) {
                KeyMapping.set(InputConstants.KEY_R, false);
                client.tick();
                server.tick();
                double left = BlinkLogic.state(player).remainingDistance;
                if (left > 0 || !player.level().sounds.isEmpty() || !player.actionBar.isEmpty()) {
                    System.out.printf("  tick %d: at %s, %.2f blocks left, %s %s %s%n    sent %s%n", server.overworld.gameTime, player.position(), left,
                            player.level().sounds, player.level().particles, player.actionBar, player.connection.payloads);
                }
                if (tick % 40 == 0) System.out.println("  HUD: " + client.render().drawn);
                // Clearing after every tick keeps each printed line to that tick's own sounds,
                // particles, messages and payloads.
                player.level().sounds.clear();
                player.level().particles.clear();
                player.actionBar.clear();
                player.connection.payloads.clear();
            }
        }
    }
}
