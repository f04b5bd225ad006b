// Stand-in for Minecraft: no noise, fixed cells of biomes: 256 blocks wide from quart y 0 up, 64 below.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;

public class MultiNoiseBiomeSource extends BiomeSource {
    private final List<Holder<Biome>> surface;
    private final List<Holder<Biome>> underground;

    public MultiNoiseBiomeSource(List<Holder<Biome>> surface, List<Holder<Biome>> underground) {
        this.surface = surface;
        this.underground = underground;
    }

    @Override
    public Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
        // Height only picks the list by its sign; the game's biomes also vary with y.
        List<Holder<Biome>> biomes = quartY >= 0 ? surface : underground;
        int shift = quartY >= 0 ? 6 : 4;
        long cell = ((quartX >> shift) * 31L + (quartZ >> shift)) * 0x9E3779B97F4A7C15L;
        return biomes.get(Math.floorMod(cell >> 32, biomes.size()));
    }
}
