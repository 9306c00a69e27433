// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private InputConstants.Key key;
    private int clickCount;
    private boolean isDown;

    public KeyMapping(String name, int keyCode, String category) { key = new InputConstants.Key(keyCode); }

    /** The keyboard: a press, and each repeat while held, clicks the mappings in the options bound to the key. */
    public static void set(int keyCode, boolean down) {
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
            if (mapping.key.value() != keyCode) continue;
            mapping.isDown = down;
            if (down) mapping.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() { return isDown; }
    public void setKey(InputConstants.Key value) { key = value; }
    public Component getTranslatedKeyMessage() { return Component.literal(String.valueOf((char) key.value())); }
}
