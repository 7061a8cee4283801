// Stand-in for Minecraft: a block's colour on maps (only identity here).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283828_ = new MapColor();
    public static final MapColor f_283908_ = new MapColor();
    public static final MapColor f_283915_ = new MapColor(); // PLANT
    public static final MapColor f_283927_ = new MapColor();
    public static final MapColor f_283947_ = new MapColor();
}
