// Stand-in for Minecraft: the base of every entity (position, motion, removal, data, capabilities).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private UUID uuid = UUID.randomUUID();
    private RemovalReason removalReason;
    private CompoundTag persistentData = new CompoundTag();
    private Component customName;
    public boolean f_19864_;
    public boolean f_19811_;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.m_8097_();
        this.gatherCapabilities();
    }

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public Level level() { return m_9236_(); }
    public void setLevel(Level level) { this.level = level; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }

    public float m_20192_() { return type.getHeight() * 0.85F; }
    public double m_20188_() { return y + m_20192_(); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public MinecraftServer m_20194_() { return level.m_7654_(); }

    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_5833_() { return false; }
    public boolean m_213877_() { return removalReason != null; }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public void m_142687_(RemovalReason reason) {
        this.removalReason = reason;
        this.invalidateCaps();
    }

    public boolean m_7341_(Entity passenger) { return true; }
    public boolean m_20160_() { return false; }
    protected void m_8097_() {}
    /**
     * Does nothing here, whereas Minecraft's tick runs the base entity tick (fire, portals, air).
     */
    public void m_8119_() {}

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); }

    public Component m_7755_() {
        // Falls back to the registry id as literal text, unlike Minecraft, which uses the type's
        // translated name.
        return customName != null ? customName : Component.m_237113_(String.valueOf(EntityType.getKey(type)));
    }
    public Component m_5446_() { return m_7755_(); }
    public void m_6593_(Component name) { this.customName = name; }
    public void m_20340_(boolean visible) {}

    public void m_6457_(ServerPlayer player) {}
    public void m_6452_(ServerPlayer player) {}

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Always uses NEUTRAL and plays even for silent entities, unlike Minecraft, which uses the
        // entity's own sound source and skips silent ones.
        level.m_5594_(null, m_20183_(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public CompoundTag getPersistentData() { return persistentData; }

    // Saves what the stand-in keeps of an entity: position, id, Forge data and capabilities.
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Writes Pos and UUID as strings, unlike Minecraft, which saves a list of three doubles
        // and an int-array UUID; load reads only this string form.
        tag.m_128359_("Pos", x + "," + y + "," + z);
        tag.m_128359_("UUID", uuid.toString());
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        tag.m_128365_("ForgeCaps", serializeCaps());
        return tag;
    }

    public void load(CompoundTag tag) {
        String[] pos = tag.m_128461_("Pos").split(",");
        setPos(Double.parseDouble(pos[0]), Double.parseDouble(pos[1]), Double.parseDouble(pos[2]));
        uuid = UUID.fromString(tag.m_128461_("UUID"));
        persistentData = tag.m_128469_("ForgeData");
        deserializeCaps(tag.m_128469_("ForgeCaps"));
    }

    public enum RemovalReason { KILLED, DISCARDED }
}
