/*
 * Plays a scripted message on the client. Once the shared static flag is set, as startEvent does,
 * each client tick counts down. On reaching zero it appends the next character of TEXT and reopens
 * a ChatScreen prefilled with everything shown so far. While the flag is set, onLivingHurt cancels
 * hurt events for every Player, and the client tick marks terror_active inside the lostsoul_terror
 * tag of the player's persistent data. When the whole text has been shown, the flag is cleared,
 * the counters are reset and a translated message is sent.
 */
package com.example.lostsoul.event;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TerrorEvent {
    public static Random random = new Random();

    public static boolean eventInProgress = false;
    public static int ticksToNextLetter = 20;
    public static int nextLetterIndex = 0;
    public static final String TEXT = "Sorry... it isn't my fault. Help me out... I'm Fri";
    public static String accumulatedText = "";


    private static final String NBT_ROOT = "lostsoul_terror";
    private static final String NBT_FLAG = "terror_active";

    /**
     * Starts a run and resets every counter, so the text always restarts from its first character.
     */
    public static void startEvent() {
        eventInProgress = true;
        ticksToNextLetter = 20;
        nextLetterIndex = 0;
        accumulatedText = "";
    }

    // 事件进行中玩家不受伤害
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player && eventInProgress) {
            event.setCanceled(true);
        }
    }

    // 客户端 Tick：逐字打开聊天界面显示文本
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        Player player = mc.f_91074_;

        // 只在客户端执行
        if (!player.m_9236_().m_5776_()) return;

        if (eventInProgress) {
            // 1. 将“事件未完成”标记写入玩家 NBT
            CompoundTag globalTag = player.getPersistentData();
            CompoundTag tag = globalTag.m_128469_(NBT_ROOT);
            tag.m_128379_(NBT_FLAG, true);
            globalTag.m_128365_(NBT_ROOT, tag);

            // 2. 逐字追加并打开聊天界面
            ticksToNextLetter--;
            if (ticksToNextLetter <= 0) {
                // TEXT has 50 characters. The first appears after 20 ticks and each of the
                // remaining 49 after 3 to 14 more, so a run takes between 167 and 706 ticks.
                accumulatedText += TEXT.charAt(nextLetterIndex);
                // 打开带累积文本的聊天界面
                mc.m_91152_(new ChatScreen(accumulatedText));
                // nextInt(3, 15) excludes 15, so each wait is 3 to 14 ticks.
                ticksToNextLetter = random.nextInt(3, 15);
                nextLetterIndex++;
                System.out.println(accumulatedText);
            }

            // 3. 当全部文字都追加完毕时，结束事件并清理状态
            if (accumulatedText.length() == TEXT.length()) {
                eventInProgress = false;
                // 关闭界面
                mc.f_91074_.m_6915_();
                accumulatedText = "";
                nextLetterIndex = 0;
                // startEvent sets this back to 20, so this value only applies if eventInProgress
                // is turned on without calling it.
                ticksToNextLetter = 10;

                mc.f_91074_.m_213846_(
                        Component.m_237115_("message.lostsoul.exists.no")
                );
            }
        }
    }
}
