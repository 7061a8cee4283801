// Stand-in for Minecraft: an InteractionResult with the resulting object (an item use's stack).
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final T object;

    /**
     * Discards the result, unlike Minecraft, which stores it for getResult.
     */
    public InteractionResultHolder(InteractionResult result, T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public static <T> InteractionResultHolder<T> m_19090_(T t) { // success
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, t);
    }

    public static <T> InteractionResultHolder<T> consume(T t) {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, t);
    }

    public static <T> InteractionResultHolder<T> m_19098_(T t) { // pass
        return new InteractionResultHolder<>(InteractionResult.PASS, t);
    }

    public static <T> InteractionResultHolder<T> m_19092_(T t, boolean clientSide) { // sidedSuccess
        return clientSide ? m_19090_(t) : consume(t);
    }
}
