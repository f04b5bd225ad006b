// Stand-in for Minecraft: a block type, here only named by tags.
package net.minecraft.world.level.block;

public class Block {
}
