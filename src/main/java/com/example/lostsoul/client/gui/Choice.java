/*
 * Models one menu button of a ChoiceType that slides toward a target position. moveTo sets the
 * target x,y, and each call of updateAnimation eases the drawn position renderX,renderY toward it.
 * Callers set hovered, and getTexture uses it to pick the normal or the selected texture.
 * isSoulOverlapping tests a square against the drawn, rounded position, not against the target.
 */
package com.example.lostsoul.client.gui;

import net.minecraft.resources.ResourceLocation;

public class Choice {
    public static final int TEX_WIDTH = 541;
    public static final int TEX_HEIGHT = 182;

    public final ChoiceType type;
    public int x, y;
    /**
     * Starts at 0,0, so a new button slides in from the origin unless a caller sets these values
     * first.
     */
    public float renderX, renderY;
    public int width, height;
    public boolean hovered = false;
    public boolean wasHovered = false;

    private static final float ANIMATION_SPEED = 0.25f;

    private static final ResourceLocation TEX_FIGHT = new ResourceLocation("lostsoul", "textures/gui/chose/fight.png");
    private static final ResourceLocation TEX_FIGHT_CHOSE = new ResourceLocation("lostsoul", "textures/gui/chose/fight_chose.png");
    private static final ResourceLocation TEX_ACT = new ResourceLocation("lostsoul", "textures/gui/chose/act.png");
    private static final ResourceLocation TEX_ACT_CHOSE = new ResourceLocation("lostsoul", "textures/gui/chose/act_chose.png");
    private static final ResourceLocation TEX_ITEM = new ResourceLocation("lostsoul", "textures/gui/chose/item.png");
    private static final ResourceLocation TEX_ITEM_CHOSE = new ResourceLocation("lostsoul", "textures/gui/chose/item_chose.png");
    private static final ResourceLocation TEX_MERCY = new ResourceLocation("lostsoul", "textures/gui/chose/mercy.png");
    private static final ResourceLocation TEX_MERCY_CHOSE = new ResourceLocation("lostsoul", "textures/gui/chose/mercy_chose.png");

    /**
     * @param type   тип выбора
     * @param x      целевая X-позиция
     * @param y      целевая Y-позиция
     * @param width  ширина кнопки
     * @param height высота кнопки
     */
    public Choice(ChoiceType type, int x, int y, int width, int height) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Плавно перемещает кнопку к целевой позиции
     */
    public void updateAnimation() {
        // Each call closes a quarter of the remaining gap: from 0 to 100 the steps are 25, 43.75
        // and 57.8.
        renderX += (x - renderX) * ANIMATION_SPEED;
        renderY += (y - renderY) * ANIMATION_SPEED;

        // Snapping once within 0.1 px ends the otherwise endless approach, so renderX equals x
        // exactly.
        if (Math.abs(x - renderX) < 0.1f) renderX = x;
        if (Math.abs(y - renderY) < 0.1f) renderY = y;
    }

    /**
     * Устанавливает новую целевую позицию
     */
    public void moveTo(int newX, int newY) {
        this.x = newX;
        this.y = newY;
    }

    /**
     * Проверяет, пересекается ли душа с кнопкой
     */
    public boolean isSoulOverlapping(int soulX, int soulY, int soulSize) {
        int rx = Math.round(renderX);
        int ry = Math.round(renderY);
        // Strict comparisons mean touching edges do not count, e.g. a size-8 soul at x 92 against
        // rx 100 gives 100 > 100, which is false.
        return soulX + soulSize > rx && soulX < rx + width &&
                soulY + soulSize > ry && soulY < ry + height;
    }

    /**
     * Возвращает текущую текстуру с учётом hover
     */
    public ResourceLocation getTexture() {
        // Each of the four ChoiceType constants has a case, so every type maps to a texture pair.
        return switch (type) {
            case FIGHT -> hovered ? TEX_FIGHT_CHOSE : TEX_FIGHT;
            case ACT -> hovered ? TEX_ACT_CHOSE : TEX_ACT;
            case ITEM -> hovered ? TEX_ITEM_CHOSE : TEX_ITEM;
            case MERCY -> hovered ? TEX_MERCY_CHOSE : TEX_MERCY;
        };
    }
}
