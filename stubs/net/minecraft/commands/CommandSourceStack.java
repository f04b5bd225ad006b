// Stand-in for Minecraft: who runs a command, where, and where its messages go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;

public record CommandSourceStack(MinecraftServer m_81377_, Vec3 m_81371_, int permission, Consumer<String> output) {
    public boolean m_6761_(int level) {
        return permission >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        output.accept(message.get().getString());
    }
}
