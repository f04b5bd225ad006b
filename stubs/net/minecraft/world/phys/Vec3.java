// Stand-in for Minecraft: a position.
package net.minecraft.world.phys;

public record Vec3(double m_7096_, double y, double m_7094_) {
}
