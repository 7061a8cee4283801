/*
 * Runs the mod's commands, packets and Chara effects through a Host server and a Minecraft client
 * in one process, and checks the client's screen, drawn frame, sounds and chat. Each test first
 * calls go, which starts the Host and clears the static TerrorEvent.eventInProgress flag and the
 * CharaEffects overlays. go then connects a new player into p. Every helper acts on p or the
 * client, so go must run before cmd, move, hurt or typed. Effects are driven forward only by
 * Host.tick, so each assertion holds for an exact tick count.
 */
package com.example.lostsoul;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;

import com.example.lostsoul.client.CharaEffects;
import com.example.lostsoul.client.gui.DisclaimerScreen;
import com.example.lostsoul.client.gui.FightScreen;
import com.example.lostsoul.entity.custom.CharaErrorEntity;
import com.example.lostsoul.event.TerrorEvent;
import com.example.lostsoul.item.ModItems;
import com.example.lostsoul.network.*;
import com.example.lostsoul.sound.ModSounds;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Host;

class NetworkAndCharaTest {
    /**
     * Player of the running test, replaced on each go; tests that call go twice drop the first
     * player.
     */
    ServerPlayer p;

    Minecraft mc() {
        return Minecraft.m_91087_();
    }

    void go(String name) {
        Host.start();
        // Static state outlives a test, so an event or overlay left by an earlier test would
        // otherwise carry into this one.
        TerrorEvent.eventInProgress = false;
        CharaEffects.clearOverlays();
        p = Host.connect(name);
    }

    void cmd(String c) {
        Host.chat(p, "/lostsoul " + c);
        // One tick lets the command's effects land before the caller asserts.
        Host.tick(1);
    }

    void move(double dx) {
        p.setPos(p.m_20185_() + dx, p.m_20186_(), p.m_20189_());
    }

    boolean face() {
        // String.valueOf lets the op's what() be any object, matched against the texture path's
        // text.
        return mc().frame().ops.stream().anyMatch(o -> "lostsoul:textures/gui/chara_face.png".equals(String.valueOf(o.what())));
    }

    boolean sound(List<?> l, Object s) {
        // Matches the sound event by identity; an entry that is not a SimpleSoundInstance throws
        // ClassCastException.
        return l.stream().anyMatch(i -> ((SimpleSoundInstance) i).sound == s);
    }

    boolean music() {
        return sound(mc().getSoundManager().active, ModSounds.GENOCIDE_MUSIC.get());
    }

    void click(String label) {
        // get() throws NoSuchElementException when no op with exactly this label was drawn, which
        // fails the test.
        var o = mc().frame().ops.stream().filter(t -> label.equals(t.what())).findFirst().get();
        mc().click(o.x1(), o.y1());
    }

    float hurt() {
        // Deals 1 generic damage and returns the health left. 20 means the hit was blocked, and
        // less means it landed.
        p.m_6469_(p.m_9236_().m_269111_().generic(), 1);
        return p.m_21223_();
    }

    // Types TEXT letter by letter with players unhurt, then closes and says exists.no
    void typed() {
        // Number of characters of TEXT seen on the chat screen so far.
        int n = 0;
        for (int t = 0; mc().chat.stream().noneMatch(c -> c.getString().equals("message.lostsoul.exists.no")); t++) {
            // Limits the wait to 800 ticks, so a dialog that never finishes fails instead of
            // hanging.
            assertTrue(t < 800);
            assertEquals(20, hurt());
            Host.tick(1);
            // Checks only ticks where the screen text changed length, and each change must add
            // exactly the next character.
            if (mc().f_91080_ instanceof ChatScreen c && c.initial.length() != n)
                assertEquals(TerrorEvent.TEXT.substring(0, ++n), c.initial);
        }
        // For a 10-character TEXT, 9 growths are seen: the screen closes before it shows the last
        // one.
        assertEquals(TerrorEvent.TEXT.length() - 1, n);
        assertNull(mc().f_91080_);
        assertTrue(hurt() < 20);
    }

    // a: system_1 needs level 2; the dialog ignores Escape, Yes closes it, No disconnects
    @Test
    void systemWarning() {
        go("Warn");
        // Level 1 is below the required 2, so the first attempt opens nothing.
        p.permissionLevel = 1;
        cmd("event system_1");
        assertNull(mc().f_91080_);
        p.permissionLevel = 2;
        assertTrue(p.chat.stream().noneMatch(c -> c.getString().startsWith("§a")));
        cmd("event system_1");
        assertEquals("§a已触发系统警告窗口", p.chat.get(p.chat.size() - 1).getString());
        mc().pressKey(GLFW_KEY_ESCAPE);
        assertInstanceOf(DisclaimerScreen.class, mc().f_91080_);
        // The connection is kept before any click so its disconnectReason can still be read after
        // No.
        var con = mc().f_91074_.f_108617_.m_104910_();
        click("Yes");
        assertNull(mc().f_91080_);
        assertNull(con.disconnectReason);
        cmd("event system_1");
        click("No");
        assertEquals("disconnect.lostsoul.disclaimer", con.disconnectReason.getString());
    }

    // b: frisk_help
    @Test
    void friskHelp() {
        go("Frisk");
        cmd("event frisk_help");
        typed();
    }

    // b: day-two noon, once per world
    @Test
    void dayTwoNoon() {
        go("Noon");
        Host.server.m_129880_(Level.f_46428_).setDayTime(29995);
        // The event must not start within 4 ticks of 29995 but must start on the fifth.
        Host.tick(4);
        assertFalse(TerrorEvent.eventInProgress);
        Host.tick(1);
        typed();
        Host.tick(30);
        // Thirty more ticks still leave the event ended; it does not start again in the same
        // world.
        assertFalse(TerrorEvent.eventInProgress);
        go("Noon2");
        Host.server.m_129880_(Level.f_46428_).setDayTime(30000);
        Host.tick(1);
        assertTrue(TerrorEvent.eventInProgress);
    }

    // b: from the console each player-only command refuses
    @Test
    void console() {
        go("Console");
        // No entity and permission 4, so only the player-only check can refuse.
        var s = new CommandSourceStack(null, Host.server, 4);
        for (String c : "lostsoul event system_1,lostsoul event event_chara_1,lostsoul event event_chara_2,lostsoul event frisk_help,safeip".split(","))
            Host.server.getCommands().performCommand(s, c);
        // All five commands, safeip included, fail with the same message.
        assertEquals(Collections.nCopies(5, "该指令只能由玩家执行"), s.failures.stream().map(Component::getString).toList());
        assertTrue(s.successes.isEmpty());
    }

    // c: event_chara_1: Chara Error near, music, overlay, kick after 60 ticks within 6
    @Test
    void charaKick() {
        go("Chara");
        cmd("event event_chara_1");
        CharaErrorEntity c = (CharaErrorEntity) p.m_284548_().entities().stream().filter(e -> e instanceof CharaErrorEntity).findFirst().get();
        // 36 = 6 × 6: the entity must appear within 6 blocks of the player.
        assertTrue(c.m_20280_(p) < 36);
        assertTrue(music());
        // Held still at 5 blocks, the overlay stays on each tick
        c.m_21051_(Attributes.f_22279_).setBaseValue(0);
        for (int i = 0; i < 50; i++) {
            assertTrue(face());
            Host.tick(1);
        }
        // With cmd's own tick, 51 ticks pass with no kick.
        assertNull(p.f_8906_.disconnectReason);
        Host.tick(10);
        // and at 61 ticks the kick has happened.
        assertEquals("message.kick.2", p.f_8906_.disconnectReason.getString());
        assertFalse(face());
    }

    // c: nothing beyond 32; leaving hides the overlay (no kick) and stops the music
    @Test
    void charaRange() {
        go("Far");
        // No tick yet, so the move below happens before the event's first tick.
        Host.chat(p, "/lostsoul event event_chara_1");
        move(40);
        Host.tick(1);
        assertFalse(music() || face());
        move(-40);
        Host.tick(1);
        assertTrue(music() && face());
        // 200 blocks away for 60 ticks, longer than the kick delay, yet no kick.
        move(200);
        Host.tick(60);
        assertFalse(face());
        assertNull(p.f_8906_.disconnectReason);
        assertFalse(music());
    }

    // d: event_chara_2: face 40 ticks with the laugh; ClearAllOverlaysPacket clears any overlay
    @Test
    void jumpScare() {
        go("Scare");
        cmd("event event_chara_2");
        assertTrue(face());
        assertTrue(sound(mc().getSoundManager().played, ModSounds.EVIL_LAUGH.get()));
        // cmd's tick plus 38 gives 39 ticks with the face still shown; it is gone on the 40th.
        Host.tick(38);
        assertTrue(face());
        Host.tick(1);
        assertFalse(face());
        cmd("event event_chara_2");
        // A second event plus an explicit StartOverlayPacket; one ClearAllOverlaysPacket must
        // remove them all.
        ModMessages.sendToPlayer(new StartOverlayPacket(p.m_20148_()), p);
        Host.tick(1);
        ModMessages.sendToPlayer(new ClearAllOverlaysPacket(), p);
        Host.tick(1);
        assertFalse(face());
    }

    // e: choice fight: 99 and FightScreen; DamagePlayerPacket takes 1; Escape brings back 20
    @Test
    void fight() {
        go("Fight");
        cmd("choice fight");
        assertEquals(99, p.m_21233_());
        assertEquals(99, p.m_21223_());
        assertInstanceOf(FightScreen.class, mc().f_91080_);
        // Sent from the client to the server, unlike the sendToPlayer packets above.
        ModMessages.INSTANCE.sendToServer(new DamagePlayerPacket());
        Host.tick(1);
        // 1 damage less LV 1's 0.5 defense
        assertEquals(98.5, p.m_21223_());
        mc().pressKey(GLFW_KEY_ESCAPE);
        Host.tick(1);
        assertNull(mc().f_91080_);
        // Leaving the fight brings both values back to 20.
        assertEquals(20, p.m_21233_());
        assertEquals(20, p.m_21223_());
        // a second fight replaces the boost; health under 20 is kept on exit
        cmd("choice fight");
        assertEquals(99, p.m_21233_());
        // Health 10 is already under 20, so exit keeps it.
        p.m_21153_(10);
        mc().pressKey(GLFW_KEY_ESCAPE);
        Host.tick(1);
        assertEquals(20, p.m_21233_());
        assertEquals(10, p.m_21223_());
    }

    // f: choice flee: a soul_all, then a kick
    @Test
    void flee() {
        go("Flee");
        cmd("choice flee");
        assertTrue(p.m_150109_().items.stream().anyMatch(s -> s.m_150930_(ModItems.SOUL_ALL.get())));
        // The kick comes in the same tick as the item.
        assertEquals("chat.lostsoul.choice.flee", p.f_8906_.disconnectReason.getString());
    }
}
