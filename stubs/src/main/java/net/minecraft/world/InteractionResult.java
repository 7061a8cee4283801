// Stand-in for Minecraft: the outcome of using a block or item.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS;

    // sidedSuccess: SUCCESS on the client, CONSUME on the server
    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
