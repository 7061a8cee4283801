// Stand-in for Minecraft: the vanilla sounds the mod uses, registered in ForgeRegistries.SOUND_EVENTS.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11772_ = reg("item.bottle.fill");
    public static final SoundEvent f_12287_ = reg("block.portal.travel");

    private static SoundEvent reg(String name) {
        SoundEvent s = SoundEvent.createVariableRangeEvent(new ResourceLocation(name));
        ForgeRegistries.SOUND_EVENTS.register(s.getLocation(), s);
        return s;
    }
}
