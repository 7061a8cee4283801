/*
 * Registers the ILVSystem capability on the mod event bus and, on the Forge bus, attaches a fresh
 * LVSystem to every Player entity under the lostsoul:lv_system key. LVProvider holds that instance
 * both directly and inside a LazyOptional. As a result, capability lookups and NBT saving and
 * loading all reach the same object.
 */
package com.example.lostsoul.capability;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModCapabilities {

    /**
     * Resolved from the anonymous CapabilityToken's type argument, ILVSystem; getCapability
     * matches requests against this value.
     */
    public static final Capability<ILVSystem> LV_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        event.register(ILVSystem.class);
    }

    @Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class AttachmentHandler {
        private static final ResourceLocation LV_CAP = new ResourceLocation("lostsoul", "lv_system");

        @SubscribeEvent
        public static void attachToPlayer(AttachCapabilitiesEvent<Entity> event) {
            if (event.getObject() instanceof Player player) {
                LVSystem instance = new LVSystem(player);
                // The supplier returns the already-built instance, so every resolve of this holder
                // yields the same object the provider serializes.
                LazyOptional<ILVSystem> holder = LazyOptional.of(() -> instance);
                event.addCapability(LV_CAP, new LVProvider(instance, holder));
            }
        }
    }

    public static class LVProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
        private final LVSystem instance;
        private final LazyOptional<ILVSystem> holder;

        public LVProvider(LVSystem instance, LazyOptional<ILVSystem> holder) {
            this.instance = instance;
            this.holder = holder;
        }

        @Nonnull
        @Override
        public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
            // Returns the holder only when the requested capability is LV_CAPABILITY, and empty
            // otherwise; side is ignored.
            return LV_CAPABILITY.orEmpty(cap, holder);
        }

        @Override
        public CompoundTag serializeNBT() {
            return instance.serializeNBT();
        }

        /**
         * Loads straight into the instance, which raises an LV below 1 to 1 and sends no sync
         * packet.
         */
        @Override
        public void deserializeNBT(CompoundTag nbt) {
            instance.deserializeNBT(nbt);
        }
    }
}
