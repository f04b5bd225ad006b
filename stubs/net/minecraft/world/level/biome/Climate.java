// Stand-in for Minecraft: climate noise; the stand-in biome sources do not read it.
package net.minecraft.world.level.biome;

public class Climate {
    public static class Sampler {
    }
}
