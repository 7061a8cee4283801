// Stand-in for Minecraft: a growable byte buffer for packets (no Netty).
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.UUID;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    /**
     * Only ints, longs, UUIDs and block positions can be written or read here; Minecraft's buffer
     * has many more kinds.
     */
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
