/*
 * Declares the mod's sound events in a deferred register under the lostsoul namespace. Nothing is
 * created until register attaches it to the mod event bus; each supplier then runs during
 * registration and the RegistryObject fields resolve. Every event uses a variable range, so the
 * distance at which it can be heard grows with the volume it is played at.
 */
package com.example.lostsoul.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * The namespace given here prefixes every registry name below, so menu_music becomes
     * lostsoul:menu_music.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "lostsoul");

    // 注册音效
    public static final RegistryObject<SoundEvent> MENU_MUSIC =
            SOUNDS.register("menu_music",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "menu_music")));

    /**
     * Each registry name also serves as the path of the event's own location, except in the
     * level-up entry at the end; the client resolves the sound to play by that location.
     */
    public static final RegistryObject<SoundEvent> MUS_RUINSPIANO =
            SOUNDS.register("mus_ruinspiano",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "mus_ruinspiano")));

    /**
     * The field name and the registry name differ here; lookups by name use lostsoul_mysterygo.
     */
    public static final RegistryObject<SoundEvent> MYSTERY_GO =
            SOUNDS.register("lostsoul_mysterygo",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "lostsoul_mysterygo")));

    public static final RegistryObject<SoundEvent> GENOCIDE_MUSIC =
            SOUNDS.register("genocide_music",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "genocide_music")));

    /**
     * Registered and located as mus_hereweare, whatever the field is called.
     */
    public static final RegistryObject<SoundEvent> HERE_WE_ARE =
            SOUNDS.register("mus_hereweare",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "mus_hereweare")));

    public static final RegistryObject<SoundEvent> SOUND_START_FOR_U =
            SOUNDS.register("sound_start_for_u",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "sound_start_for_u")));

    public static final RegistryObject<SoundEvent> WHISPER =
            SOUNDS.register("whisper",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "whisper")));

    public static final RegistryObject<SoundEvent> EVIL_LAUGH =
            SOUNDS.register("evil_laugh",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "evil_laugh")));

    public static final RegistryObject<SoundEvent> JOIN_FIGHT = SOUNDS.register("join_fight",
            () -> SoundEvent.createVariableRangeEvent(
                    new ResourceLocation("lostsoul", "join_fight")
            ));

    public static final RegistryObject<SoundEvent> NECROPTOSIS =
            SOUNDS.register("necroptosis",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "necroptosis")));

    /**
     * The path 0_0_slowed starts with a digit, which resource paths permit since they accept
     * lowercase letters, digits and a few symbols.
     */
    public static final RegistryObject<SoundEvent> ZERO_ZERO =
            SOUNDS.register("0_0_slowed",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "0_0_slowed")));

    public static final RegistryObject<SoundEvent> DISTRESS_SIGNAL =
            SOUNDS.register("distress_signal",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "distress_signal")));

    /**
     * SQUEAK and SELECT are registered under their undertale_ prefixed names, so those are the
     * keys that data and lookups refer to.
     */
    public static final RegistryObject<SoundEvent> SQUEAK =
            SOUNDS.register("undertale_squeak",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "undertale_squeak")));

    public static final RegistryObject<SoundEvent> SELECT =
            SOUNDS.register("undertale_select",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "undertale_select")));

    public static final RegistryObject<SoundEvent> UNDERTALE_START =
            SOUNDS.register("undertale_start",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "undertale_start")));

    public static final RegistryObject<SoundEvent> UNDERTALE_DUST =
            SOUNDS.register("undertale_dust",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "undertale_dust")));

    /**
     * The registry name here is level_up, but the event's location is undertale_level_up, so the
     * registry entry and the sound the client resolves carry different paths.
     */
    public static final RegistryObject<SoundEvent> LEVEL_UP =
            SOUNDS.register("level_up",
                    () -> SoundEvent.createVariableRangeEvent(
                            new ResourceLocation("lostsoul", "undertale_level_up")));

    /**
     * Must be called once with the mod event bus while the mod is constructed; until registration
     * has run, calling get on any field throws.
     */
    public static void register(IEventBus eventBus) {
        SOUNDS.register(eventBus);
    }
}
