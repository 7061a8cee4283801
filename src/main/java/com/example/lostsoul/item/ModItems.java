/*
 * Holds the deferred item register for the lostsoul namespace and one RegistryObject per item.
 * Each supplier builds its item only during registration, after register has attached ITEMS to an
 * event bus, so get on any entry fails before then. Most entries are plain items; the injector,
 * tutorial book, real knife and enchanted golden apple use their own classes. RestorePagePacket
 * reads the nine entries from PIECE_MONSTER_SOUL to REAL_KNIFE as its unlock list, and its page
 * numbers depend on that order.
 */
package com.example.lostsoul.item;

import com.example.lostsoul.item.custom.EnchantedGoldenAppleItem;
import com.example.lostsoul.item.custom.InjectorItem;
import com.example.lostsoul.item.custom.RealKnifeItem;
import com.example.lostsoul.item.custom.TutorialBookItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    // Declared first: ModBlocks' static initializer queues its block items here
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "lostsoul");

    /**
     * Each name is the path of the item's id under lostsoul and must be unique in ITEMS;
     * registering the same name twice throws.
     */
    public static final RegistryObject<Item> SOUL_ALL = ITEMS.register("soul_all",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PICTURE_DETER = ITEMS.register("picture_deter",
            () -> new Item(new Item.Properties()));
    // Worn by one on each use
    public static final RegistryObject<Item> PICTURE_INJECTOR = ITEMS.register("picture_injector",
            () -> new InjectorItem(new Item.Properties().durability(64)));
    public static final RegistryObject<Item> DETERMINATION_BOTTLE = ITEMS.register("determination_bottle",
            () -> new Item(new Item.Properties()));
    /**
     * The stack that TutorialBookItem.unlockPage returns is what RestorePagePacket writes back
     * into the memory restore block's book slot.
     */
    public static final RegistryObject<Item> TUTORIAL_BOOK = ITEMS.register("tutorial_book",
            () -> new TutorialBookItem(new Item.Properties().m_41487_(1)));

    // Unlock items of the memory restore block, in page order
    public static final RegistryObject<Item> PIECE_MONSTER_SOUL = ITEMS.register("piece_monster_soul",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOST_MONSTER_SOUL = ITEMS.register("lost_monster_soul",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> COMIC_MEOW = ITEMS.register("comic_meow",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SPAGHETTI = ITEMS.register("spaghetti",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> KETCHUP = ITEMS.register("ketchup",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BUTTERSCOTCH_CINNAMON_PIE = ITEMS.register("butterscotch_cinnamon_pie",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TEA_BOTTLE = ITEMS.register("tea_bottle",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LANCE = ITEMS.register("lance",
            () -> new Item(new Item.Properties()));
    /**
     * A constructor reference serves as the supplier here, so RealKnifeItem needs a no-argument
     * constructor and sets up its own properties, unlike the other entries.
     */
    public static final RegistryObject<Item> REAL_KNIFE = ITEMS.register("real_knife",
            RealKnifeItem::new);

    /**
     * Its id is under the lostsoul namespace, so it sits beside, and does not replace, the vanilla
     * item with the same path.
     */
    public static final RegistryObject<Item> ENCHANTED_GOLDEN_APPLE = ITEMS.register("enchanted_golden_apple",
            () -> new EnchantedGoldenAppleItem(new Item.Properties()));

    /**
     * Attaches ITEMS to the given bus once; a second call on the same register throws, and entries
     * stay empty until the bus fires registration.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
