// Stand-in for Forge: a message channel that loops back within this process.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, Codec<?>> messages = new ConcurrentHashMap<>();

    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Codec<>(encoder, decoder, handler));
    }

    // The number of registered message types.
    public int size() {
        return messages.size();
    }

    // Only the player with a client here (standin.Host.player) receives anything.
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        deliver(message, false, null, target.player() != null && target.player() == standin.Host.player);
    }

    public <MSG> void sendToServer(MSG message) {
        deliver(message, true, standin.Host.player, true);
    }

    // Encodes, decodes and hands the copy to the handler, as the receiving side would.
    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, boolean toServer, ServerPlayer sender, boolean received) {
        Codec<M> codec = (Codec<M>) messages.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        if (!received) return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encoder.accept(message, buf);
        M copy = codec.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(toServer, sender);
        codec.handler.accept(copy, () -> context);
    }
}
