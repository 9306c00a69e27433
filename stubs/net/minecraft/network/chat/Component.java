// Stand-in for Minecraft's Component; the host fills LANGUAGE from the lang file.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;

public class Component implements FormattedText {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    /** The stand-in shows no colours. */
    public Component withStyle(ChatFormatting style) { return this; }

    @Override
    public String getString() { return args == null ? text : String.format(LANGUAGE.getOrDefault(text, text), args); }
}
