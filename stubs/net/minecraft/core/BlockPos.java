// Stand-in for Minecraft: a block position.
package net.minecraft.core;

public class BlockPos {
    public int x;
    public int y;
    public int z;

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
