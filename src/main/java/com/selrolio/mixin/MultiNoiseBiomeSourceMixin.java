/*
 * Swaps the source's own biome for a ring biome after the lookup has run. The original pick is
 * tested against the preserved set first, and only a pick outside it is replaced. context.pick
 * receives only quartX and quartZ, never the height.
 */
package com.selrolio.mixin;

import com.selrolio.ForestBiomeOverride;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hands every biome the overworld's source picks, but the preserved cave biomes, to the forest rings. */
@Mixin(MultiNoiseBiomeSource.class)
public abstract class MultiNoiseBiomeSourceMixin {
    @Inject(method = "m_203407_", at = @At("RETURN"), cancellable = true, remap = false)
    private void selrolio$pick(int quartX, int quartY, int quartZ, Climate.Sampler sampler, CallbackInfoReturnable<Holder<Biome>> result) {
        ForestBiomeOverride.Overworld context = ForestBiomeOverride.context((BiomeSource) (Object) this);
        // A null context leaves that source's results unchanged.
        if (context != null && !ForestBiomeOverride.isPreserved(result.getReturnValue())) {
            result.setReturnValue(context.pick(quartX, quartZ));
        }
    }
}
