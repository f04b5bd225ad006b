// Stand-in for Minecraft: biomes are stored per 4x4x4 blocks, a quart.
package net.minecraft.core;

public final class QuartPos {
    public static int m_175400_(int block) {
        return block >> 2;
    }
}
