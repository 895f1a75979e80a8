// Stand-in for Minecraft's packet buffer (not the real game): a growable byte buffer with a read cursor and var-int/int/long/string/boolean codings.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data = new byte[32];
    private int writeIndex;
    private int readIndex;

    public class_2540() {
    }

    public void writeByte(int b) {
        if (writeIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writeIndex++] = (byte) b;
    }

    public byte readByte() {
        if (readIndex >= writeIndex) {
            throw new IndexOutOfBoundsException("Read past end of buffer (" + writeIndex + " bytes)");
        }
        return data[readIndex++];
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public void writeInt(int value) {
        for (int i = 3; i >= 0; i--) {
            writeByte(value >>> (i * 8));
        }
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (readByte() & 0xFF);
        }
        return value;
    }

    public void writeLong(long value) {
        writeInt((int) (value >>> 32));
        writeInt((int) value);
    }

    public long readLong() {
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public void writeString(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // No length limit is checked here or in readString, unlike the game's buffer, which
        // refuses strings over 32767 characters.
        writeVarInt(bytes.length);
        for (byte b : bytes) {
            writeByte(b);
        }
    }

    public String readString() {
        int len = readVarInt();
        if (len > readableBytes()) {
            throw new IndexOutOfBoundsException("String length " + len + " exceeds buffer");
        }
        String s = new String(data, readIndex, len, StandardCharsets.UTF_8);
        readIndex += len;
        return s;
    }

    public int readableBytes() {
        return writeIndex - readIndex;
    }

    public int writtenBytes() {
        return writeIndex;
    }
}
