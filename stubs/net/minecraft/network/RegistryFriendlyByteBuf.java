// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Built without the game's backing buffer and registry access.
 */
public class RegistryFriendlyByteBuf {
    private byte[] bytes = new byte[0];
    private int read;

    public void writeInt(int value) {
        bytes = Arrays.copyOf(bytes, bytes.length + 4);
        ByteBuffer.wrap(bytes).putInt(bytes.length - 4, value);
    }

    public int readInt() {
        read += 4;
        return ByteBuffer.wrap(bytes).getInt(read - 4);
    }
}
