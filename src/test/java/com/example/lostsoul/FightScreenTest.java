package com.example.lostsoul;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.example.lostsoul.client.gui.*;
import com.example.lostsoul.client.soul.Soul;
import com.example.lostsoul.entity.custom.YouEntity;
import com.example.lostsoul.sound.ModSounds;
import com.example.lostsoul.network.FightChoicePacket;
import com.example.lostsoul.network.ModMessages;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Host;

class FightScreenTest {
    ServerPlayer p;

    static Minecraft mc() {
        return Minecraft.m_91087_();
    }

    // Fight mode as the command gives it: health 99 of 99, FightScreen open and ticked once
    FightScreen open(String name) {
        Host.start();
        p = Host.connect(name);
        Host.chat(p, "/lostsoul choice fight");
        Host.tick(1);
        return (FightScreen) mc().f_91080_;
    }

    static void key(int k, int ticks) {
        mc().pressKey(k);
        Host.tick(ticks);
        mc().releaseKey(k);
    }

    // Where the soul of that colour is drawn, as x * 1000 + y; -1 if not drawn
    static int at(String c) {
        Host.frame();
        for (var o : mc().lastFrame.ops)
            if (String.valueOf(o.what()).endsWith("/" + c + ".png")) return o.x1() * 1000 + o.y1();
        return -1;
    }

    static boolean shows(String t) {
        Host.frame();
        return mc().lastFrame.texts().contains(t);
    }

    static long squeaks() {
        return mc().getSoundManager().played.stream().filter(s -> ((SimpleSoundInstance) s).sound == ModSounds.SQUEAK.get()).count();
    }

    // A hit costs 1 less the LV 1 defence of 0.5
    float hp() {
        return p.m_21223_();
    }

    // The screen's private arrow or GB list; its attacks are random otherwise
    static <T> List<T> list(Object s, String name) throws Exception {
        var f = s.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (List<T>) f.get(s);
    }

    // Idle scheduler threads, waiting for a task
    static long schedulers() {
        return Thread.getAllStackTraces().values().stream().filter(st -> Arrays.stream(st).anyMatch(f ->
                f.getClassName().endsWith("DelayedWorkQueue") && f.getMethodName().equals("take"))).count();
    }

    @Test // a: each move key moves the red soul 3 px a tick, kept in the box above the white line; countdown from 02:08
    void moveAndCountdown() {
        open("fsMove");
        assertEquals(209116, at("red"));
        assertTrue(shows("02:08"));
        int[] k = {GLFW_KEY_W, GLFW_KEY_UP, GLFW_KEY_S, GLFW_KEY_DOWN, GLFW_KEY_A, GLFW_KEY_LEFT, GLFW_KEY_D, GLFW_KEY_RIGHT};
        int[] d = {-3, -3, 3, 3, -3000, -3000, 3000, 3000};
        for (int i = 0; i < 8; i++) {
            int b = at("red");
            key(k[i], 1);
            assertEquals(b + d[i], at("red"));
        }
        Host.tick(10);
        assertTrue(shows("02:08"));
        Host.tick(1);
        assertTrue(shows("02:07"));
        mc().pressKey(GLFW_KEY_D);
        key(GLFW_KEY_S, 150);
        mc().releaseKey(GLFW_KEY_D);
        assertEquals(419167, at("red"));
        mc().pressKey(GLFW_KEY_LEFT);
        key(GLFW_KEY_UP, 150);
        assertEquals(0, at("red"));
        assertTrue(shows("01:52"));
    }

    @Test // a: the soul on a choice hovers it with one squeak; Z on MERCY recentres; Enter on FIGHT: lines 3, 4, YOU drawn, exit
    void choices() throws Exception {
        FightScreen s = open("fsChoice");
        s.addChoice(ChoiceType.MERCY, 0, 0, 70, 24);
        s.addChoice(ChoiceType.FIGHT, 350, 0, 70, 24);
        for (int i = 0; i < 40; i++) Host.frame();
        long q = squeaks();
        mc().pressKey(GLFW_KEY_A);
        key(GLFW_KEY_W, 70);
        mc().releaseKey(GLFW_KEY_A);
        assertEquals(0, at("mercy_chose"));
        assertEquals(q + 1, squeaks());
        Host.frame();
        assertEquals(q + 1, squeaks());
        mc().pressKey(GLFW_KEY_Z);
        assertEquals(209116, at("red"));
        assertEquals(-1, at("mercy_chose"));
        mc().pressKey(GLFW_KEY_D);
        key(GLFW_KEY_W, 70);
        assertEquals(350000, at("fight_chose"));
        assertEquals(q + 2, squeaks());
        mc().pressKey(GLFW_KEY_ENTER);
        assertNull(mc().f_91080_);
        for (long t = System.currentTimeMillis(); p.chat.size() < 2 && System.currentTimeMillis() - t < 5000; Thread.sleep(10))
            Host.tick(1);
        assertEquals(List.of("chat.lostsoul.you.line3", "chat.lostsoul.you.line4"), p.chat.stream().map(c -> c.getString()).toList());
        var you = p.m_284548_().entities().stream().filter(e -> e instanceof YouEntity).toList();
        assertEquals(1, you.size());
        assertTrue(Math.abs(you.get(0).m_20185_() - p.m_20185_()) <= 3 && Math.abs(you.get(0).m_20189_() - p.m_20189_()) <= 3);
        Host.frame();
        assertTrue(mc().lastFrame.ops.contains(new GuiGraphics.Op("entity", new ResourceLocation("lostsoul:textures/entity/you.png"), 0, 0, 0, 0, -1)));
        assertEquals(20, p.m_21233_());
    }

    @Test // a: a choice with no fight brings nothing; a chooser who leaves leaves no thread behind
    void choiceNeedsAFight() throws Exception {
        Host.start();
        p = Host.connect("fsNoFight");
        ModMessages.INSTANCE.sendToServer(new FightChoicePacket());
        Host.tick(1);
        Thread.sleep(50);
        Host.tick(1);
        assertTrue(p.chat.isEmpty());
        long idle = schedulers();
        Host.chat(p, "/lostsoul choice fight");
        ModMessages.INSTANCE.sendToServer(new FightChoicePacket());
        Host.tick(1);
        p.f_8906_.m_9942_(Component.m_237113_("bye"));
        Thread.sleep(700);
        assertTrue(schedulers() <= idle);
    }

    @Test // a: a beam on the soul costs 1 health at most once each 5 ticks, and only while it fires
    void beam() {
        open("fsBeam").startPeriodicSummoning(0);
        Host.tick(5);
        assertEquals(98.5, hp());
        Host.tick(5);
        assertEquals(98, hp());
        Host.tick(40);
        assertEquals(96, hp());
    }

    @Test // a: in GREEN the shield blocks arrows from the side it faces; others hit
    void shield() throws Exception {
        List<Arrow> a = list(open("fsGreen"), "arrows");
        Soul.change(Soul.Type.GREEN);
        mc().pressKey(GLFW_KEY_W);
        Arrow down = new Arrow(213, 90, Direction.DOWN), left = new Arrow(290, 120, Direction.LEFT);
        a.add(down);
        a.add(left);
        Host.tick(25);
        assertFalse(down.active || left.active);
        assertEquals(98.5, hp());
        mc().pressKey(GLFW_KEY_D);
        a.add(left = new Arrow(250, 120, Direction.LEFT));
        Host.tick(12);
        assertFalse(left.active);
        assertEquals(98.5, hp());
        // A fight left in GREEN: the next one starts RED
        mc().pressKey(GLFW_KEY_ESCAPE);
        Host.chat(p, "/lostsoul choice fight");
        Host.tick(1);
        assertEquals(Soul.Type.RED, Soul.getCurrent());
    }

    @Test // b: 05:56; opened after a BLUE fight it starts RED; G cycles RED, GREEN, BLUE, RED; arrows only in GREEN; BLUE falls to the line, jumps with W; Escape exits
    void amalgamate() throws Exception {
        open("amal");
        Soul.change(Soul.Type.BLUE);
        AmalgamateAndLostSoulFightScreen.open();
        List<Arrow> a = list(mc().f_91080_, "arrows");
        assertTrue(shows("05:56"));
        Host.tick(100);
        assertTrue(a.isEmpty());
        key(GLFW_KEY_G, 0);
        assertEquals(209116, at("green"));
        for (int n = 0; a.isEmpty() && n < 500; n++) Host.tick(1);
        int n = a.size();
        assertTrue(n > 0);
        key(GLFW_KEY_G, 0);
        Host.tick(30);
        assertEquals(209167, at("blue"));
        assertEquals(n, a.size());
        key(GLFW_KEY_W, 1);
        assertEquals(209161, at("blue"));
        Host.tick(25);
        assertEquals(209167, at("blue"));
        key(GLFW_KEY_G, 0);
        assertEquals(209167, at("red"));
        mc().pressKey(GLFW_KEY_ESCAPE);
        assertNull(mc().f_91080_);
        Host.tick(1);
        assertEquals(20, p.m_21233_());
    }

    @Test // b: a resize keeps the fight as it is; two beams on the soul in one tick cost one hit
    void amalgamateResizeAndBeams() throws Exception {
        open("amalGb");
        var beam = new AmalgamateAndLostSoulFightScreen.GBConfig(1, 120, 1, 120, 0, 0, 0, 1);
        AmalgamateAndLostSoulFightScreen.open(beam, beam);
        var s = mc().f_91080_;
        key(GLFW_KEY_G, 0);
        s.init(mc(), 427, 240);
        assertEquals(Soul.Type.GREEN, Soul.getCurrent());
        assertEquals(2, list(s, "gbList").size());
        Host.tick(2);
        assertEquals(98.5, hp());
    }
}
