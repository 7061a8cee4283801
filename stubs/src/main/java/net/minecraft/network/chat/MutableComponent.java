// Stand-in for Minecraft: a chat text that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text; // literal text or translation key
    private final Object[] args; // null for a literal
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting f) { // withStyle
        style = style.applyFormat(f);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> op) { // withStyle
        style = op.apply(style);
        return this;
    }

    public MutableComponent m_7220_(Component c) { // append
        siblings.add(c);
        return this;
    }

    public MutableComponent m_130946_(String s) { // append literal
        return m_7220_(Component.m_237113_(s));
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(text);
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public String toString() {
        // Minecraft's toString also shows a non-empty style; this one never does.
        StringBuilder b = new StringBuilder(text); // like getString, with the arguments
        if (args != null && args.length > 0) b.append(Arrays.toString(args));
        siblings.forEach(b::append);
        return b.toString();
    }
}
