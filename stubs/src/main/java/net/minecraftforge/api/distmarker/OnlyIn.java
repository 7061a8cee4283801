// Stand-in for Forge: marks client- or server-only code (no effect here).
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
