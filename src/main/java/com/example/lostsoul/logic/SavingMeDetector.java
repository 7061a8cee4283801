/*
 * Listens to server chat on the Forge event bus for mod id lostsoul. A message equal to SAVING_ME,
 * ignoring case and surrounding whitespace, is cancelled, and the sender gets Coming soon...
 * through m_5661_ with true.
 */
package com.example.lostsoul.logic;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul")
public class SavingMeDetector {

    private static final String TRIGGER = "SAVING_ME";

    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        String raw = event.getRawText();

        // Example: " saving_me " matches, but "SAVING_ME now" does not and passes through
        // unchanged.
        if (!TRIGGER.equalsIgnoreCase(raw.trim()))
            return;

        event.setCanceled(true);

        onTriggered(event.getPlayer());
    }

    private static void onTriggered(ServerPlayer player) {
        player.m_5661_(Component.m_237113_("Coming soon..."), true);
    }

}
