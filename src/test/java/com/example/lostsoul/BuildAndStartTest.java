/*
 * JUnit tests that start Host and check what loading the mod registers, how the mod's commands
 * answer a console, the /safeip flag toggle and the handling of SAVING_ME in chat. Each test calls
 * Host.start first; the player tests then connect a named player, send lines through Host.chat,
 * and compare the player's chat and actionBar lists as plain strings, while the console test reads
 * its failures list.
 */
package com.example.lostsoul;

import static org.junit.jupiter.api.Assertions.*;

import com.example.lostsoul.block.ModBlocks;
import com.example.lostsoul.entity.ModEntities;
import com.example.lostsoul.network.ModMessages;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Loader;

class BuildAndStartTest {
    /**
     * Builds ids in the lostsoul namespace, the name the registers use.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("lostsoul", path);
    }

    /**
     * Flattens messages with getString so assertions compare plain strings; in this setup
     * translation keys come back as written.
     */
    private static List<String> texts(List<Component> messages) {
        return messages.stream().map(Component::getString).toList();
    }

    // Loading the mod registers its content, messages and commands.
    @Test
    void loadingRegistersTheModsContent() {
        Host.start();
        // assertSame requires the registry to hold the very block the RegistryObject gives, not
        // just some block under that id.
        assertSame(ModBlocks.SAVE_POINT.get(), ForgeRegistries.BLOCKS.getValue(id("save_point")));
        // An item under save_point shows the block's item was queued into ModItems.ITEMS as well.
        assertNotNull(ForgeRegistries.ITEMS.getValue(id("save_point")));
        assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("memory_restore_be")));
        assertSame(ModEntities.YOU.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("you")));
        assertTrue(Loader.ATTRIBUTES.containsKey(ModEntities.YOU.get()));
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(id("level_up")));
        assertNotNull(ForgeRegistries.MENU_TYPES.getValue(id("memory_restore_menu")));
        // Counts the registered message types; adding or removing a packet changes this expected
        // 15.
        assertEquals(15, ModMessages.INSTANCE.size());

        // From the console both commands exist and refuse a source that is no player.
        CommandSourceStack console = new CommandSourceStack(null, Host.server, 4);
        // The three commands run in order, so failures 0, 1 and 2 belong to safeip, the event
        // subcommand and the unknown command.
        Host.server.getCommands().performCommand(console, "safeip");
        Host.server.getCommands().performCommand(console, "lostsoul event frisk_help");
        Host.server.getCommands().performCommand(console, "nosuch");
        List<String> failures = texts(console.failures);
        assertEquals("该指令只能由玩家执行", failures.get(0));
        assertEquals("该指令只能由玩家执行", failures.get(1));
        // The unknown command fails with another text, which shows the first two failures are the
        // player-only refusal and not a generic error.
        assertNotEquals("该指令只能由玩家执行", failures.get(2));
    }

    // /safeip toggles the player's flag, answering enabled and then disabled.
    @Test
    void safeIpTogglesTheFlag() {
        Host.start();
        ServerPlayer player = Host.connect("SafeIp");
        Host.chat(player, "/safeip");
        // The flag is the boolean lostsoul_safeip in persistent data, read with m_128471_; one
        // call sets it true, the next false.
        assertTrue(player.getPersistentData().m_128471_("lostsoul_safeip"));
        Host.chat(player, "/safeip");
        assertFalse(player.getPersistentData().m_128471_("lostsoul_safeip"));
        // Each toggle replies once, so two calls leave exactly these two keys, in order.
        assertEquals(List.of("command.lostsoul.safeip.enabled", "command.lostsoul.safeip.disabled"), texts(player.chat));
    }

    // SAVING_ME in any case, with spaces, is cancelled and answered on the action bar; other chat passes.
    @Test
    void savingMeIsAnsweredAndOtherChatPasses() {
        Host.start();
        ServerPlayer player = Host.connect("SavingMe");
        // Leading and trailing spaces and lower case still count as SAVING_ME.
        Host.chat(player, "  saving_me ");
        assertEquals(List.of("Coming soon..."), texts(player.actionBar));
        // The message was cancelled, so nothing reached chat.
        assertTrue(player.chat.isEmpty());
        // A space in place of the underscore does not match, so this line is broadcast in the
        // usual name-prefixed form.
        Host.chat(player, "saving me");
        assertEquals(List.of("<SavingMe> saving me"), texts(player.chat));
        // The action bar still holds only the answer to the first line.
        assertEquals(1, player.actionBar.size());
    }
}
