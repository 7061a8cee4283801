// Stand-in for Minecraft: a network connection; disconnect records its reason.
package net.minecraft.network;

import net.minecraft.network.chat.Component;

public class Connection {
    // The reason given on disconnect; null while connected.
    public Component disconnectReason;

    public void m_129507_(Component reason) {
        if (disconnectReason == null) {
            disconnectReason = reason;
        }
    }

}
