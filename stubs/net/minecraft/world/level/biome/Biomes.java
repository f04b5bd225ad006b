// Stand-in for Minecraft: the biome keys that the mod names.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> f_48205_ = register("forest");
    public static final ResourceKey<Biome> f_48206_ = register("taiga");
    public static final ResourceKey<Biome> f_48151_ = register("dark_forest");
    public static final ResourceKey<Biome> f_151784_ = register("dripstone_caves");
    public static final ResourceKey<Biome> f_151785_ = register("lush_caves");
    public static final ResourceKey<Biome> f_220594_ = register("deep_dark");

    /**
     * Public here, unlike the game's private helper; the stub server calls it.
     */
    public static ResourceKey<Biome> register(String name) {
        return ResourceKey.create(Registries.f_256952_, new ResourceLocation(name));
    }
}
