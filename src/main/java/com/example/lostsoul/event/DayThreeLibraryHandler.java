/*
 * Hands each online player a lodestone compass pointing at a library structure, once, when the
 * m_46468_ time of the level looked up by Level.f_46428_ reaches DAY_THREE_START (2 × 24000 =
 * 48000). onServerTick runs checkAndGive on each end-phase server tick. That method searches for
 * the lostsoul:library structure tag within SEARCH_RADIUS of (0, 64, 0). It then gives the compass
 * through giveCompassToPlayer, sends two messages, and records the handout in the
 * lostsoul_daythree saved data.
 */
package com.example.lostsoul.event;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DayThreeLibraryHandler {
    private static final long DAY_TICKS = 24000L;
    private static final long DAY_THREE_START = DAY_TICKS * 2;
    private static final String LIBRARY_STRUCTURE = "lostsoul:library";
    private static final int SEARCH_RADIUS = 200;

    private static DayThreeData getData(ServerLevel level) {
        return level.m_8895_().m_164861_(DayThreeData::load, DayThreeData::new, "lostsoul_daythree");
    }

    private static void checkAndGive(ServerLevel level) {
        DayThreeData data = getData(level);
        if (data.isGiven()) return;
        long dayTime = level.m_46468_();
        if (dayTime >= DAY_THREE_START) {
            BlockPos libraryPos = level.m_215011_(
                    TagKey.m_203882_(Registries.f_256944_,
                            new ResourceLocation(LIBRARY_STRUCTURE)),
                    new BlockPos(0, 64, 0), SEARCH_RADIUS, false
            );
            // With no structure found the flag stays unset, so the search is repeated on every
            // following server tick until one turns up.
            if (libraryPos == null) return;
            // Only players online now receive a compass; the flag is set right after this loop, so
            // later arrivals get none.
            for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
                giveCompassToPlayer(player, libraryPos);
                player.m_213846_(Component.m_237115_("lostsoul.library.guide.message1"));
                // The second message receives the library's x, y and z as arguments and is sent
                // through m_5661_ with true.
                player.m_5661_(
                        Component.m_237110_("lostsoul.library.guide.message2",
                                libraryPos.m_123341_(), libraryPos.m_123342_(), libraryPos.m_123343_()),
                        true);
            }
            data.setGiven(true);
        }
    }

    /**
     * Writes LodestonePos from the block position and LodestoneTracked as false into the stack's
     * tag. LodestoneDimension is set to the location string of Level.f_46428_, whatever level the
     * structure search ran in.
     */
    private static void giveCompassToPlayer(ServerPlayer player, BlockPos libraryPos) {
        ItemStack compass = new ItemStack(Items.f_42522_);
        CompoundTag tag = compass.m_41784_();
        tag.m_128365_("LodestonePos", NbtUtils.m_129224_(libraryPos));
        // Untracked: a tracked compass loses its target where no lodestone block stands
        tag.m_128379_("LodestoneTracked", false);
        tag.m_128359_("LodestoneDimension", Level.f_46428_.m_135782_().toString());
        compass.m_41751_(tag);
        // If the inventory add reports failure, the same stack is passed to m_36176_ instead.
        if (!player.m_150109_().m_36054_(compass)) {
            player.m_36176_(compass, false);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ServerLevel overworld = event.getServer().m_129880_(Level.f_46428_);
        if (overworld != null) {
            checkAndGive(overworld);
        }
    }
}
