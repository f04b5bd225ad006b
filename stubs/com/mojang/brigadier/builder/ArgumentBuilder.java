// Stand-in for Mojang's brigadier: a command node, its children and its action.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    final String name;
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    ArgumentBuilder(String name) {
        this.name = name;
    }

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    /** Null when the word does not name this node. */
    abstract Object parse(String word) throws CommandSyntaxException;

    /**
     * The first child that parses wins with no backtracking, and an argument's parse error ends
     * the walk; brigadier tries every matching branch.
     */
    public int execute(String[] words, int i, S source, Map<String, Object> values) throws CommandSyntaxException {
        if (i == words.length && command != null) {
            return command.run(new CommandContext<>(source, values));
        }
        for (ArgumentBuilder<S, ?> child : children) {
            // A source that fails requires() does not see the node at all.
            Object value = i < words.length && child.requirement.test(source) ? child.parse(words[i]) : null;
            if (value != null) {
                values.put(child.name, value);
                return child.execute(words, i + 1, source, values);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command: " + String.join(" ", words));
    }
}
