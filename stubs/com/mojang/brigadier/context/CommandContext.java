// Stand-in for Mojang's brigadier: the source and parsed values of one command.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource, java.util.Map<String, Object> values) {
}
