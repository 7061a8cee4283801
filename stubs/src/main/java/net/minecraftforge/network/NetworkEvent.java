// Stand-in for Forge: holds the context given to message handlers.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final boolean toServer;
        private final ServerPlayer sender;

        public Context(boolean toServer, ServerPlayer sender) {
            this.toServer = toServer;
            this.sender = sender;
        }

        // Runs the work on the receiving side's next tick.
        public void enqueueWork(Runnable work) {
            if (toServer) standin.Host.server.execute(work);
            else Minecraft.m_91087_().execute(work);
        }

        // The sending player on the server side, null on the client.
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean handled) {
        }
    }
}
