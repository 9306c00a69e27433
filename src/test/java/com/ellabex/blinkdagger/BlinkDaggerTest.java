/*
 * Drives the mod through a client and a server that are stepped by hand, and checks dash movement
 * and stops, charge pools, config parsing, the state codec and its sending, saved data, fall
 * protection, key handling and the HUD. The fields hold the current client, server and player, and
 * join renews them before every test. ticks runs the client before the server, and tap and press
 * wrap key input around it.
 */
package com.ellabex.blinkdagger;

import static org.junit.jupiter.api.Assertions.*;
import static com.ellabex.blinkdagger.client.ClientTransport.activate;
import static com.mojang.blaze3d.platform.InputConstants.*;

import com.ellabex.blinkdagger.client.BlinkClient;
import com.ellabex.blinkdagger.core.ChargePool;
import com.ellabex.blinkdagger.network.*;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;

import net.minecraft.client.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Each test joins a new server, facing east with the void dagger. */
class BlinkDaggerTest {
    /**
     * JUnit gives each test a new folder, so a config written by one test never reaches another.
     */
    @TempDir
    Path dir;
    /**
     * Minecraft.getInstance returns one client for every test. join replaces its player and
     * connection, but its options and key mappings carry over.
     */
    final Minecraft client = Minecraft.getInstance();
    MinecraftServer server;
    ServerPlayer player;

    @BeforeEach
    void join() throws Exception {
        Host.load(dir);
        player = client.connect(server = new MinecraftServer());
        player.position = new Vec3(0.5, 64, 0.5);
        player.yRot = -90;
        hold(Platform.voidDagger());
    }

    void hold(Item item) {
        player.hands[1] = new ItemStack(item);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            client.tick();
            server.tick();
        }
    }

    /**
     * The key is held for one tick and released for the next: two ticks in all, and one click.
     */
    void tap(int key) {
        KeyMapping.set(key, true);
        ticks(1);
        KeyMapping.set(key, false);
        ticks(1);
    }

    /** Taps R and lets a dash run out. */
    void press() {
        // tap takes two ticks, so with these five a press is seven. At 2.6 blocks a tick, a
        // 13-block dash needs five moves, so it has ended when press returns.
        tap(KEY_R);
        ticks(5);
    }

    long sent(Class<?> type) {
        return player.connection.payloads.stream().filter(type::isInstance).count();
    }

    BlinkState state() {
        return BlinkLogic.state(player);
    }

    /** Loads the config from dir after writing text to its file, unless it is null, and returns the values in force. */
    static List<Double> config(Path dir, String text) throws Exception {
        if (text != null) Files.writeString(dir.resolve("blinkdagger.properties"), text);
        BlinkConfig.load(dir);
        return List.of(BlinkConfig.distance, BlinkConfig.speed, (double) BlinkConfig.blinkCooldown, (double) BlinkConfig.voidCooldown,
                (double) BlinkConfig.shieldDuration);
    }

    @Test
    void theConfigIsReadAndFallsBackValueByValue() throws Exception {
        // 220.9 becomes 220, and NaN falls back to the default 180. The other three values are
        // taken as written.
        assertEquals(List.of(20.0, 3.0, 220.0, 180.0, 40.0), config(dir, "dash_distance_blocks=20\ndash_speed_blocks_per_tick=3\n"
                + "blink_cooldown_ticks=220.9\nvoid_charge_cooldown_ticks=NaN\nvoid_fall_protection_ticks=40"));
        List<Double> defaults = List.of(13.0, 2.6, 220.0, 180.0, 100.0);
        assertEquals(defaults, config(dir, "dash_distance_blocks=100\ndash_speed_blocks_per_tick=fast\nblink_cooldown_ticks=0\nvoid_fall_protection_ticks=-1"));
        config(dir, "dash_distance_blocks=20\nvoid_charge_cooldown_ticks=5");
        // Treating the file's own path as the folder finds no file. Every value returns to its
        // default instead of keeping the 20 and 5 just loaded.
        assertEquals(defaults, config(dir.resolve("blinkdagger.properties"), null));
    }

    @Test
    void poolsSpendRefuseAndRechargeOneChargeAtATime() {
        ChargePool blink = new ChargePool(), pool = new ChargePool();
        assertTrue(blink.spend(0, 1, 220));
        assertFalse(blink.spend(10, 1, 220));
        assertEquals(List.of(10, 1), List.of(blink.remaining(210, 1, 220), blink.available(220, 1, 220)));
        assertTrue(pool.spend(100, 2, 40));
        assertTrue(pool.spend(110, 2, 40));
        assertFalse(pool.spend(120, 2, 40));
        // Charges come back one at a time. The charge spent at 100 is back at 140, and only then
        // does the second start. So at 150 one charge is available with 30 ticks left, and both
        // are back at 180.
        assertEquals(List.of(1, 30, 2), List.of(pool.available(150, 2, 40), pool.remaining(150, 2, 40), pool.available(180, 2, 40)));
    }

    @Test
    void aStateSurvivesTheCodec() {
        StateMessage state = new StateMessage(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        BlinkNetwork.State.CODEC.encode(buffer, new BlinkNetwork.State(state));
        assertEquals(state, BlinkNetwork.State.CODEC.decode(buffer).state());
    }

    @Test
    void loadingPutsBothDaggersInToolsAndUtilitiesWithTheirTooltips() {
        assertEquals(List.of(Platform.id("blink_dagger"), Platform.id("void_dagger")), List.copyOf(Host.REGISTERED.keySet()));
        assertEquals(List.of(Platform.blink(), Platform.voidDagger()), Host.TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES));
        assertEquals(List.of(), Host.TABS.get(CreativeModeTabs.COMBAT));
        assertEquals("RARE 1 true [Hold in your offhand, Press the dash key to dash forward, One charge, recharged after a cooldown]",
                describe(Platform.blink()));
        assertEquals("EPIC 1 true [Hold in your offhand, Press the dash key to dash forward, Two charges, recharged one at a time, "
                + "A dash protects you from fall damage for a while]", describe(Platform.voidDagger()));
    }

    static String describe(Item item) {
        return item.properties.rarity + " " + item.properties.maxStackSize + " " + item.properties.fireResistant + " " + Host.tooltip(item);
    }

    @Test
    void aServerStartWritesTheDefaultsAndTheNextOneReadsEdits() throws Exception {
        Path file = dir.resolve("config/blinkdagger.properties");
        assertEquals(Set.of("dash_distance_blocks=13.0", "dash_speed_blocks_per_tick=2.6", "blink_cooldown_ticks=220", "void_charge_cooldown_ticks=180",
                "void_fall_protection_ticks=100"), Set.copyOf(Files.readAllLines(file).subList(2, 7)));
        Files.writeString(file, "dash_distance_blocks=5.2");
        new MinecraftServer();
        assertEquals(5.2, BlinkConfig.distance);
    }

    @Test
    void savingKeepsChargesAndProtectionButNeverADash() {
        // Nothing has ticked yet, so this void dash starts at game time 0. The loaded copy must
        // show one charge spent, ready at 180, protection until 100, and no dash under way.
        activate();
        ServerPlayer loaded = new ServerPlayer(server.overworld);
        loaded.load(player.saveWithoutId(new CompoundTag()));
        BlinkState state = BlinkLogic.state(loaded);
        assertEquals(List.of(1, 180L, 100L, 0.0), List.of(state.voidDagger.spent(), state.voidDagger.nextReady(), state.protectionUntil, state.remainingDistance));
        loaded.load(new CompoundTag());
        // state was fetched before this second load and now shows the reset, so load updates the
        // object that state() returned.
        assertEquals(List.of(0, 0L), List.of(state.voidDagger.spent(), state.protectionUntil));
    }

    @Test
    void aDashInOpenAirCoversThirteenBlocksInFiveTicks() {
        activate();
        ticks(4);
        // 0.5 + 4 × 2.6 = 10.9 after four ticks. After six ticks the dash has stopped at 0.5 + 13
        // = 13.5.
        assertEquals(10.9, player.position().x, 1e-9);
        ticks(2);
        assertEquals(13.5, player.position().x, 1e-9);
        assertEquals(List.of(2, 5), List.of(player.level().sounds.size(), player.level().particles.size()));
    }

    @Test
    void aDashEndsAtAWallTheBorderTheBuildLimitAnUnloadedChunkOrADimensionChange() throws Exception {
        for (Consumer<ServerPlayer> obstacle : List.<Consumer<ServerPlayer>>of(p -> p.level().solidBlocks.add(new BlockPos(13, 64, 0)),
                p -> p.level().borderRadius = 13, p -> p.position = new Vec3(8.5, 318.5, 0.5), p -> p.level().loadedChunkRadius = 0,
                p -> p.level = server.nether)) {
            join();
            // From 8.5, an unhindered dash would reach 8.5 + 4 × 2.6 = 18.9 in four ticks, so an x
            // below 16 proves the obstacle stopped it.
            player.position = new Vec3(8.5, 64, 0.5);
            activate();
            obstacle.accept(player);
            ticks(4);
            assertEquals(0.0, state().remainingDistance);
            assertTrue(player.position().x < 16);
        }
    }

    @Test
    void noDashWithoutADaggerDeadSpectatingMidDashOrWithinFourTicks() {
        player.hands[1] = ItemStack.EMPTY;
        activate();
        hold(Platform.voidDagger());
        player.health = 0;
        activate();
        player.health = 20;
        player.spectator = true;
        activate();
        player.spectator = false;
        assertEquals(0, state().voidDagger.spent());
        activate();
        ticks(4);
        // After four ticks the first dash still has a tick to run, so this activation is refused
        // and only one charge is spent.
        activate();
        assertEquals(1, state().voidDagger.spent());
        ticks(1);
        player.level().solidBlocks.add(new BlockPos(14, 64, 0));
        activate();
        ticks(1);
        activate();
        assertEquals(List.of(2, List.of()), List.of(state().voidDagger.spent(), player.actionBar));
    }

    @Test
    void theVoidDaggerDashesTwiceShowsTheCooldownThenRechargesAfter180Ticks() {
        press();
        press();
        press();
        assertEquals(List.of("The dagger is recharging"), player.actionBar);
        // Three presses took 21 ticks, so 159 more bring the clock to 180 ticks after the first
        // dash.
        ticks(180 - 21);
        press();
        // 0.5 + 3 × 13 = 39.5. The first two dashes and this one moved the player; the refused
        // third did not.
        assertEquals(39.5, player.position().x, 1e-9);
    }

    @Test
    void theStateGoesToTheClientOnActivationAndEveryFourTicks() {
        ticks(3);
        activate();
        assertEquals(1, sent(BlinkNetwork.State.class));
        ticks(8);
        // The activation at game time 3 sends one state. The next eight ticks pass 4 and 8, two
        // multiples of four, for three in all.
        assertEquals(3, sent(BlinkNetwork.State.class));
    }

    @Test
    void fallProtectionHoldsOnlyWhileAVoidDashProtects() {
        press();
        player.causeFallDamage(10);
        assertEquals(20, player.health);
        ticks(100);
        player.causeFallDamage(10);
        hold(Platform.blink());
        press();
        player.causeFallDamage(10);
        // Health goes from 20 to 13 once the protection has run out, then to 6, because a blink
        // dash gives none. Each 10-block fall costs 7.
        assertEquals(6, player.health);
    }

    @Test
    void theRegisteredKeyDashesOncePerPressAndOnlyWithADaggerInGame() {
        assertTrue(client.options.keyMappings.contains(BlinkClient.KEY));
        // Each of these eight calls adds a click, as a held key's repeats do, yet only one
        // Activate may go out.
        for (int i = 0; i < 8; i++) {
            KeyMapping.set(KEY_R, true);
            ticks(1);
        }
        KeyMapping.set(KEY_R, false);
        player.hands[1] = ItemStack.EMPTY;
        press();
        hold(Platform.voidDagger());
        client.screen = "inventory";
        press();
        client.screen = null;
        assertEquals(1, sent(BlinkNetwork.Activate.class));
    }

    @Test
    void aKeySharedWithSwapOffhandSwapsWithoutADaggerAndDashesWithOne() {
        BlinkClient.KEY.setKey(new InputConstants.Key(KEY_F));
        player.hands[0] = player.hands[1];
        player.hands[1] = ItemStack.EMPTY;
        // The first tap finds no dagger in the offhand, so it swaps hands as vanilla does. The
        // second finds the dagger there and dashes without swapping it away.
        tap(KEY_F);
        tap(KEY_F);
        // The client is shared by all tests, so R has to be bound again here.
        BlinkClient.KEY.setKey(new InputConstants.Key(KEY_R));
        assertEquals(List.of(Platform.voidDagger(), 1L), List.of(player.getOffhandItem().getItem(), sent(BlinkNetwork.Activate.class)));
    }

    @Test
    void theHudShowsChargesRechargeAndProtectionCountingDownAndHidesWhenItShould() {
        press();
        // The GUI is 427 wide. The 12-character text is 72 pixels, the box adds 6 on each side and
        // ends 8 short of the edge. 8.7s is 174 ticks at 20 a second.
        assertEquals(List.of("fill 335,192 to 419,210", "text 341,197 R  1/2  8.7s", "fill 335,209 to 338,211",
                "text 298,180 Fall protection 4.7s"), client.render().drawn);
        // Only the client copy ticks here, with no server step, yet the protection shown drops to
        // 4.6s. The HUD counts down between state updates.
        client.player.tick();
        hold(Platform.blink());
        assertEquals(List.of("fill 371,192 to 419,210", "text 377,197 R  1/1", "text 298,180 Fall protection 4.6s"), client.render().drawn);
        client.options.hideGui = true;
        assertEquals(List.of(), client.render().drawn);
        client.options.hideGui = false;
        player.hands[1] = ItemStack.EMPTY;
        assertEquals(List.of(), client.render().drawn);
        hold(Platform.voidDagger());
        client.connect(server);
        assertEquals(List.of(), client.render().drawn);
    }
}
