/*
 * JUnit tests for the mod's entities, renderers and dimension effects, driven through Host. Each
 * test joins a named player, spawns entities with spawn, advances the server with Host.tick or the
 * client with Host.frame, and then checks positions, removal via m_213877_, blocks, recorded
 * sounds and particles, or the drawing operations of the last frame. Several tests move an entity
 * or player with setPos between ticks to cross a range edge, and count ticks to pin down intervals
 * such as 8, 40, 80 or 400.
 */
package com.example.lostsoul;

import static org.junit.jupiter.api.Assertions.*;

import com.example.lostsoul.block.ModBlocks;
import com.example.lostsoul.entity.ModEntities;
import com.example.lostsoul.entity.custom.YouEntity;
import com.example.lostsoul.item.ModItems;
import com.example.lostsoul.item.custom.TutorialBookItem;
import com.example.lostsoul.sound.ModSounds;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.ClientBoot;
import standin.Host;

class EntitiesTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation("lostsoul", path);
    }

    /**
     * Every test starts here, so Host.start runs before any player connects.
     */
    private static ServerPlayer join(String name) {
        Host.start();
        return Host.connect(name);
    }

    /**
     * Creates the entity, places it with both trailing arguments 0, adds it to the level and
     * returns it so tests can move or inspect it.
     */
    private static <T extends Entity> T spawn(RegistryObject<EntityType<T>> type, Level l, double x, double y, double z) {
        T e = type.get().m_20615_(l);
        e.m_7678_(x, y, z, 0, 0);
        l.m_7967_(e);
        return e;
    }

    private static List<String> texts(List<Component> messages) {
        return messages.stream().map(Component::getString).toList();
    }

    /**
     * Lists every WitherSkull in the level, the projectiles YOU fires.
     */
    private static List<Entity> skulls(Level l) {
        return l.entities().stream().filter(e -> e instanceof WitherSkull).toList();
    }

    /**
     * Sets the block's default state at pos with flag 3 through m_7731_.
     */
    private static void put(Level l, BlockPos pos, Block b) {
        l.m_7731_(pos, b.m_49966_(), 3);
    }

    // a: the Amalgamate walks toward a player; one within 8 blocks is kicked and the Amalgamate vanishes
    @Test
    void amalgamateFollowsAndKicks() {
        ServerPlayer p = join("Amal");
        Entity a = spawn(ModEntities.AMALGAMATE, p.m_9236_(), 14.5, 64, 0.5);
        Host.tick(10);
        // After 10 ticks from x 14.5 it has moved toward the player but not arrived, so it ends
        // between 9 and 13.
        assertTrue(a.m_20185_() < 13 && a.m_20185_() > 9, "" + a.m_20185_());
        // Nine blocks away is outside the 8-block range, so no disconnect reason is set.
        p.setPos(a.m_20185_() - 9, 64, 0.5);
        Host.tick(1);
        assertNull(p.f_8906_.disconnectReason);
        // At 7.5 blocks the player is kicked with message.kick.1 and the Amalgamate is removed in
        // the same tick.
        p.setPos(a.m_20185_() - 7.5, 64, 0.5);
        Host.tick(1);
        assertEquals("message.kick.1", p.f_8906_.disconnectReason.getString());
        assertTrue(a.m_213877_());
    }

    // a: near a player that is no server player (so none is kicked), the follow goal stops within 2 blocks
    @Test
    void amalgamateStopsWithinTwoBlocks() {
        ServerLevel l = join("AmalStop").m_284548_();
        Entity a = spawn(ModEntities.AMALGAMATE, l, 40.5, 64, 0.5);
        // A LocalPlayer is a player but not a ServerPlayer, so no kick can hide the follow
        // behaviour.
        LocalPlayer other = new LocalPlayer(Minecraft.m_91087_().f_91073_, java.util.UUID.randomUUID(), "Other");
        other.setPos(30.5, 64, 0.5);
        l.m_7967_(other);
        // Ticks the entity itself 100 times, without Host.tick, which is enough to cover the 10
        // blocks.
        for (int i = 0; i < 100; i++) a.m_8119_();
        double d = Math.sqrt(a.m_20280_(other));
        // The square root of m_20280_ must lie in (1.5, 2]: it stopped at the two-block limit and
        // did not walk into the player.
        assertTrue(d <= 2 && d > 1.5, "" + d);
    }

    // a: Amalgamate and Chara Error spawn naturally only by day, on ground
    @Test
    void spawnRulesHoldOnlyByDay() {
        ServerLevel l = join("Rules").m_284548_();
        BlockPos pos = new BlockPos(5, 64, 5);
        for (EntityType<?> t : List.of(ModEntities.AMALGAMATE.get(), ModEntities.CHARA_ERROR.get())) {
            // With air below, spawning is refused even at time 1000.
            put(l, pos.m_7495_(), Blocks.AIR);
            l.setDayTime(1000);
            assertFalse(SpawnPlacements.checkSpawnRules(t, l, MobSpawnType.NATURAL, pos, l.f_46441_));
            // With f_50493_ below and time 1000, the same position allows the spawn.
            put(l, pos.m_7495_(), Blocks.f_50493_);
            assertTrue(SpawnPlacements.checkSpawnRules(t, l, MobSpawnType.NATURAL, pos, l.f_46441_));
            // Time 14000 refuses it again on the same ground; the loop repeats all three checks
            // for both types.
            l.setDayTime(14000);
            assertFalse(SpawnPlacements.checkSpawnRules(t, l, MobSpawnType.NATURAL, pos, l.f_46441_));
        }
    }

    // b: a player within 4 blocks makes the Mystery Man play its sound with particles and vanish 10 ticks later, once
    @Test
    void mysteryManVanishes() {
        ServerPlayer p = join("Mystery");
        ServerLevel l = p.m_284548_();
        Entity m = spawn(ModEntities.MYSTERY_MAN, l, 5.5, 64, 0.5);
        // At x 5.5 nothing is heard yet; moving to 3.5 brings it within range.
        Host.tick(1);
        assertTrue(l.sounds.isEmpty());
        m.setPos(3.5, 64, 0.5);
        // Still present after 10 ticks and gone on the 11th, so removal comes 10 ticks after the
        // tick that first sees the player near.
        Host.tick(10);
        assertFalse(m.m_213877_());
        Host.tick(1);
        assertTrue(m.m_213877_());
        // One sound and one particle type recorded in all, so the effect fired once.
        assertEquals(List.of(ModSounds.MYSTERY_GO.get()), l.sounds);
        assertEquals(List.of(ParticleTypes.f_123759_), l.particles);
    }

    // c: Lost Error Papyrus gives one spaghetti and its message (dropped when the inventory is full), then vanishes
    @Test
    void papyrusGivesSpaghetti() {
        ServerPlayer p = join("Papyrus");
        ServerLevel l = p.m_284548_();
        Entity a = spawn(ModEntities.LOST_ERROR_PAPYRUS, l, 2, 64, 0.5);
        // Within 5 ticks it has given one spaghetti into slot 0, sent its message and been
        // removed.
        Host.tick(5);
        assertTrue(a.m_213877_());
        ItemStack got = p.m_150109_().items.get(0);
        assertSame(ModItems.SPAGHETTI.get(), got.getItem());
        assertEquals(1, got.m_41613_());
        assertEquals(List.of("message.lostsoul.papyrus_give_spaghetti"), texts(p.actionBar));
        // No item entity exists, so the gift went into the inventory rather than onto the ground.
        assertFalse(l.entities().stream().anyMatch(ItemEntity.class::isInstance));
        // Fills all 36 slots with 64 ketchup, leaving no room for the second gift.
        for (int i = 0; i < 36; i++) p.m_150109_().setItem(i, new ItemStack(ModItems.KETCHUP.get(), 64));
        spawn(ModEntities.LOST_ERROR_PAPYRUS, l, 0.5, 64, 2);
        Host.tick(1);
        // The spaghetti is dropped as an item entity instead, and the message still goes out,
        // making 2 action bar lines.
        assertTrue(l.entities().stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().getItem() == ModItems.SPAGHETTI.get()));
        assertEquals(2, p.actionBar.size());
    }

    // d: Lost Error Toriel leaves to_exit_and_dust at its feet (above when taken) near a player or after 400 ticks, and vanishes
    @Test
    void torielLeavesDust() {
        ServerPlayer p = join("Toriel");
        ServerLevel l = p.m_284548_();
        Block dust = ModBlocks.TO_EXIT_AND_DUST.get();
        Entity near = spawn(ModEntities.LOST_ERROR_TORIEL, l, 1.5, 64, 0.5);
        Entity far = spawn(ModEntities.LOST_ERROR_TORIEL, l, 20.5, 64, 0.5);
        // f_50493_ now fills the near Toriel's feet block, so its dust must go one above, at y 65.
        put(l, new BlockPos(1, 64, 0), Blocks.f_50493_);
        Host.tick(1);
        assertTrue(near.m_213877_());
        assertTrue(l.m_8055_(new BlockPos(1, 65, 0)).m_60713_(dust));
        // The far one is out of range: after 1 + 398 = 399 ticks it is still there, after 401 it
        // is gone.
        Host.tick(398);
        assertFalse(far.m_213877_());
        Host.tick(2);
        assertTrue(far.m_213877_());
        // Its feet block held nothing placed, so the dust lands at y 64.
        assertTrue(l.m_8055_(new BlockPos(20, 64, 0)).m_60713_(dust));
    }

    // e: YOU's boss bar follows its health; a skull every 40 ticks, a launch every 80; its death rewards every player
    @Test
    void youFightsAndRewards() throws Exception {
        // q stands at x 100, far from YOU, yet must get the same rewards at the end.
        ServerPlayer p = join("You1"), q = Host.connect("You2");
        q.setPos(100, 64, 0);
        ServerLevel l = p.m_284548_();
        Mob y = spawn(ModEntities.YOU, l, 5.5, 64, 0.5);
        Host.tick(1);
        // The first tick fires one skull, owned by YOU and moving toward negative x where p
        // stands, and launches p to a second velocity component of 0.8.
        assertEquals(1, skulls(l).size());
        WitherSkull s = (WitherSkull) skulls(l).get(0);
        assertTrue(s.getOwner() == y && s.m_20184_().f_82479_ < 0);
        assertEquals(0.8, p.m_20184_().f_82480_, 1e-9);
        // Velocity is cleared so the next launch can be seen.
        p.m_20334_(0, 0, 0);
        // 39 more ticks add no skull and the 40th adds one: one skull per 40 ticks.
        Host.tick(39);
        assertEquals(1, skulls(l).size());
        Host.tick(1);
        assertEquals(2, skulls(l).size());
        // At 80 ticks after the first launch p is launched again, not before.
        Host.tick(39);
        assertEquals(0, p.m_20184_().f_82480_);
        Host.tick(1);
        assertEquals(0.8, p.m_20184_().f_82480_, 1e-9);

        // Progress 0.5 after 150 damage fits health over maximum with a maximum of 300 and no
        // reduction.
        y.m_6469_(l.m_269111_().generic(), 150);
        Host.tick(1);
        // bossEvent is private, so it is read by reflection.
        Field f = YouEntity.class.getDeclaredField("bossEvent");
        f.setAccessible(true);
        assertEquals(0.5F, ((ServerBossEvent) f.get(y)).getProgress(), 1e-6);

        // 1000 damage kills YOU; each player then holds the unlocked tutorial book, has
        // main/main_19 done and got both taunt lines.
        y.m_6469_(l.m_269111_().generic(), 1000);
        ItemStack book = TutorialBookItem.createUnlockedTutorialBook();
        for (ServerPlayer s2 : List.of(p, q)) {
            assertTrue(s2.m_150109_().items.stream().anyMatch(i -> ItemStack.isSameItemSameTags(i, book)));
            assertTrue(s2.m_8960_().isDone(Host.server.m_129889_().m_136041_(id("main/main_19"))));
            assertEquals(List.of("chat.lostsoul.you.taunt1", "chat.lostsoul.you.taunt2"), texts(s2.chat));
        }
    }

    // e: no skull at a target within 2 blocks or beyond 20, no launch beyond 10
    @Test
    void youAttackRanges() {
        ServerPlayer p = join("YouRange");
        ServerLevel l = p.m_284548_();
        Mob y = spawn(ModEntities.YOU, l, 1.5, 64, 0.5);
        // At x 1.5 p is within 2 blocks: no skull, but the launch still happens.
        Host.tick(1);
        assertTrue(skulls(l).isEmpty());
        assertEquals(0.8, p.m_20184_().f_82480_, 1e-9);
        p.m_20334_(0, 0, 0);
        // At x 15.5, within 20 but beyond 10, 90 ticks bring three skulls and no launch.
        y.setPos(15.5, 64, 0.5);
        Host.tick(90);
        assertEquals(3, skulls(l).size());
        assertEquals(0, p.m_20184_().f_82480_);
        // At 25.5, beyond 20, 41 more ticks add no skull.
        y.setPos(25.5, 64, 0.5);
        Host.tick(41);
        assertEquals(3, skulls(l).size());
    }

    // f: Chara Error digs toward a target below, builds toward one above, 8 ticks apart, spares the four refused
    // blocks, and changes nothing without mobGriefing
    @Test
    void charaTerrainWork() {
        ServerPlayer p = join("Chara");
        ServerLevel l = p.m_284548_();
        Mob c = spawn(ModEntities.CHARA_ERROR, l, 0.5, 70, 10.5);
        c.m_21051_(Attributes.f_22279_).setBaseValue(0);
        // foot is the block under the entity at y 69; head is y 71.
        BlockPos foot = new BlockPos(0, 69, 10), head = foot.m_7494_().m_7494_();
        put(l, foot, Blocks.f_50493_);
        // The player is below, so the first tick removes the foot block.
        Host.tick(1);
        assertTrue(l.m_8055_(foot).m_60795_());
        // A replaced foot block survives 8 ticks and is dug on the 9th, so digs are 8 ticks apart.
        put(l, foot, Blocks.f_50493_);
        Host.tick(8);
        assertFalse(l.m_8055_(foot).m_60795_());
        Host.tick(1);
        assertTrue(l.m_8055_(foot).m_60795_());
        // Each of the four listed blocks is still there after 9 ticks, past one dig interval.
        for (Block b : List.of(Blocks.f_50752_, Blocks.f_50080_, Blocks.f_50723_, Blocks.f_50259_)) {
            put(l, foot, b);
            Host.tick(9);
            assertTrue(l.m_8055_(foot).m_60713_(b));
        }
        // With the player at y 80 the target is above: the empty foot is filled with f_50493_ at
        // once and the head block dug 9 ticks later.
        p.setPos(0.5, 80, 0.5);
        put(l, foot, Blocks.AIR);
        put(l, foot.m_7495_(), Blocks.f_50493_);
        put(l, head, Blocks.f_50493_);
        Host.tick(1);
        assertTrue(l.m_8055_(foot).m_60713_(Blocks.f_50493_));
        Host.tick(8);
        assertFalse(l.m_8055_(head).m_60795_());
        Host.tick(1);
        assertTrue(l.m_8055_(head).m_60795_());

        // With rule f_46132_ off, 30 ticks leave foot as air and head as it was.
        l.m_46469_().getRule(GameRules.f_46132_).set(false, Host.server);
        put(l, foot, Blocks.AIR);
        put(l, head, Blocks.f_50493_);
        Host.tick(30);
        assertTrue(l.m_8055_(foot).m_60795_() && l.m_8055_(head).m_60713_(Blocks.f_50493_));
    }

    // g: a frame draws each of the eight entity types with its texture; the four layer definitions bake
    @Test
    void renderersAndLayers() {
        Level l = join("Render").m_9236_();
        var types = List.of(ModEntities.MYSTERY_MAN, ModEntities.AMALGAMATE, ModEntities.CHARA_ERROR, ModEntities.FAKE_PLAYER,
                ModEntities.LOST_ERROR_TORIEL, ModEntities.LOST_ERROR_PAPYRUS, ModEntities.YOU, ModEntities.STEVE);
        // Spawns one of each of the eight types in this order.
        for (var t : types) l.m_7967_(t.get().m_20615_(l));
        Host.frame();
        // The entity draw operations must name textures/entity/ plus each registry path plus .png,
        // in spawn order.
        assertEquals(types.stream().map(t -> id("textures/entity/" + t.getId().getPath() + ".png")).toList(),
                Minecraft.m_91087_().lastFrame.ops.stream().filter(o -> o.kind().equals("entity")).map(o -> o.what()).toList());
        for (String n : List.of("mysteryman", "amalgamate", "lost_error_toriel", "lost_error_papyrus")) {
            // Each of the four names needs a baked layer with layer name main.
            assertNotNull(ClientBoot.LAYERS.get(new ModelLayerLocation(id(n), "main")), n);
        }
    }

    /**
     * Moves the player to lostsoul:dim at 0.5, 64, 0.5 through m_8999_ and runs one tick so the
     * move takes effect.
     */
    private static void go(ServerPlayer p, String dim) {
        p.m_8999_(Host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id(dim))), 0.5, 64, 0.5, 0, 0);
        Host.tick(1);
    }

    // g: snow_world fog from 1 to 8 blocks in pale blue-white, snowflakes every other frame; 15 water particles a tick in waterfall
    @Test
    void dimensionEffects() {
        ServerPlayer p = join("Effects");
        Minecraft mc = Minecraft.m_91087_();
        Host.frame();
        // In the starting dimension fog is not cancelled and red stays 0.75.
        assertFalse(mc.fog.isCanceled());
        assertEquals(0.75F, mc.fogColor.getRed());
        go(p, "snow_world");
        Host.frame();
        // snow_world cancels the fog event and sets near 1, far 8 and colour 0.85, 0.85, 0.9.
        assertTrue(mc.fog.isCanceled());
        assertEquals(List.of(1F, 8F), List.of(mc.fog.getNearPlaneDistance(), mc.fog.getFarPlaneDistance()));
        assertEquals(List.of(0.85F, 0.85F, 0.9F), List.of(mc.fogColor.getRed(), mc.fogColor.getGreen(), mc.fogColor.getBlue()));
        var ps = mc.f_91073_.particles;
        // Of two frames one adds no flakes and the other 3 to 8, which holds whichever frame comes
        // first.
        int a = ps.size();
        Host.frame();
        int b = ps.size();
        Host.frame();
        int n1 = b - a, n2 = ps.size() - b;
        assertTrue(Math.min(n1, n2) == 0 && Math.max(n1, n2) >= 3 && Math.max(n1, n2) <= 8, n1 + " " + n2);
        // Every flake is f_175821_, within 10 blocks of 0.5 on x and z and between y 64 and 74.
        for (var x : ps) {
            assertSame(ParticleTypes.f_175821_, x.type());
            assertTrue(Math.abs(x.x() - 0.5) <= 10 && Math.abs(x.z() - 0.5) <= 10 && x.y() >= 64 && x.y() <= 74);
        }
        go(p, "waterfall");
        // One tick in waterfall yields exactly 15 particles, all f_123761_.
        assertEquals(15, mc.f_91073_.particles.size());
        assertTrue(mc.f_91073_.particles.stream().allMatch(x -> x.type() == ParticleTypes.f_123761_));
    }

    // g: a snowflake falls only where the block above its point is air, at negative x too
    @Test
    void snowflakesNeedOpenAir() {
        ServerPlayer p = join("Flakes");
        go(p, "snow_world");
        // Fills x -11 to 11, z -10 to 11, y 65 to 75 with f_50752_ except column x = -1, the only
        // open air left.
        for (int x = -11; x <= 11; x++) for (int z = -10; z <= 11; z++) for (int y = 65; y <= 75; y++) {
            if (x != -1) put(p.m_9236_(), new BlockPos(x, y, z), Blocks.f_50752_);
        }
        var ps = Minecraft.m_91087_().f_91073_.particles;
        ps.clear();
        for (int i = 0; i < 200; i++) Host.frame();
        assertFalse(ps.isEmpty());
        // Every flake has x in [-1, 0) and must map to column -1; rounding toward zero would give
        // column 0, which is filled.
        assertTrue(ps.stream().allMatch(x -> Math.floor(x.x()) == -1));
    }

    // g: the title screen gets the mod's background drawn under it, each once a frame; no other screen does
    @Test
    void titleScreenBackground() {
        join("Title");
        Minecraft mc = Minecraft.m_91087_();
        // The expected operation: a blit of ut_menu_picture.png at 0, 0 sized 427 by 240.
        var bg = new GuiGraphics.Op("blit", id("textures/gui/ut_menu_picture.png"), 0, 0, 427, 240, -1);
        mc.m_91152_(new TitleScreen());
        Host.frame();
        var ops = mc.lastFrame.ops;
        int title = -1;
        // Keeps the index of the last operation that draws the text Minecraft.
        for (int i = 0; i < ops.size(); i++) if ("Minecraft".equals(ops.get(i).what())) title = i;
        // The background is drawn before that text, so it lies under the title, and each appears
        // once.
        assertTrue(ops.contains(bg) && ops.lastIndexOf(bg) < title);
        assertEquals(1, ops.stream().filter(bg::equals).count());
        assertEquals(1, ops.stream().filter(o -> "Minecraft".equals(o.what())).count());
        // A plain anonymous Screen must not get the background.
        mc.m_91152_(new Screen(Component.m_237113_("x")) {});
        Host.frame();
        assertFalse(mc.lastFrame.ops.contains(bg));
    }
}
