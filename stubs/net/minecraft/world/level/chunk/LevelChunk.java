// Stand-in for Minecraft: a chunk that holds only the blocks set in it; the rest is air.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends HashMap<List<Integer>, BlockState> {
    private static final BlockState AIR = new BlockState();

    public BlockState m_8055_(BlockPos pos) {
        return getOrDefault(List.of(pos.x, pos.y, pos.z), AIR);
    }
}
