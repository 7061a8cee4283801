/*
 * Lists the four menu buttons, each with a lowercase texture name.
 */
package com.example.lostsoul.client.gui;

public enum ChoiceType {
    FIGHT("fight"),
    ACT("act"),
    ITEM("item"),
    MERCY("mercy");

    public final String textureName;

    ChoiceType(String textureName) {
        this.textureName = textureName;
    }
}
