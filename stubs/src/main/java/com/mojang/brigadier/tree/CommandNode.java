// Stand-in for Brigadier: a literal node of the command tree (the root has an empty literal).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String literal;
    private final Predicate<S> requirement;
    private Command<S> command;
    private final Map<String, CommandNode<S>> children = new HashMap<>();

    public CommandNode(String literal, Predicate<S> requirement, Command<S> command) {
        this.literal = literal;
        this.requirement = requirement;
        this.command = command;
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    // Same literal registered again: merged, as Brigadier does.
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.literal);
        if (old == null) {
            children.put(node.literal, node);
            return;
        }
        if (node.command != null) old.command = node.command;
        node.children.values().forEach(old::addChild);
    }
}
