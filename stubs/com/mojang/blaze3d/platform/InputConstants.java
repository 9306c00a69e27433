// Stand-in for Minecraft's InputConstants: GLFW key codes, a letter's being its ASCII capital.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_F = 70, KEY_R = 82;

    public record Key(int value) { }
}
