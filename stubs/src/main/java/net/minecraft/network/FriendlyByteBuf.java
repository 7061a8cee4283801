// Stand-in for Minecraft: a growable byte buffer for packets (no Netty).
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private ByteBuffer buf = ByteBuffer.allocate(64); // position = writer index
    private int reader;

    private ByteBuffer w(int n) {
        if (buf.remaining() < n) {
            ByteBuffer b = ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + n));
            buf.flip();
            buf = b.put(buf);
        }
        return buf;
    }

    private int r(int n) {
        if (readableBytes() < n) throw new IndexOutOfBoundsException("Not enough bytes to read");
        reader += n;
        return reader - n;
    }

    public int readableBytes() {
        return buf.position() - reader;
    }

    public FriendlyByteBuf writeBoolean(boolean v) {
        w(1).put((byte) (v ? 1 : 0));
        return this;
    }

    public boolean readBoolean() {
        return buf.get(r(1)) != 0;
    }

    public FriendlyByteBuf writeInt(int v) {
        w(4).putInt(v);
        return this;
    }

    public int readInt() {
        return buf.getInt(r(4));
    }

    public FriendlyByteBuf writeLong(long v) {
        w(8).putLong(v);
        return this;
    }

    public long readLong() {
        return buf.getLong(r(8));
    }

    public FriendlyByteBuf writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeInt(b.length);
        w(b.length).put(b);
        return this;
    }

    public String readUtf() {
        byte[] b = new byte[readInt()];
        buf.get(r(b.length), b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf writeUUID(UUID id) {
        return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits());
    }

    public UUID readUUID() {
        return new UUID(readLong(), readLong());
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        return writeLong(pos.m_121878_());
    }

    public BlockPos readBlockPos() {
        return BlockPos.m_122022_(readLong());
    }
}
