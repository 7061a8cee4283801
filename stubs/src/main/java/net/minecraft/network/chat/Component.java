// Stand-in for Minecraft: a chat text.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237113_(String text) { // literal
        return new MutableComponent(text, null);
    }

    static MutableComponent m_237115_(String key) { // translatable
        return new MutableComponent(key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) { // translatable with args
        return new MutableComponent(key, args);
    }

    // Plain text: a literal's text, a translatable's key (no language files), then the siblings.
    String getString();

    Style getStyle();

    List<Component> getSiblings();
}
