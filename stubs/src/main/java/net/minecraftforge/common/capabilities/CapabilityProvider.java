// Stand-in for Forge: base of objects that hold capabilities attached through AttachCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private boolean valid = true;

    // baseClass is what Forge posts the attach event for; listeners here match on the raw event class.
    protected CapabilityProvider(Class<B> baseClass) {
    }

    // Posts AttachCapabilitiesEvent for this object on the Forge bus and keeps what is attached.
    @SuppressWarnings("unchecked")
    protected void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>((B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps.putAll(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (valid) {
            for (ICapabilityProvider p : caps.values()) {
                LazyOptional<T> found = p.getCapability(cap, side);
                if (found.isPresent()) return found;
            }
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        valid = false;
    }

    public void reviveCaps() {
        valid = true;
    }

    // Each INBTSerializable provider under its key.
    protected CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        caps.forEach((id, p) -> {
            if (p instanceof INBTSerializable<?> s) tag.m_128365_(id.toString(), s.serializeNBT());
        });
        return tag;
    }

    // The providers here all save compounds.
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void deserializeCaps(CompoundTag tag) {
        caps.forEach((id, p) -> {
            if (p instanceof INBTSerializable s && tag.contains(id.toString())) s.deserializeNBT(tag.m_128469_(id.toString()));
        });
    }
}
