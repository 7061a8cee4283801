/*
 * Checks the LV capability and the day-based events on one server run through Host. The LV tests
 * feed experience through kills or ILVSystem.addExp, then compare LV and experience on the server,
 * and after a tick on the client, with LevelUpEvent firings gathered by ups. The day tests set the
 * overworld day time in steps of 24000 ticks per day and tick, then check items, chat, action bar
 * and mob targets. The darkness test uses fixed sky and block light values on dirt floors to
 * control when creepers appear.
 */
package com.example.lostsoul;

import static org.junit.jupiter.api.Assertions.*;

import com.example.lostsoul.capability.ILVSystem;
import com.example.lostsoul.capability.ModCapabilities;
import com.example.lostsoul.event.LevelUpEvent;
import com.example.lostsoul.event.TerrorEvent;
import com.example.lostsoul.item.ModItems;
import com.example.lostsoul.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class LvAndDaysTest {
    private static ServerLevel ow() {
        return Host.server.m_129880_(Level.f_46428_);
    }

    // Past day 30000 the terror event starts; its static flag shields every player from damage in any test.
    @BeforeEach
    @AfterEach
    void calm() {
        TerrorEvent.eventInProgress = false;
    }

    private static ServerPlayer start(String name) {
        Host.start();
        return Host.connect(name);
    }

    /**
     * LazyOptional.resolve gives an Optional, so a player without the capability fails here with
     * NoSuchElementException.
     */
    private static ILVSystem lv(Player p) {
        return p.getCapability(ModCapabilities.LV_CAPABILITY).resolve().get();
    }

    private static Creeper creeper(LivingEntity target) {
        // Each creeper joins the overworld with the given target, or none for null.
        Creeper c = EntityType.f_20558_.m_20615_(ow());
        c.m_6710_(target);
        ow().m_7967_(c);
        return c;
    }

    private static void hit(LivingEntity victim, Player by, float amount) {
        // A null attacker means generic damage, so neither kill experience nor the attacker's LV
        // bonus applies.
        victim.m_6469_(by == null ? ow().m_269111_().generic() : ow().m_269111_().playerAttack(by), amount);
    }

    private static List<String> texts(List<Component> l) {
        return l.stream().map(Component::getString).toList();
    }

    private static boolean has(Player p, Item item) {
        return p.m_150109_().items.stream().anyMatch(s -> s.is(item));
    }

    private static List<Integer> ups(Player p) {
        List<Integer> ups = new ArrayList<>();
        // The listener stays on the global bus, and it records only events for p, so players from
        // other tests add nothing.
        MinecraftForge.EVENT_BUS.addListener((LevelUpEvent e) -> {
            if (e.getEntity() == p) ups.add(e.getLevel());
        });
        return ups;
    }

    private static long creepers(ServerLevel l) {
        return l.entities().stream().filter(e -> e instanceof Creeper).count();
    }

    // Dirt layers at the given heights over x cx-16..cx+16, z -16..16.
    private static void floor(ServerLevel l, int cx, int... ys) {
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++)
                for (int y : ys) l.m_7731_(new BlockPos(cx + x, y, z), Blocks.f_50493_.m_49966_(), 3);
    }

    private static void light(ServerLevel l, int sky, int block) {
        // The spawn checks read these fixed values instead of computed light.
        l.setBrightness(LightLayer.SKY, sky);
        l.setBrightness(LightLayer.BLOCK, block);
    }

    // a. Monster kills give 5 experience, each synced to the client; 10 reach LV 2: action bar, one event, the sound.
    @Test
    void monsterKillsLevelUpAndSyncTheClient() {
        ServerPlayer p = start("LvKill");
        List<Integer> ups = ups(p);
        hit(creeper(null), p, 100);
        // One monster kill gives LV 1 and 5 experience; the client copy only catches up after a
        // tick.
        assertEquals(List.of(1, 5), List.of(lv(p).getLV(), lv(p).getExp()));
        Host.tick(1);
        assertEquals(5, lv(Minecraft.m_91087_().f_91074_).getExp());
        hit(creeper(null), p, 100);
        // A second kill reaches 10, which raises LV 2 and resets experience to 0.
        assertEquals(List.of(2, 0), List.of(lv(p).getLV(), lv(p).getExp()));
        assertEquals(List.of("lostsoul.levelup"), texts(p.actionBar));
        assertEquals(List.of(2), ups);
        Host.tick(1);
        Minecraft mc = Minecraft.m_91087_();
        assertEquals(2, lv(mc.f_91074_).getLV());
        assertTrue(mc.getSoundManager().played.stream()
                .anyMatch(s -> ((SimpleSoundInstance) s).sound == ModSounds.LEVEL_UP.get()));
    }

    // a. Several levels in one gain with one event; nothing from empty gains, other kills or unowned kills;
    // attacks add LV x 2, damage taken loses LV x 0.5 but never goes below 0.
    @Test
    void lvRulesAndDamageModifiers() {
        ServerPlayer p = start("LvRules");
        List<Integer> ups = ups(p);
        ILVSystem lv = lv(p);
        // 45 experience covers the steps to LV 2 and LV 3 with 5 left, and it fires a single event
        // carrying 3.
        lv.addExp(45);
        assertEquals(List.of(3, 5), List.of(lv.getLV(), lv.getExp()));
        assertEquals(List.of(3), ups);
        // A negative gain, a generic-damage kill and a player kill all leave experience at 5.
        lv.addExp(-5);
        hit(creeper(null), null, 100);
        hit(Host.connect("LvVictim"), p, 100);
        assertEquals(5, lv.getExp());
        Creeper c = creeper(null);
        hit(c, p, 1);
        // At LV 3 an attack of 1 deals 1 + 3 x 2 = 7, taking the creeper from 20 to 13.
        assertEquals(13, c.m_21223_());
        hit(p, null, 4);
        // Damage of 4 taken at LV 3 is cut by 1.5 to 2.5, so health goes 20 to 17.5.
        assertEquals(17.5f, p.m_21223_());
        hit(p, null, 1);
        // 1 - 1.5 would be negative, so the hit does nothing.
        assertEquals(17.5f, p.m_21223_());
    }

    // a. The player after a death keeps LV and experience, with no level-up sound, and so does a saved and loaded player.
    @Test
    void lvSurvivesDeathAndSaving() {
        ServerPlayer p = start("LvKeep");
        lv(p).addExp(15);
        hit(p, null, 100);
        Host.tick(1);
        // Clears the sounds so that only what the respawn sync plays is checked.
        Minecraft.m_91087_().getSoundManager().played.clear();
        ServerPlayer born = Host.respawn(p);
        Host.tick(1);
        assertTrue(Minecraft.m_91087_().getSoundManager().played.stream()
                .noneMatch(s -> ((SimpleSoundInstance) s).sound == ModSounds.LEVEL_UP.get()));
        assertEquals(List.of(2, 5), List.of(lv(born).getLV(), lv(born).getExp()));
        // A new player with the same UUID, loaded from the saved tag, must read back LV 2 and 5
        // experience.
        ServerPlayer loaded = new ServerPlayer(Host.server, ow(), born.m_20148_(), "LvKeep");
        loaded.load(born.saveWithoutId(new CompoundTag()));
        assertEquals(List.of(2, 5), List.of(lv(loaded).getLV(), lv(loaded).getExp()));
    }

    // b. Day two: both pictures (dropped from a full inventory) and the gold message, once.
    @Test
    void dayTwoGivesThePicturesOnce() {
        ServerPlayer p = start("DayTwo"), full = Host.connect("DayTwoFull");
        // Every slot of the second player is filled, so its pictures must drop as item entities.
        for (int i = 0; i < 36; i++) full.m_150109_().items.set(i, new ItemStack(Items.f_42522_));
        Host.tick(1);
        assertTrue(p.chat.isEmpty());
        // 24000 is the first tick of day two.
        ow().setDayTime(24000);
        Host.tick(2);
        assertTrue(has(p, ModItems.PICTURE_DETER.get()) && has(p, ModItems.PICTURE_INJECTOR.get()));
        // Only the full player's items drop, in the order DETER then INJECTOR.
        assertEquals(List.of(ModItems.PICTURE_DETER.get(), ModItems.PICTURE_INJECTOR.get()), ow().entities().stream()
                .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_().getItem()).toList());
        for (ServerPlayer s : List.of(p, full)) {
            assertEquals(List.of("event.lostsoul.daytwo.message"), texts(s.chat));
            assertEquals(ChatFormatting.GOLD, s.chat.get(0).getStyle().getColor());
        }
    }

    // c. Day three: nothing while no library is in range; then the compass, in the game's lodestone form with no
    // lodestone to track, and both guides, once.
    @Test
    void dayThreeCompassPointsAtTheLibrary() {
        ServerPlayer p = start("DayThree");
        ResourceLocation lib = new ResourceLocation("lostsoul", "library");
        // A library 4000 blocks away gives nothing; one about 358 blocks away later gets the
        // Items.f_42522_ stack aimed at its exact position.
        ow().addStructure(lib, new BlockPos(4000, 70, 0));
        ow().setDayTime(48000);
        Host.tick(1);
        assertTrue(p.actionBar.isEmpty() && !has(p, Items.f_42522_));
        ow().addStructure(lib, new BlockPos(320, 70, -160));
        Host.tick(2);
        CompoundTag tag = p.m_150109_().items.stream().filter(s -> s.is(Items.f_42522_)).findFirst().get().m_41784_();
        CompoundTag pos = tag.m_128469_("LodestonePos");
        assertEquals(List.of(320, 70, -160), List.of(pos.m_128451_("X"), pos.m_128451_("Y"), pos.m_128451_("Z")));
        // The LodestoneTracked key is present and set to false.
        assertTrue(tag.contains("LodestoneTracked") && !tag.m_128471_("LodestoneTracked"));
        assertEquals("minecraft:overworld", tag.m_128461_("LodestoneDimension"));
        assertEquals(1, texts(p.chat).stream().filter("lostsoul.library.guide.message1"::equals).count());
        assertEquals(List.of("lostsoul.library.guide.message2"), texts(p.actionBar));
    }

    // d. Day ten: targets dropped at once and on joining, Enemies take no damage, player targets dropped next tick.
    @Test
    void dayTenPacifiesHostileMobs() {
        ServerPlayer p = start("DayTen");
        Creeper a = creeper(p), b = creeper(null);
        Host.tick(1);
        assertSame(p, a.m_5448_());
        // The target is now another mob, to show that non-player targets are cleared too.
        a.m_6710_(b);
        // 216000 ticks is nine full days, the start of day ten.
        ow().setDayTime(216000);
        Host.tick(1);
        assertNull(a.m_5448_());
        // A creeper that joins with a target loses it at once.
        assertNull(creeper(b).m_5448_());
        hit(b, p, 5);
        // 5 damage from the player leaves the creeper at 20.
        assertEquals(20, b.m_21223_());
        a.m_6710_(p);
        // A target set again afterwards is gone within the following ticks.
        Host.tick(2);
        assertNull(a.m_5448_());
        assertEquals(1, texts(p.chat).stream().filter("event.lostsoul.dayten.message"::equals).count());
    }

    // e. Darkness (< 7 in both layers): a creeper on a valid spot at once, the next 600-2400 ticks later,
    // light 7 resets the count, and the nether gets none.
    @Test
    void darknessSpawnsCreepers() {
        ServerPlayer p = start("Dark");
        ServerLevel o = ow();
        floor(o, 0, 62, 65, 68);
        // Block light 7 is too bright; it must be below 7 in both layers.
        light(o, 0, 7);
        Host.tick(1);
        assertEquals(0, creepers(o));
        // Light 6 spawns one creeper on that tick, and the 599 ticks after it spawn none.
        light(o, 0, 6);
        Host.tick(1);
        assertEquals(1, creepers(o));
        Host.tick(599);
        assertEquals(1, creepers(o));
        // One bright tick resets the wait, so the next dark tick spawns at once.
        light(o, 7, 0);
        Host.tick(1);
        light(o, 6, 0);
        Host.tick(1);
        assertEquals(2, creepers(o));
        Host.tick(599);
        assertEquals(2, creepers(o));
        // With no reset, the third creeper comes between 600 and 2499 ticks after the second.
        for (int i = 0; i < 1900 && creepers(o) < 3; i++) Host.tick(1);
        assertEquals(3, creepers(o));
        // Where y 62 has no air above and y 68-69 no floor: creepers only at y 64 and 67.
        floor(o, 100, 61, 63, 66);
        p.setPos(100.5, 64, 0.5);
        for (int i = 0; i < 17; i++) {
            // i = 0 gives sky 7 and i = 1 gives 0, so the 8 dark ticks each follow a reset and
            // each may spawn.
            light(o, (i + 1) % 2 * 7, 0);
            Host.tick(1);
        }
        assertTrue(creepers(o) > 3);
        for (Entity e : o.entities()) {
            BlockPos at = e.m_20183_();
            // Creepers past x 50 belong to the second floor, so they are measured from 100.5 and
            // not from 0.5.
            double dx = e.m_20185_() - (e.m_20185_() > 50 ? 100.5 : 0.5);
            if (e instanceof Creeper) assertTrue(Math.abs(dx) <= 12 && Math.abs(e.m_20189_() - 0.5) <= 12
                    && !o.m_8055_(at.m_7495_()).m_60795_() && o.m_8055_(at).m_60795_()
                    && o.m_8055_(at.m_7494_()).m_60795_(), at::toString);
        }
        ServerLevel nether = Host.server.m_129880_(Level.f_46429_);
        floor(nether, 0, 62, 65, 68);
        light(nether, 0, 0);
        // The nether gets the same floors and full darkness, but still no creepers.
        p.m_8999_(nether, 0.5, 64, 0.5, 0, 0);
        Host.tick(2);
        assertEquals(0, creepers(nether));
    }
}
