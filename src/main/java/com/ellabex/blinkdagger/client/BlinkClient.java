/*
 * Client side of the dash. beforeKeys turns a fresh press of the dash key into an activation
 * request when a dagger is in the offhand. receive stores the latest server snapshot along with
 * the player tick it arrived on. render draws charges, recharge time and a fall-shield countdown
 * from that snapshot, and counts the countdowns down locally by the ticks that have passed since
 * it arrived. Nothing is drawn unless the current connection is the one the snapshot came in on,
 * so a snapshot left over from an earlier session is ignored.
 */
package com.ellabex.blinkdagger.client;

import com.ellabex.blinkdagger.BlinkLogic;
import com.ellabex.blinkdagger.DaggerItem;
import com.ellabex.blinkdagger.mixin.client.KeyMappingAccessor;
import com.ellabex.blinkdagger.network.StateMessage;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class BlinkClient {
    public static final KeyMapping KEY = new KeyMapping("key.blinkdagger.dash", InputConstants.KEY_R, "key.categories.blinkdagger");
    private static StateMessage snapshot;
    /**
     * Player tickCount at the moment the snapshot arrived; render subtracts it to age the
     * snapshot's countdowns without waiting for a new packet.
     */
    private static long receivedTick;
    private static Object connection;
    /**
     * Whether either key was held on the previous tick, so holding the key down triggers only one
     * dash, on the first tick of the press.
     */
    private static boolean wasDown;

    public static void receive(StateMessage state) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;
        snapshot = state;
        receivedTick = client.player.tickCount;
        connection = client.getConnection();
    }

    public static void beforeKeys() {
        Minecraft client = Minecraft.getInstance();
        KeyMapping swap = client.options.keySwapOffhand;
        // When the dash key shares its binding with swap-offhand, both mappings are drained here
        // and the swap click is handed back only if no dagger is held.
        boolean shared = ((KeyMappingAccessor)(Object)KEY).blinkdagger$key().equals(((KeyMappingAccessor)(Object)swap).blinkdagger$key());
        boolean pressed = false;
        while (KEY.consumeClick()) pressed = true;
        // Draining the swap clicks as well stops vanilla from swapping hands when the shared key
        // is meant as a dash.
        if (shared) while (swap.consumeClick()) pressed = true;
        boolean down = KEY.isDown() || (shared && swap.isDown());
        boolean edge = pressed && !wasDown;
        // This is updated before the early return below, so opening a screen or having no player
        // does not leave a stale held state.
        wasDown = down;
        if (client.player == null || client.screen != null) return;
        boolean dagger = BlinkLogic.isDagger(client.player.getOffhandItem());
        // Exactly one swap click is handed back, however many were drained, so vanilla still swaps
        // hands when no dagger is held.
        if (shared && !dagger && edge) ((KeyMappingAccessor)(Object)swap).blinkdagger$clicks(1);
        if (dagger && edge) ClientTransport.activate();
    }

    public static void render(GuiGraphics graphics) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.options.hideGui || snapshot == null || connection != client.getConnection()
                || !(client.player.getOffhandItem().getItem() instanceof DaggerItem dagger)) return;
        // Ticks since the snapshot, clamped to zero in case the player's tick count is now lower
        // than when it arrived.
        int local = (int)Math.max(0L, client.player.tickCount - receivedTick);
        int charges = dagger.upgraded() ? snapshot.voidCharges() : snapshot.blinkCharges();
        // For example, if the snapshot reported 50 ticks left and 20 local ticks have passed, 30
        // remain, and the suffix reads "  1.5s".
        int recharge = Math.max(0, (dagger.upgraded() ? snapshot.voidRemaining() : snapshot.blinkRemaining()) - local);
        int max = dagger.upgraded() ? 2 : 1;
        int color = dagger.upgraded() ? 0xFFD7ADFF : 0xFF80DDFF;
        String suffix = recharge > 0 ? String.format(Locale.ROOT, "  %.1fs", recharge / 20.0) : "";
        Component keyText = KEY.getTranslatedKeyMessage();
        Component label = Component.literal(keyText.getString() + "  " + charges + "/" + max + suffix);
        int width = client.font.width(label) + 12, x = graphics.guiWidth() - width - 8, y = graphics.guiHeight() - 48;
        graphics.fill(x, y, x + width, y + 18, 0xA0101220);
        graphics.drawString(client.font, label, x + 6, y + 5, color);
        int base = dagger.upgraded() ? snapshot.voidCooldown() : snapshot.blinkCooldown();
        // The bar fills as recharge drops: with a base cooldown of 100 and 30 ticks left, it spans
        // 70% of the label width.
        if (recharge > 0) graphics.fill(x, y + 17, x + (int)(width * (1.0 - recharge / (double)base)), y + 19, color);
        int shield = Math.max(0, snapshot.shieldTicks() - local);
        if (shield > 0) {
            Component warning = Component.translatable("hud.blinkdagger.fall", String.format(Locale.ROOT, "%.1f", shield / 20.0));
            graphics.drawString(client.font, warning, graphics.guiWidth() - client.font.width(warning) - 9, y - 12, 0xFFD7ADFF);
        }
    }

    private BlinkClient() {
    }
}
