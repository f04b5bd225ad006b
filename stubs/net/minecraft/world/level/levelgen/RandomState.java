// Stand-in for Minecraft: the world's noise state.
package net.minecraft.world.level.levelgen;

public class RandomState {
    private final net.minecraft.world.level.biome.Climate.Sampler sampler = new net.minecraft.world.level.biome.Climate.Sampler();

    public net.minecraft.world.level.biome.Climate.Sampler m_224579_() {
        return sampler;
    }
}
