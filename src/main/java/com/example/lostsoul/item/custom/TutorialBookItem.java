/*
 * Builds and edits tutorial book stacks whose pages are translation keys held as a string list
 * under the Pages tag. createTutorialBook writes the fifteen default keys.
 * createUnlockedTutorialBook writes keys 1 to 6 plain and keys 7 to 15 with an .unlocked suffix.
 * unlockPage returns a copy with one key swapped. Using the item on the client opens
 * TutorialBookScreen on the held stack through DistExecutor, and both sides return m_19090_ with
 * the same stack.
 */
package com.example.lostsoul.item.custom;

import com.example.lostsoul.client.gui.TutorialBookScreen;
import com.example.lostsoul.item.ModItems;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class TutorialBookItem extends Item {

    /**
     * List order is book order, so index 0 holds page.lostsoul.1 and index 14 holds
     * page.lostsoul.15.
     */
    private static final List<String> DEFAULT_PAGE_KEYS = List.of(
        "page.lostsoul.1",  "page.lostsoul.2",  "page.lostsoul.3",  "page.lostsoul.4",  "page.lostsoul.5",
        "page.lostsoul.6",  "page.lostsoul.7",  "page.lostsoul.8",  "page.lostsoul.9",  "page.lostsoul.10",
        "page.lostsoul.11", "page.lostsoul.12", "page.lostsoul.13", "page.lostsoul.14", "page.lostsoul.15"
    );

    public TutorialBookItem(Properties pProperties) {
        super(pProperties);
    }

    public static ItemStack createTutorialBook() {
        ItemStack book = new ItemStack(ModItems.TUTORIAL_BOOK.get());
        CompoundTag tag = book.m_41784_();

        ListTag pagesList = new ListTag();
        for (String key : DEFAULT_PAGE_KEYS) {
            pagesList.add(StringTag.m_129297_(key));
        }
        tag.m_128365_("Pages", pagesList);

        return book;
    }

    /**
     * A stack that is not a TutorialBookItem is returned as is, not copied; any other stack is
     * changed only in the copy. An index outside 0 to size minus 1, such as 15 on a 15-page book,
     * returns a copy with its pages unchanged.
     */
    public static ItemStack unlockPage(ItemStack book, int pageIndex, String newKey) {
        if (!(book.m_41720_() instanceof TutorialBookItem)) return book;

        ItemStack newBook = book.m_41777_();
        CompoundTag tag = newBook.m_41784_();

        // 8 is the NBT string tag id, so only string entries are read. The list goes through
        // m_6426_ and is written back under Pages after the edit, so the copy carries the change.
        ListTag pages = tag.m_128437_("Pages", 8).m_6426_();

        if (pageIndex >= 0 && pageIndex < pages.size()) {
            pages.set(pageIndex, StringTag.m_129297_(newKey));
            tag.m_128365_("Pages", pages);
        }

        return newBook;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The screen opens only where f_46443_ is true, and DistExecutor runs the lambda only on
        // Dist.CLIENT, so TutorialBookScreen is never reached elsewhere.
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                TutorialBookScreen.open(player.m_21120_(hand));
            });
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }

    public static ItemStack createUnlockedTutorialBook()
    {
        ItemStack book = new ItemStack(ModItems.TUTORIAL_BOOK.get());
        CompoundTag tag = book.m_41784_();

        ListTag pagesList = new ListTag();
        // Example: i = 6 gives page.lostsoul.6 and i = 7 gives page.lostsoul.7.unlocked; the bound
        // of 15 matches the size of DEFAULT_PAGE_KEYS.
        for (int i = 1; i <= 15; i++) {
            String key = "page.lostsoul." + i;
            if (i >= 7) {
                key += ".unlocked";
            }
            pagesList.add(StringTag.m_129297_(key));
        }
        tag.m_128365_("Pages", pagesList);

        return book;
    }

}
