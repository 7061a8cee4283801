/*
 * Registers the mod's chat commands with the server's Brigadier dispatcher and implements their
 * handlers. Each handler reads the command source and acts only when that source is a server
 * player. Otherwise it either replies with a player-only error or silently does nothing. Depending
 * on the command, a handler calls a static event trigger, sends a packet to that one player's
 * client, edits the player's persistent data, or changes the player's health attribute and
 * inventory. The fight choice depends on the shared fixed UUID so that its health modifier can be
 * found again and replaced.
 */
package com.example.lostsoul.command;

import com.example.lostsoul.events.DaySevenEventHandler;
import com.example.lostsoul.events.ModWorldEvents;
import com.example.lostsoul.item.ModItems;
import com.example.lostsoul.network.ModMessages;
import com.example.lostsoul.network.ShowWarningPacket;
import com.example.lostsoul.network.StartFightModePacket;
import com.example.lostsoul.network.StartTerrorEventPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

public class ModCommands {

    // 使用一个固定的 UUID 来标识我们的血量属性修改器
    public static final UUID FIGHT_HEALTH_MODIFIER_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");

    /**
     * Builds two root commands: a lostsoul tree with event and choice branches, and a standalone
     * safeip toggle. Only the system_1 node carries a permission check, at level 2; every other
     * node here can be run by any source.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("lostsoul")
                        .then(Commands.m_82127_("event")
                                .then(Commands.m_82127_("system_1")
                                        .requires(source -> source.m_6761_(2))
                                        .executes(ModCommands::triggerSystemWarning)
                                )
                                .then(Commands.m_82127_("event_chara_1").executes(ModCommands::executeEvent))
                                .then(Commands.m_82127_("event_chara_2").executes(ModCommands::executeEvent2))
                                .then(Commands.m_82127_("frisk_help")
                                        .executes(ModCommands::executeFriskHelp))
                        )
                        .then(Commands.m_82127_("choice")
                                .then(Commands.m_82127_("fight").executes(ModCommands::fightChoice))
                                .then(Commands.m_82127_("flee").executes(ModCommands::fleeChoice))
                        )
        );
        dispatcher.register(
                Commands.m_82127_("safeip").executes(ModCommands::executeSafeIP)
        );
    }

    /**
     * Runs the world event for the calling player and returns 1, or sends the player-only error
     * and returns 0; Brigadier takes that int as the command's result.
     */
    private static int executeEvent(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModWorldEvents.triggerForPlayer(player);
            source.m_288197_(() -> Component.m_237113_("已触发该事件"), true);
            return 1;
        }
        source.m_81352_(Component.m_237113_("该指令只能由玩家执行"));
        return 0;
    }

    /**
     * Same shape as executeEvent, but hands the player to the day-seven handler instead.
     */
    private static int executeEvent2(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        if (source.m_81373_() instanceof ServerPlayer player) {
            DaySevenEventHandler.triggerEventForPlayer(player);
            source.m_288197_(() -> Component.m_237113_("已触发该事件"), true);
            return 1;
        }
        source.m_81352_(Component.m_237113_("该指令只能由玩家执行"));
        return 0;
    }
    private static int executeSafeIP(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        if (source.m_81373_() instanceof ServerPlayer player) {
            CompoundTag data = player.getPersistentData();
            // Inverts the stored flag, so each run of /safeip toggles it: if the flag is off the
            // run turns it on, and the next run turns it off again. Because it lives in the
            // player's persistent data, each player has a separate flag.
            boolean isEnabled = !data.m_128471_("lostsoul_safeip");
            data.m_128379_("lostsoul_safeip", isEnabled);

            // Both replies are translation keys, so the text shown comes from the language files
            // rather than a literal string.
            Component message = isEnabled ?
                    Component.m_237115_("command.lostsoul.safeip.enabled") :
                    Component.m_237115_("command.lostsoul.safeip.disabled");
            source.m_288197_(() -> message, true);
            return 1;
        }
        source.m_81352_(Component.m_237113_("该指令只能由玩家执行"));
        return 0;
    }
    private static int triggerSystemWarning(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        if (source.m_81373_() instanceof ServerPlayer player) {
            // The PLAYER distributor target sends the warning packet to this one player's client
            // only; nothing on the server side is changed.
            ModMessages.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ShowWarningPacket());
            source.m_288197_(() -> Component.m_237113_("§a已触发系统警告窗口"), true);
            return 1;
        }
        source.m_81352_(Component.m_237113_("该指令只能由玩家执行"));
        return 0;
    }
    /**
     * Unlike the handlers above, this always returns 1, even for a non-player source; in that case
     * nothing happens and no error is sent.
     */
    private static int fightChoice(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().m_81373_() instanceof ServerPlayer player) {
            var attr = player.m_21051_(Attributes.f_22276_);
            if (attr != null) {
                // Removing any modifier with this UUID first stops repeated fight choices from
                // stacking, so the attribute carries exactly one +79 bonus.
                attr.m_22120_(FIGHT_HEALTH_MODIFIER_UUID);
                var modifier = new AttributeModifier(FIGHT_HEALTH_MODIFIER_UUID, "fight_health_boost", 79.0, AttributeModifier.Operation.ADDITION);
                attr.m_22118_(modifier);
            }
            // With the default player base of 20, the bonus gives 20 + 79 = 99, so this fills the
            // player to the new maximum. This call still runs when the attribute lookup returned
            // null and no bonus was added.
            player.m_21153_(99.0f);
            // The client is told to start fight mode only after the server-side health change has
            // been made.
            ModMessages.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new StartFightModePacket());
        }
        return 1;
    }
    private static int fleeChoice(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().m_81373_() instanceof ServerPlayer player) {
            // Gives one SOUL_ALL item, then sends the flee message over this player's own
            // connection; like fightChoice, the method returns 1 whatever the source.
            player.m_150109_().m_36054_(new ItemStack(ModItems.SOUL_ALL.get()));
            player.f_8906_.m_9942_(Component.m_237115_("chat.lostsoul.choice.flee"));
        }
        return 1;
    }
    private static int executeFriskHelp(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        if (source.m_81373_() instanceof ServerPlayer player) {
            // Starts the terror event on this player's client only; the server just sends the
            // packet and reports success.
            ModMessages.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new StartTerrorEventPacket());
            source.m_288197_(() -> Component.m_237113_("已触发 Frisk 的求助事件"), true);
            return 1;
        }
        source.m_81352_(Component.m_237113_("该指令只能由玩家执行"));
        return 0;
    }
}
