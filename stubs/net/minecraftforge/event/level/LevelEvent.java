// Stand-in for Forge: level events.
package net.minecraftforge.event.level;

public class LevelEvent {
    public record Load(net.minecraft.world.level.Level getLevel) {
    }
}
