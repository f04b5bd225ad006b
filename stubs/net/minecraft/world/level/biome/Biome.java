// Stand-in for Minecraft: a biome; the stand-in world needs only its key.
package net.minecraft.world.level.biome;

public class Biome {
}
