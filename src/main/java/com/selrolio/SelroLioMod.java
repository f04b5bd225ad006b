/*
 * Registers itself and the command class on the Forge event bus. It installs a forest context when
 * the matching server level loads and clears every context once the server stops, so the next
 * world builds rings from its own seed.
 */
package com.selrolio;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(SelroLioMod.MOD_ID)
public final class SelroLioMod {
    public static final String MOD_ID = "selrolio";

    public SelroLioMod() {
        MinecraftForge.EVENT_BUS.register(this);
        // Registering the class rather than an instance means only its static handlers receive
        // events.
        MinecraftForge.EVENT_BUS.register(SelroLioCommand.class);
    }

    /** The rings are built from the overworld's seed when the overworld loads. */
    @SubscribeEvent
    public void onLevelLoad(LevelEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level && level.m_46472_() == Level.f_46428_) {
            ForestBiomeOverride.install(level);
        }
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        ForestBiomeOverride.clear();
    }
}
