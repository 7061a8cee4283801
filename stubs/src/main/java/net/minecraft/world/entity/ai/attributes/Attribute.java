// Stand-in for Minecraft: an entity attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;

    /**
     * The default value is not kept.
     */
    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
    }

    @Override
    public String toString() { return descriptionId; }
}
