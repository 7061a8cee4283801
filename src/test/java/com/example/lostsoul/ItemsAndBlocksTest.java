/*
 * Drives one server and client through Host to check the save point, the picture injector, the
 * tutorial book, the memory restore menu, the potted flowers and a few item properties. Most tests
 * start with join, change the world or a hand, call Host.useBlock, Host.useItem or Host.tick, then
 * read the result from chat, persistent data, inventory slots or the rendered frame. Anything sent
 * from the client through ModMessages or a screen click takes effect only on the next server tick,
 * so each send is followed by Host.tick before the assertions. Helpers that kill a player return
 * the respawned player, and callers must switch to it.
 */
package com.example.lostsoul;

import static com.example.lostsoul.item.ModItems.*;
import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.lostsoul.block.ModBlocks;
import com.example.lostsoul.block.custom.SavePointBlock;
import com.example.lostsoul.client.gui.TutorialBookScreen;
import com.example.lostsoul.item.custom.TutorialBookItem;
import com.example.lostsoul.network.GiveTutorialBookPacket;
import com.example.lostsoul.network.ModMessages;
import com.example.lostsoul.screen.MemoryRestoreScreen;
import java.util.ArrayList;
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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.Host;

class ItemsAndBlocksTest {
    /**
     * B is where blocks are set and used, while AT is the respawn spot that is expected after
     * using a save point from 7.5, 64, 9.5. The saved spot is therefore the player's block
     * position, not B.
     */
    static final BlockPos B = new BlockPos(3, 64, 3), AT = new BlockPos(7, 64, 9);

    /**
     * Starts Host and connects a fresh player; each test passes its own name.
     */
    static ServerPlayer join(String n) {
        Host.start();
        return Host.connect(n);
    }

    static Minecraft mc() {
        return Minecraft.m_91087_();
    }

    /**
     * Renders a frame and checks for an exact text; with no language loaded the texts are
     * translation keys.
     */
    static boolean shows(String t) {
        return mc().frame().texts().contains(t);
    }

    /**
     * Reads the newest chat line and throws an index error when the player has had no chat at all.
     */
    static String last(ServerPlayer p) {
        return p.chat.get(p.chat.size() - 1).getString();
    }

    static ItemStack st(RegistryObject<Item> o, int n) {
        return new ItemStack(o.get(), n);
    }

    /**
     * Reads the i-th entry, counted from 0, of the list tag "Pages" of type 8 (NBT string), so
     * index 8 is page 9.
     */
    static String page(ItemStack book, int i) {
        return book.m_41784_().m_128437_("Pages", 8).getString(i);
    }

    static boolean drops(Level l, Item i) {
        return l.entities().stream().anyMatch(e -> e instanceof ItemEntity d && d.m_32055_().is(i));
    }

    /**
     * Adds one Items.f_42522_ so a death shows whether the inventory dropped, then deals 100
     * damage and returns the player that Host.respawn creates.
     */
    static ServerPlayer dieAndRespawn(ServerPlayer p) {
        p.m_150109_().m_36054_(new ItemStack(Items.f_42522_));
        p.m_6469_(p.m_9236_().m_269111_().m_269425_(), 100);
        return Host.respawn(p);
    }

    /**
     * Sets b at B with flag 3 (update neighbours and send to clients), then uses it as p.
     */
    static void place(ServerPlayer p, RegistryObject<? extends Block> b) {
        p.m_9236_().m_7731_(B, b.get().m_49966_(), 3);
        Host.useBlock(p, B);
    }

    static void assertAt(ServerPlayer p, ServerLevel l) {
        assertSame(l, p.m_9236_());
        // For a save at AT (7, 64, 9) the respawn is 7.5, 64.5, 9.5, which is centred in x and z
        // and half a block up.
        assertEquals(List.of(7.5, 64.5, 9.5), List.of(p.m_20185_(), p.m_20186_(), p.m_20189_()));
        assertEquals("block.lostsoul.save_point.respawn", last(p));
    }

    // a: save point; breaking another save point keeps it
    @Test
    void savePoint() {
        ServerPlayer p = join("sp");
        ServerLevel snow = Host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("lostsoul:snow_world")));
        // Standing at 7.5, 64, 9.5 makes the saved position AT.
        p.m_8999_(snow, 7.5, 64, 9.5, 0, 0);
        place(p, ModBlocks.SAVE_POINT);
        var d = p.getPersistentData();
        assertTrue(d.m_128471_("SavePointActive"));
        assertEquals(AT.m_121878_(), d.m_128454_("SavePointPos"));
        assertEquals("lostsoul:snow_world", d.m_128461_("SavePointDim"));
        assertEquals(AT, p.getRespawnPosition());
        assertEquals("block.lostsoul.save_point.saved", last(p));
        // The ANIMATION property is still 0 after nine ticks and first reads 1 on the tenth.
        Host.tick(9);
        assertEquals(0, snow.m_8055_(B).m_61143_(SavePointBlock.ANIMATION));
        Host.tick(1);
        assertEquals(1, snow.m_8055_(B).m_61143_(SavePointBlock.ANIMATION));
        ServerPlayer q = dieAndRespawn(p);
        // While a save is active, the item added before death is not dropped in snow.
        assertFalse(drops(snow, Items.f_42522_));
        assertAt(q, snow);
        // Breaking a second save point at B.m_7494_() leaves the player's save in place, but
        // breaking the one at B clears all three keys.
        snow.m_7731_(B.m_7494_(), ModBlocks.SAVE_POINT.get().m_49966_(), 3);
        Host.breakBlock(q, B.m_7494_());
        assertTrue(q.getPersistentData().m_128471_("SavePointActive"));
        Host.breakBlock(q, B);
        d = q.getPersistentData();
        assertFalse(d.contains("SavePointActive") || d.contains("SavePointPos") || d.contains("SavePointDim"));
        assertEquals("block.lostsoul.save_point.removed", last(q));
    }

    // a: no save keeps drops and says nothing on a break; a gone dimension falls back to the overworld; 0, 0, 0 is a position
    @Test
    void savePointRules() {
        ServerPlayer p = join("sp2");
        ServerLevel w = p.m_284548_();
        // Without a save, the death drops the item in w.
        p = dieAndRespawn(p);
        assertTrue(drops(w, Items.f_42522_));
        w.m_7731_(B, ModBlocks.SAVE_POINT.get().m_49966_(), 3);
        Host.breakBlock(p, B);
        // The player never used this save point, so breaking it sends no chat.
        assertTrue(p.chat.isEmpty());
        p.setPos(7.5, 64, 9.5);
        place(p, ModBlocks.SAVE_POINT);
        // An unknown dimension id, together with a vanilla respawn set elsewhere, still brings the
        // player back to w at AT.
        p.getPersistentData().m_128359_("SavePointDim", "lostsoul:gone");
        p.m_9158_(Level.f_46429_, AT, 0, true, false);
        assertAt(p = dieAndRespawn(p), w);
        p.setPos(0.5, 0, 0.5);
        place(p, ModBlocks.SAVE_POINT);
        p = dieAndRespawn(p);
        // A save made at block 0, 0, 0 is kept and not treated as unset, giving 0.5, 0.5, 0.5.
        assertEquals(List.of(0.5, 0.5, 0.5), List.of(p.m_20185_(), p.m_20186_(), p.m_20189_()));
    }

    // b: injector with a glass bottle in the off-hand
    @Test
    void injector() {
        ServerPlayer p = join("inj");
        p.m_21008_(MAIN_HAND, st(PICTURE_INJECTOR, 1));
        p.m_21008_(OFF_HAND, new ItemStack(Items.f_42590_));
        Host.useItem(p, MAIN_HAND);
        // One use costs 3.5 health (20 to 16.5), turns the off-hand bottle into a
        // DETERMINATION_BOTTLE and adds 1 damage to the injector.
        assertEquals(16.5F, p.m_21223_());
        assertTrue(p.m_21206_().is(DETERMINATION_BOTTLE.get()));
        assertTrue(p.m_9236_().sounds.contains(SoundEvents.f_11772_));
        assertEquals(1, p.getMainHandItem().getDamageValue());
    }

    // b: no bottle or the off-hand does nothing; more bottles: added, or dropped when full
    @Test
    void injectorRules() {
        ServerPlayer p = join("inj2");
        ItemStack inj = st(PICTURE_INJECTOR, 1);
        p.m_21008_(MAIN_HAND, inj);
        // With no bottle in the off-hand this use must change nothing, which the checks below
        // confirm after the second use too.
        Host.useItem(p, MAIN_HAND);
        p.m_21008_(MAIN_HAND, new ItemStack(Items.f_42590_));
        p.m_21008_(OFF_HAND, inj);
        // With the hands swapped, using the injector from the off-hand is also ignored, so health,
        // damage and the bottle stay as they were.
        Host.useItem(p, OFF_HAND);
        assertEquals(20F, p.m_21223_());
        assertEquals(0, inj.getDamageValue());
        assertTrue(p.getMainHandItem().is(Items.f_42590_));
        p.m_21008_(MAIN_HAND, inj);
        // From a stack of 3 bottles one is used, and the new bottle goes to the inventory.
        p.m_21008_(OFF_HAND, new ItemStack(Items.f_42590_, 3));
        Host.useItem(p, MAIN_HAND);
        assertEquals(2, p.m_21206_().m_41613_());
        assertTrue(p.m_150109_().items.stream().anyMatch(s -> s.is(DETERMINATION_BOTTLE.get())));
        // Fills slots 1 to 35 so the next bottle finds no room and is dropped into the level.
        for (int i = 1; i < 36; i++) p.m_150109_().items.set(i, new ItemStack(Items.f_42522_));
        Host.useItem(p, MAIN_HAND);
        assertEquals(1, p.m_21206_().m_41613_());
        assertTrue(drops(p.m_9236_(), DETERMINATION_BOTTLE.get()));
    }

    // c: book and save point from the packet, once; the book opens at page 1 on the client
    @Test
    void tutorialBook() {
        ServerPlayer p = join("tb");
        // The first request gives the book in slot 0, holding 15 pages, and a save point in slot
        // 1.
        ModMessages.INSTANCE.sendToServer(new GiveTutorialBookPacket());
        Host.tick(1);
        ItemStack book = p.m_150109_().items.get(0);
        assertTrue(book.is(TUTORIAL_BOOK.get()));
        assertEquals(15, book.m_41784_().m_128437_("Pages", 8).size());
        assertTrue(p.m_150109_().items.get(1).is(ModBlocks.SAVE_POINT.get().asItem()));
        // A repeat request gives nothing: slot 1 stays at 1 and slot 2 stays empty.
        ModMessages.INSTANCE.sendToServer(new GiveTutorialBookPacket());
        Host.tick(1);
        assertEquals(1, p.m_150109_().items.get(1).m_41613_());
        assertTrue(p.m_150109_().items.get(2).isEmpty());
        mc().f_91074_.m_21008_(MAIN_HAND, book);
        // Using the book on the client opens TutorialBookScreen at page 1.
        book.m_41720_().m_7203_(mc().f_91073_, mc().f_91074_, MAIN_HAND);
        assertInstanceOf(TutorialBookScreen.class, mc().f_91080_);
        assertTrue(shows("page.lostsoul.1"));
    }

    // c: the server opens nothing; pages turn within 1..15
    @Test
    void tutorialBookPages() {
        ServerPlayer p = join("tb2");
        p.m_21008_(MAIN_HAND, TutorialBookItem.createTutorialBook());
        Host.useItem(p, MAIN_HAND);
        // A use on the server never opens a screen.
        assertNull(mc().f_91080_);
        TutorialBookScreen.open(p.getMainHandItem());
        // On page 1 the click at 160, 215 keeps page 1, while 260, 215 turns forward; 21 forward
        // clicks stop at page 15.
        mc().click(160, 215);
        assertTrue(shows("page.lostsoul.1"));
        mc().click(260, 215);
        assertTrue(shows("page.lostsoul.2"));
        for (int i = 0; i < 20; i++) mc().click(260, 215);
        assertTrue(shows("page.lostsoul.15"));
    }

    /**
     * Places and uses the memory restore block, ticks so the menu opens on the client, and returns
     * that menu's slots: slot 0 for the memory item and slot 1 for the book.
     */
    static List<Slot> open(String n) {
        place(join(n), ModBlocks.MEMORY_RESTORE_BLOCK);
        Host.tick(1);
        return ((MemoryRestoreScreen) mc().f_91080_).getMenu().slots;
    }

    static void restore() {
        // Sends a restore request built from the slots as they are at the moment of the click.
        mc().click(240, 90);
    }

    // d: memory restore
    @Test
    void memoryRestore() {
        List<Slot> s = open("mr");
        ItemStack meow = st(COMIC_MEOW, 2), book = TutorialBookItem.createTutorialBook();
        assertTrue(s.get(0).mayPlace(meow));
        assertFalse(s.get(0).mayPlace(book));
        assertTrue(s.get(1).mayPlace(book));
        assertFalse(s.get(1).mayPlace(meow));
        s.get(0).set(meow);
        s.get(1).set(book);
        // COMIC_MEOW unlocks page 9 (index 8), leaves page 8 as it was and uses one of the two
        // items.
        restore();
        Host.tick(1);
        assertEquals("page.lostsoul.9.unlocked", page(s.get(1).getItem(), 8));
        assertEquals("page.lostsoul.8", page(s.get(1).getItem(), 7));
        assertEquals(1, s.get(0).getItem().m_41613_());
    }

    // d: an empty slot sends nothing (filled before the server tick to see); first and last items
    @Test
    void memoryRestoreRules() {
        List<Slot> s = open("mr2");
        s.get(1).set(TutorialBookItem.createTutorialBook());
        // Slot 0 is empty at the click, so nothing is sent; filling it before the tick shows the
        // server does nothing.
        restore();
        s.get(0).set(st(PIECE_MONSTER_SOUL, 1));
        Host.tick(1);
        assertEquals("page.lostsoul.7", page(s.get(1).getItem(), 6));
        // PIECE_MONSTER_SOUL unlocks page 7 and its single item is used up.
        restore();
        Host.tick(1);
        assertEquals("page.lostsoul.7.unlocked", page(s.get(1).getItem(), 6));
        assertTrue(s.get(0).getItem().isEmpty());
        ItemStack book = s.get(1).getItem();
        // Removing the book at click time also stops the request, even though it is back before
        // the tick.
        s.get(1).set(ItemStack.EMPTY);
        s.get(0).set(st(REAL_KNIFE, 1));
        restore();
        s.get(1).set(book);
        Host.tick(1);
        assertEquals("page.lostsoul.15", page(s.get(1).getItem(), 14));
        // REAL_KNIFE unlocks the last page, 15.
        restore();
        Host.tick(1);
        assertEquals("page.lostsoul.15.unlocked", page(s.get(1).getItem(), 14));
    }

    // e: potting each flower in an empty pot gives its pot and takes one flower
    @Test
    void pottedFlowers() {
        ServerPlayer p = join("pot");
        for (RegistryObject<Block> f : List.of(ModBlocks.BUTTERCUP, ModBlocks.ECHO_FLOWER)) {
            // Two flowers go in the hand and Blocks.f_50276_ goes at B, so one use should leave
            // exactly one flower.
            p.m_21008_(MAIN_HAND, new ItemStack(f.get().asItem(), 2));
            p.m_9236_().m_7731_(B, Blocks.f_50276_.m_49966_(), 3);
            Host.useBlock(p, B);
            assertEquals(f == ModBlocks.BUTTERCUP ? ModBlocks.POTTED_BUTTERCUP.get() : ModBlocks.POTTED_ECHO_FLOWER.get(),
                    p.m_9236_().m_8055_(B).m_60734_());
            assertEquals(1, p.getMainHandItem().m_41613_());
        }
    }

    // e: knife, apple, save point tooltip, echo flower light
    @Test
    void items() {
        ServerPlayer p = join("it");
        ItemStack knife = st(REAL_KNIFE, 1);
        assertInstanceOf(SwordItem.class, knife.m_41720_());
        // 50 damage leaves the knife at 0 damage.
        knife.m_41622_(50, p, q -> {});
        assertEquals(0, knife.getDamageValue());
        assertFalse(knife.m_41720_().m_142522_(knife));
        assertTrue(ENCHANTED_GOLDEN_APPLE.get().m_5812_(st(ENCHANTED_GOLDEN_APPLE, 1)));
        List<Component> tip = new ArrayList<>();
        Item sp = ModBlocks.SAVE_POINT.get().asItem();
        sp.m_7373_(new ItemStack(sp), p.m_9236_(), tip, TooltipFlag.NORMAL);
        assertEquals("block.lostsoul.save_point.desc", tip.get(0).getString());
        var f = ModBlocks.ECHO_FLOWER.get();
        // The echo flower gives light level 10 at B.
        assertEquals(10, f.getLightEmission(f.m_49966_(), p.m_9236_(), B));
    }
}
