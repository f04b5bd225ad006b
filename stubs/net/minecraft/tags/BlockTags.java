// Stand-in for Minecraft: block tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("logs"));
    public static final TagKey<Block> f_13035_ = new TagKey<>(new ResourceLocation("leaves"));
}
