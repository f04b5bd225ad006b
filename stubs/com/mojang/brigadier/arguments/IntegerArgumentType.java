// Stand-in for Mojang's brigadier: an integer argument within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int min, int max) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return (Integer) context.values().get(name);
    }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        // At most nine digits pass, so 2147483647 is refused here, though brigadier reads it.
        if (!word.matches("-?\\d{1,9}")) {
            throw new CommandSyntaxException("Expected integer, found " + word);
        }
        int value = Integer.parseInt(word);
        if (value < min || value > max) {
            throw new CommandSyntaxException("Integer must be between " + min + " and " + max + ", found " + value);
        }
        return value;
    }
}
