package com.example.lostsoul;

import static org.junit.jupiter.api.Assertions.*;

import com.example.lostsoul.block.ModBlocks;
import com.example.lostsoul.item.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.Host;

class WorldTravelTest {
    private static final String TORIEL = "lostsoul.ruin.toriel.message";

    private static ServerPlayer join(String name) {
        Host.start();
        return Host.connect(name);
    }

    private static ServerLevel lvl(String name) {
        return Host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("lostsoul", name)));
    }

    private static List<String> s(List<Component> l) {
        return l.stream().map(Component::getString).toList();
    }

    private static boolean is(Level l, int x, int y, int z, Block b) {
        return l.m_8055_(new BlockPos(x, y, z)).m_60713_(b);
    }

    private static void set(Level l, BlockPos p, RegistryObject<Block> b) {
        l.m_7731_(p, b.get().m_49966_(), 3);
    }

    private static ItemEntity drop(ServerPlayer p, RegistryObject<Item> i) {
        return p.m_36176_(new net.minecraft.world.item.ItemStack(i.get()), false);
    }

    // f. Bed: a click that rolls the 30% moves the player to ruin_world (8, 3, 8); the others do nothing.
    @Test
    void bedSendsToRuin() {
        ServerPlayer p = join("Bed");
        Level ow = p.m_9236_();
        BlockPos bed = new BlockPos(3, 64, 3);
        ow.m_7731_(bed, Blocks.WHITE_BED.m_49966_(), 3);
        for (int i = 0; i < 200 && p.m_9236_() == ow; i++) {
            assertTrue(p.actionBar.isEmpty());
            Host.useBlock(p, bed);
        }
        assertSame(lvl("ruin_world"), p.m_9236_());
        assertEquals(List.of(8.0, 3.0, 8.0), List.of(p.m_20185_(), p.m_20186_(), p.m_20189_()));
        assertEquals(List.of("event.lostsoul.lost_and_dream"), s(p.actionBar));
    }

    // f rules: about 30% of bed clicks are cancelled, exactly those move; other blocks and the client never.
    @Test
    void bedRollRules() {
        ServerPlayer p = join("BedRoll");
        Level ow = p.m_9236_();
        BlockPos bed = new BlockPos(3, 64, 3), dirt = bed.m_7918_(1, 0, 0);
        ow.m_7731_(bed, Blocks.WHITE_BED.m_49966_(), 3);
        ow.m_7731_(dirt, Blocks.f_50493_.m_49966_(), 3);
        int moved = 0;
        for (int i = 0; i < 400; i++) {
            p.m_8999_((ServerLevel) ow, 0.5, 64, 0.5, 0, 0);
            boolean c = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, bed));
            assertEquals(c, p.m_9236_() != ow);
            moved += c ? 1 : 0;
            p.m_8999_((ServerLevel) ow, 0.5, 64, 0.5, 0, 0);
            assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, dirt)));
            assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(Minecraft.m_91087_().f_91074_, InteractionHand.MAIN_HAND, bed)));
        }
        assertSame(ow, p.m_9236_());
        assertTrue(moved > 80 && moved < 160, "moved " + moved);
    }

    // g. Ruin timer: toriel after 400 ticks, the exit at the feet 20 later; it repeats; leaving resets the count.
    @Test
    void ruinTimer() {
        ServerPlayer p = join("Ruin");
        ServerLevel ruin = lvl("ruin_world");
        // The player steps aside from each exit as it appears, so it stays in the ruin.
        MinecraftForge.EVENT_BUS.addListener((TickEvent.PlayerTickEvent e) -> {
            if (e.player == p && e.phase == TickEvent.Phase.END && p.m_9236_().m_8055_(p.m_20183_()).m_60713_(ModBlocks.TO_EXIT_AND_DUST.get()))
                p.setPos(p.m_20185_() + 2, 3, 8.5);
        });
        p.m_8999_(ruin, 8.5, 3, 8.5, 0, 0);
        Host.tick(300);
        p.m_8999_(Host.server.m_129880_(Level.f_46428_), 0.5, 64, 0.5, 0, 0);
        Host.tick(1);
        p.m_8999_(ruin, 8.5, 3, 8.5, 0, 0);
        Host.tick(399);
        assertTrue(p.chat.isEmpty());
        Host.tick(1);
        assertEquals(List.of(TORIEL), s(p.chat));
        Host.tick(19);
        assertTrue(p.actionBar.isEmpty());
        Host.tick(1);
        assertEquals(List.of("lostsoul.ruin.teleport_placed"), s(p.actionBar));
        assertTrue(is(ruin, 8, 3, 8, ModBlocks.TO_EXIT_AND_DUST.get()));
        assertSame(ruin, p.m_9236_());
        Host.tick(420);
        assertEquals(List.of(TORIEL, TORIEL), s(p.chat));
        assertEquals(2, p.actionBar.size());
        assertTrue(is(ruin, 10, 3, 8, ModBlocks.TO_EXIT_AND_DUST.get()));
    }

    // Puts an exit at the player's feet; after `wait` ticks (not one sooner) it is in `to` at y with the sound.
    private static void port(ServerPlayer p, int wait, ServerLevel to, double y) {
        Level from = p.m_9236_();
        set(from, p.m_20183_(), ModBlocks.TO_EXIT_AND_DUST);
        Host.tick(wait - 1);
        assertSame(from, p.m_9236_());
        Host.tick(1);
        assertSame(to, p.m_9236_());
        assertEquals(List.of(5.5, y, -6.5), List.of(p.m_20185_(), p.m_20186_(), p.m_20189_()));
        assertTrue(to.sounds.remove(SoundEvents.f_12287_));
    }

    // h. Portal: ruin -> snow (y 4, on its ground) -> waterfall -> overworld, any other level -> overworld (sea level + 1); 100 ticks cooldown.
    @Test
    void portalChain() {
        ServerPlayer p = join("Portal");
        ServerLevel ow = Host.server.m_129880_(Level.f_46428_);
        p.m_8999_(lvl("ruin_world"), 5.5, 3, -6.5, 0, 0);
        port(p, 1, lvl("snow_world"), 4);
        assertTrue(is(lvl("snow_world"), 5, 3, -7, ModBlocks.SNOW_LAND.get()));
        port(p, 100, lvl("waterfall"), 64);
        port(p, 100, ow, 64);
        p.m_8999_(Host.server.m_129880_(Level.f_46429_), 5.5, 3, -6.5, 0, 0);
        port(p, 100, ow, 64);
    }

    // i. Void: below y -5 in waterfall the player goes to fake_overworld's spawn; y -5 and other levels keep it.
    @Test
    void voidFall() {
        ServerPlayer p = join("Void");
        Level ow = p.m_9236_();
        ServerLevel wf = lvl("waterfall"), fake = lvl("fake_overworld");
        fake.setDefaultSpawnPos(new BlockPos(3, 70, -2), 0);
        p.setPos(0, -9, 0);
        Host.tick(1);
        assertSame(ow, p.m_9236_());
        p.m_8999_(wf, 0, -5, 0, 0, 0);
        Host.tick(1);
        assertSame(wf, p.m_9236_());
        assertTrue(p.actionBar.isEmpty());
        p.setPos(0, -5.1, 0);
        Host.tick(1);
        assertSame(fake, p.m_9236_());
        assertEquals(List.of(3.5, 70.0, -1.5), List.of(p.m_20185_(), p.m_20186_(), p.m_20189_()));
        assertEquals(List.of("lostsoul.fall.escape"), s(p.actionBar));
    }

    // j. Ruins: chunks first loaded in ruin_world get bedrock at y 0 and 7 over the whole chunk, 2 a tick; other levels none;
    // a later server run starts afresh.
    @Test
    void ruinChunks() {
        join("Ruins");
        Host.tick(50);
        ServerLevel ruin = lvl("ruin_world"), ow = Host.server.m_129880_(Level.f_46428_);
        int b = -16 * 40;
        for (int i = 0; i < 3; i++) ruin.m_8055_(new BlockPos(b + 16 * i, 3, b));
        ow.m_8055_(new BlockPos(b, 3, b + 16));
        Host.tick(1);
        for (int x = 0; x < 32; x++)
            for (int z = 0; z < 16; z++)
                assertTrue(is(ruin, b + x, 0, b + z, Blocks.BEDROCK) && is(ruin, b + x, 7, b + z, Blocks.BEDROCK));
        assertFalse(is(ruin, b + 32, 0, b, Blocks.BEDROCK) || is(ow, b, 0, b + 16, Blocks.BEDROCK));
        Host.tick(1);
        assertTrue(is(ruin, b + 32, 0, b, Blocks.BEDROCK) && is(ruin, b + 47, 7, b + 15, Blocks.BEDROCK));
        assertFalse(is(ow, b, 0, b + 16, Blocks.BEDROCK));
        // A new server in the same process: its chunks get ruins again
        join("Ruins2");
        lvl("ruin_world").m_8055_(new BlockPos(b, 3, b));
        Host.tick(1);
        assertTrue(is(lvl("ruin_world"), b, 0, b, Blocks.BEDROCK));
    }

    private static BlockPos altar(ServerPlayer p) {
        Level l = p.m_9236_();
        BlockPos c = new BlockPos(40, 70, 40);
        List<RegistryObject<Block>> up = List.of(ModBlocks.TRUE_LAB_WALL_FEET, ModBlocks.TRUE_LAB_WALL, ModBlocks.TRUE_LAB_WALL, ModBlocks.TRUE_LAB_FLOOR_2);
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++) {
                set(l, c.m_7918_(x, -1, z), ModBlocks.TRUE_LAB_FLOOR);
                for (int y = 0; y < 4 && x * z * x * z == 16; y++) set(l, c.m_7918_(x, y, z), up.get(y));
            }
        set(l, c, ModBlocks.MEMORY_RESTORE_BLOCK);
        // On the altar floor beside the centre block, where a thrown item lands above that block
        p.setPos(41.5, 70, 40.5);
        return c;
    }

    // k. Altar: soul_all on a complete altar: particles, the item gone, line1 at 0.5 s, line2 at 1.5 s, the prompt at 2.5 s,
    // each on a server tick.
    @Test
    void altarWakes() throws InterruptedException {
        ServerPlayer p = join("Altar");
        altar(p);
        long t0 = System.nanoTime();
        ItemEntity item = drop(p, ModItems.SOUL_ALL);
        Host.tick(1);
        assertTrue(item.m_213877_());
        assertFalse(p.m_284548_().particles.isEmpty());
        // Sent on the server thread: nothing arrives between ticks
        Thread.sleep(600);
        assertTrue(p.chat.isEmpty());
        long[] at = new long[3];
        for (int n = 0; n < 3 && System.nanoTime() - t0 < 10_000_000_000L; ) {
            Thread.sleep(20);
            Host.tick(1);
            while (n < p.chat.size()) at[n++] = (System.nanoTime() - t0) / 1_000_000;
        }
        assertEquals(List.of("chat.lostsoul.you.line1", "chat.lostsoul.you.line2"), s(p.chat.subList(0, 2)));
        assertTrue(at[0] >= 500 && at[1] >= 1500 && at[2] >= 2500);
        Component prompt = p.chat.get(2);
        assertTrue(prompt.getString().startsWith("chat.lostsoul.choice.prompt"));
        assertEquals(List.of("chat.lostsoul.choice.fight.button RUN_COMMAND /lostsoul choice fight",
                        "chat.lostsoul.choice.flee.button RUN_COMMAND /lostsoul choice flee"),
                prompt.getSiblings().stream().filter(c -> c.getStyle().getClickEvent() != null)
                        .map(c -> c.getString() + " " + c.getStyle().getClickEvent().getAction() + " " + c.getStyle().getClickEvent().getValue()).toList());
    }

    // k rules: another item, or soul_all on the altar with one block wrong, wakes nothing.
    @Test
    void altarRefuses() {
        ServerPlayer p = join("AltarNo");
        BlockPos c = altar(p);
        ItemEntity a = drop(p, ModItems.SPAGHETTI);
        Host.tick(1);
        set(p.m_9236_(), c.m_7918_(2, 3, -2), ModBlocks.TRUE_LAB_WALL);
        ItemEntity b = drop(p, ModItems.SOUL_ALL);
        Host.tick(1);
        assertFalse(a.m_213877_() || b.m_213877_());
        assertTrue(p.m_284548_().particles.isEmpty());
    }
}
