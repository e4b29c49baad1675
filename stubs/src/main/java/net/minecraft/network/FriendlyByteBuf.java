// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer written, then read, in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readIndex;

    public void writeBoolean(boolean value) {
        written.write(value ? 1 : 0);
    }

    public boolean readBoolean() {
        byte[] bytes = written.toByteArray();
        if (readIndex >= bytes.length) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return bytes[readIndex++] != 0;
    }
}
