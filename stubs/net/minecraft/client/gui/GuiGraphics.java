// Stand-in for Minecraft's GuiGraphics: it keeps what is drawn.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.client.Minecraft.Font;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Fixed here; the game's follows window size and GUI scale.
     */
    public int guiWidth() { return 427; }
    public int guiHeight() { return 240; }
    public void fill(int minX, int minY, int maxX, int maxY, int color) { drawn.add("fill " + minX + "," + minY + " to " + maxX + "," + maxY); }
    public void drawString(Font font, Component text, int x, int y, int color) { drawn.add("text " + x + "," + y + " " + text.getString()); }
}
