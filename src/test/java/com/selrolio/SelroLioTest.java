/*
 * Runs the mod end to end. console() boots a seeded server through ServerLauncher, feeds it
 * command lines and returns the printed text for comparison. The last test builds a server
 * directly to check how long contexts last and who may run commands. ServerLauncher boots Mixin
 * and constructs the mod only on its first start, so all console runs share them.
 */
package com.selrolio;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.server.ServerLauncher;
import org.junit.jupiter.api.Test;

class SelroLioTest {
    /** Starts the server as the README does and returns what the console lines printed, timings left out. */
    private static String console(long seed, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ServerLauncher.start(new String[] {"" + seed, SelroLioMod.class.getName()},
            new ByteArrayInputStream(String.join("\n", lines).getBytes()), new PrintStream(out, true));
        // Timings vary, so "in <n>ms" is cut out, which leaves the space before it as the trailing
        // space that the expected text keeps.
        return out.toString().replaceAll("in \\d+ms", "");
    }

    @Test
    void surfaceTurnsIntoSeededForestRingsWhileCavesAndOtherDimensionsStay() throws Exception {
        String rings = console(1, "selrolio rings");
        // Splitting gives one more piece than there are matches, so minus one counts eight ring
        // lines, each with forest at 0.
        assertEquals(8, rings.split("deg: forest@0 taiga@\\d+ dark_forest@\\d+\n").length - 1, rings);
        assertEquals(rings, console(1, "selrolio rings"));
        assertNotEquals(rings, console(2, "selrolio rings"));

        String check = console(1, "selrolio check");
        assertTrue(check.matches("Sampled 63001 columns over 12000 blocks \nOverworld surface \\(y=64\\)\n"
            + "  minecraft:dark_forest: .*\n  minecraft:forest: .*\n  minecraft:taiga: .*\nOverworld underground(?s).*"
            + "deep_dark.*dripstone_caves.*lush_caves.*nether_wastes.*end_highlands.*"
            + "Scanline: 4 biome changes over 3001 probes, ~2400 blocks per region\n"), check);
        // plains is in both overworld lists of the test world, so its absence shows that
        // underground picks outside the preserved cave biomes are replaced too.
        assertFalse(check.contains("plains"), check);
    }

    @Test
    void treesCountsTreeBlocksOfLoadedChunksWithinRadiusAndHeight() throws Exception {
        // Before any setblock no chunk is loaded. Afterwards chunks (0,0) and (-1,-1) lie within
        // radius 2, but chunk (3,0), which holds x 48, does not. Heights 40 and 120 count while 39
        // and 121 do not, giving two logs and one leaf block.
        String trees = console(1, "selrolio trees", "setblock 3 70 5 oak_log", "setblock -1 40 -1 spruce_log",
            "setblock 3 120 5 oak_leaves", "setblock 3 39 5 oak_log", "setblock 3 121 5 oak_leaves",
            "setblock 3 72 5 stone", "setblock 48 70 0 oak_log", "selrolio trees");
        assertTrue(trees.startsWith("No chunks loaded within radius 2\n"), trees);
        assertTrue(trees.endsWith("Scanned 2 loaded chunks \n  logs: 2 (1 per chunk)\n  leaves: 1\n"), trees);
    }

    @Test
    void onlyTheOverworldGetsAContextUntilTheServerStopsAndOnlyOperatorsRunValidCommands() throws Exception {
        new SelroLioMod();
        MinecraftServer server = new MinecraftServer(1);
        ServerLevel overworld = server.m_129783_();
        assertNotNull(ForestBiomeOverride.context(overworld.m_7726_().m_8481_().m_62218_()));
        assertNull(ForestBiomeOverride.context(server.m_129880_(Level.f_46429_).m_7726_().m_8481_().m_62218_()));

        CommandSourceStack op = new CommandSourceStack(server, null, 2, line -> { });
        assertEquals(0, server.commands.execute("selrolio rings", op));
        for (String refused : new String[] {"selrolio check 6000 3", "selrolio trees 7"}) {
            assertThrows(CommandSyntaxException.class, () -> server.commands.execute(refused, op), refused);
        }
        // Permission 1 is too low for selrolio, so the node stays hidden and the input fails as
        // unknown.
        CommandSourceStack player = new CommandSourceStack(server, null, 1, line -> { });
        assertThrows(CommandSyntaxException.class, () -> server.commands.execute("selrolio rings", player));

        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        assertNull(ForestBiomeOverride.context(overworld.m_7726_().m_8481_().m_62218_()));
    }
}
