/*
 * Registers a /selrolio command whose subcommands report what world generation chooses. check
 * tallies biomes over a square grid at two heights, samples two more dimensions on a fixed grid,
 * and scans one line for biome changes. rings walks eight headings and lists where the biome
 * changes along each. trees counts log and leaf blocks in loaded chunks around the caller. All
 * biome lookups go through biome, which asks the level's BiomeSource directly rather than reading
 * stored chunks.
 */
package com.selrolio;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * {@code /selrolio check} samples the live {@link BiomeSource} and reports
 * the biomes chosen at the surface, underground, in the nether, in the end, and
 * what the biome-border scan line looks like from spawn.
 */
public final class SelroLioCommand {
    private static final int SURFACE_Y = 64;
    private static final int UNDERGROUND_Y = -30;
    private static final int DEFAULT_SPREAD = 6_000;
    private static final int DEFAULT_STEP = 48;
    private static final int MAX_COLUMNS = 63_001;

    private static final int DEFAULT_TREE_RADIUS = 2;
    /**
     * This inclusive band holds 81 layers per column. A full chunk therefore takes 16 × 16 × 81 =
     * 20736 block reads, and the default radius of 2 covers up to 25 chunks, or 518400 reads.
     */
    private static final int TREE_MIN_Y = 40;
    private static final int TREE_MAX_Y = 120;

    private SelroLioCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // This method is reached because SelroLioMod registers this class on the event bus, so it
        // must stay static.
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The tree is built innermost first, with step hanging under spread. check with two
        // numbers reads both values, with one number uses DEFAULT_STEP, and with none uses both
        // defaults. rings takes no arguments and always runs with the defaults.
        ArgumentBuilder<CommandSourceStack, ?> customStep = Commands.m_82129_("step", IntegerArgumentType.integer(4, 10_000))
            .executes(context -> check(context.getSource(),
                IntegerArgumentType.getInteger(context, "spread"),
                IntegerArgumentType.getInteger(context, "step")));

        ArgumentBuilder<CommandSourceStack, ?> customSpread = Commands.m_82129_("spread", IntegerArgumentType.integer(1, 1_000_000))
            .executes(context -> check(context.getSource(),
                IntegerArgumentType.getInteger(context, "spread"),
                DEFAULT_STEP))
            .then(customStep);

        // The requires check guards every subcommand. The trees radius is limited to 0..6, giving
        // at most 13 × 13 = 169 chunks.
        dispatcher.register(Commands.m_82127_("selrolio")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("check")
                .executes(context -> check(context.getSource(), DEFAULT_SPREAD, DEFAULT_STEP))
                .then(customSpread))
            .then(Commands.m_82127_("rings")
                .executes(context -> rings(context.getSource(), DEFAULT_SPREAD, DEFAULT_STEP)))
            .then(Commands.m_82127_("trees")
                .executes(context -> trees(context.getSource(), DEFAULT_TREE_RADIUS))
                .then(Commands.m_82129_("radius", IntegerArgumentType.integer(0, 6))
                    .executes(context -> trees(context.getSource(), IntegerArgumentType.getInteger(context, "radius"))))));
    }

    /** Counts actual tree blocks in the loaded chunks around the player. Chunks
     * that are not loaded are skipped, not forced. */
    private static int trees(CommandSourceStack source, int radius) {
        ServerLevel level = source.m_81377_().m_129783_();
        // Flooring and then shifting right by 4 gives the chunk index, rounding toward negative
        // infinity. For example, x = -0.5 floors to -1, and -1 >> 4 is -1, not 0.
        int originCx = (int) Math.floor(source.m_81371_().m_7096_()) >> 4;
        int originCz = (int) Math.floor(source.m_81371_().m_7094_()) >> 4;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        int chunks = 0;
        int logs = 0;
        int leaves = 0;
        long start = System.nanoTime();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int cx = originCx + dx;
                int cz = originCz + dz;
                if (!level.m_7232_(cx, cz)) {
                    continue;
                }

                chunks++;
                LevelChunk chunk = level.m_6325_(cx, cz);
                // Shifting back by 4 gives the block coordinate of the chunk's lowest corner, so
                // baseX + x stays inside this chunk for x from 0 to 15.
                int baseX = cx << 4;
                int baseZ = cz << 4;

                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        for (int y = TREE_MIN_Y; y <= TREE_MAX_Y; y++) {
                            // One mutable cursor is reused for every read instead of creating a
                            // new position per block.
                            BlockState state = chunk.m_8055_(cursor.m_122178_(baseX + x, y, baseZ + z));
                            // The else-if keeps a block that matches the log tag from also
                            // counting as leaves.
                            if (state.m_204336_(BlockTags.f_13106_)) {
                                logs++;
                            } else if (state.m_204336_(BlockTags.f_13035_)) {
                                leaves++;
                            }
                        }
                    }
                }
            }
        }

        long millis = (System.nanoTime() - start) / 1_000_000L;

        if (chunks == 0) {
            source.m_288197_(() -> Component.m_237113_("No chunks loaded within radius " + radius), false);
            return 0;
        }

        // The early return above rules out division by zero here. The result is rounded, so 130
        // logs over 25 chunks reports 5.
        int perChunk = Math.round(logs / (float) chunks);
        // These copies exist because the message lambdas can only capture effectively final
        // locals, and the counters were modified in the loops.
        int totalChunks = chunks;
        int totalLogs = logs;
        int totalLeaves = leaves;
        source.m_288197_(() -> Component.m_237113_("Scanned " + totalChunks + " loaded chunks in " + millis + "ms"), false);
        source.m_288197_(() -> Component.m_237113_("  logs: " + totalLogs + " (" + perChunk + " per chunk)"), false);
        source.m_288197_(() -> Component.m_237113_("  leaves: " + totalLeaves), false);
        return totalLogs;
    }

    /** Walks eight compass headings out from spawn and lists the biome
     * transitions along each. */
    private static int rings(CommandSourceStack source, int reach, int step) {
        ServerLevel level = source.m_81377_().m_129783_();
        BiomeSource biomeSource = level.m_7726_().m_8481_().m_62218_();
        RandomState randomState = level.m_7726_().m_214994_();

        int[] headings = {0, 45, 90, 135, 180, 225, 270, 315};
        long start = System.nanoTime();

        // Heading 0 walks toward +z and heading 90 walks toward +x, since dx takes the sine and dz
        // the cosine.
        for (int heading : headings) {
            double radians = Math.toRadians(heading);
            double dx = Math.sin(radians);
            double dz = Math.cos(radians);

            String previous = null;
            StringBuilder transitions = new StringBuilder();
            int changes = 0;
            for (int d = 0; d <= reach; d += step) {
                // Positions are rounded to whole blocks, so at heading 45 and d = 48 the probe is
                // at (34, 34). With the defaults, each heading gets 126 probes, from 0 to 6000.
                int x = (int) Math.round(dx * d);
                int z = (int) Math.round(dz * d);
                String current = shortName(biome(biomeSource, randomState, x, SURFACE_Y, z));
                // A name is appended only when it differs from the last one. The first entry is
                // therefore always the biome at distance 0, and each later entry marks where a new
                // biome begins.
                if (!current.equals(previous)) {
                    if (previous != null) {
                        changes++;
                    }

                    transitions.append(' ').append(current).append('@').append(d);
                    previous = current;
                }
            }

            source.m_288197_(() -> Component.m_237113_("Heading " + heading + "deg:" + transitions), false);
        }

        long millis = (System.nanoTime() - start) / 1_000_000L;
        source.m_288197_(() -> Component.m_237113_("Walked 8 headings to " + reach + " blocks in " + millis + "ms"), false);
        // This always returns 0 as the command result, unlike check and trees.
        return 0;
    }

    private static String shortName(Holder<Biome> biome) {
        String full = name(biome);
        int colon = full.indexOf(':');
        // Drops the namespace before the first colon. A name without a colon, such as <direct>, is
        // returned whole.
        return colon < 0 ? full : full.substring(colon + 1);
    }

    private static int check(CommandSourceStack source, int spread, int step) {
        ServerLevel level = source.m_81377_().m_129783_();
        BiomeSource biomeSource = level.m_7726_().m_8481_().m_62218_();
        RandomState randomState = level.m_7726_().m_214994_();

        // TreeMaps keep the report lines in alphabetical order of biome name.
        Map<String, Integer> surface = new TreeMap<>();
        Map<String, Integer> underground = new TreeMap<>();
        int count = 0;
        long start = System.nanoTime();

        // The cap stops the scan in row order. The default grid of 251×251 columns just fits, so
        // only larger custom grids are cut short.
        for (int x = -spread; x <= spread && count < MAX_COLUMNS; x += step) {
            for (int z = -spread; z <= spread && count < MAX_COLUMNS; z += step) {
                // count is at least 1, because x = -spread always passes the loop test, so report
                // never divides by zero here.
                count++;
                tally(surface, biome(biomeSource, randomState, x, SURFACE_Y, z));
                tally(underground, biome(biomeSource, randomState, x, UNDERGROUND_Y, z));
            }
        }

        long millis = (System.nanoTime() - start) / 1_000_000L;
        int total = count;
        source.m_288197_(() -> Component.m_237113_("Sampled " + total + " columns over " + (spread * 2) + " blocks in " + millis + "ms"), false);

        report(source, "Overworld surface (y=" + SURFACE_Y + ")", surface, total);
        report(source, "Overworld underground (y=" + UNDERGROUND_Y + ")", underground, total);

        // otherDimensions uses its own fixed grid. borders reuses spread but probes every 4 blocks
        // regardless of step.
        otherDimensions(source);
        borders(source, biomeSource, randomState, spread);
        return total;
    }

    private static void otherDimensions(CommandSourceStack source) {
        MinecraftServer server = source.m_81377_();
        for (ResourceKey<Level> key : List.of(Level.f_46429_, Level.f_46430_)) {
            // A level the server does not return is skipped, and no report is printed for it.
            ServerLevel level = server.m_129880_(key);
            if (level == null) {
                continue;
            }

            BiomeSource biomeSource = level.m_7726_().m_8481_().m_62218_();
            RandomState randomState = level.m_7726_().m_214994_();
            Map<String, Integer> counts = new TreeMap<>();
            int count = 0;
            // The grid is fixed at 83 values per axis, from -4000 to 3954 in steps of 97. That
            // gives 6889 samples per level, all at SURFACE_Y.
            for (int x = -4_000; x <= 4_000; x += 97) {
                for (int z = -4_000; z <= 4_000; z += 97) {
                    count++;
                    tally(counts, biome(biomeSource, randomState, x, SURFACE_Y, z));
                }
            }

            report(source, key.m_135782_() + " (y=" + SURFACE_Y + ")", counts, count);
        }
    }

    /** Walks a fixed line from spawn and counts biome changes. */
    private static void borders(CommandSourceStack source, BiomeSource biomeSource, RandomState randomState, int spread) {
        String previous = null;
        int changes = 0;
        int sampled = 0;
        // Steps of 4 blocks visit each quart cell along x = 0 once. A spread of 6000 gives 3001
        // probes.
        for (int z = -spread; z <= spread; z += 4) {
            String name = name(biome(biomeSource, randomState, 0, SURFACE_Y, z));
            sampled++;
            // The first probe starts the first region; only a later probe that differs is a change.
            if (!name.equals(previous)) {
                if (previous != null) {
                    changes++;
                }
                previous = name;
            }
        }

        // There is one region more than changes. For example, spread 6000 with 9 changes reports
        // about 1200 blocks.
        int average = (spread * 2) / (changes + 1);
        int totalChanges = changes;
        int totalProbes = sampled;
        source.m_288197_(() -> Component.m_237113_("Scanline: " + totalChanges + " biome changes over " + totalProbes
            + " probes, ~" + average + " blocks per region"), false);
    }

    private static Holder<Biome> biome(BiomeSource biomeSource, RandomState randomState, int x, int y, int z) {
        // Block coordinates are converted to quart coordinates before sampling, so blocks 0 to 3
        // on an axis share one sample. The sampler comes from the level's RandomState.
        return biomeSource.m_203407_(QuartPos.m_175400_(x), QuartPos.m_175400_(y), QuartPos.m_175400_(z), randomState.m_224579_());
    }

    private static String name(Holder<Biome> biome) {
        // Holders without a registry key are tallied together under <direct>.
        return biome.m_203543_().map(key -> key.m_135782_().toString()).orElse("<direct>");
    }

    private static void tally(Map<String, Integer> counts, Holder<Biome> biome) {
        // merge starts a new name at 1 and adds 1 for each repeat.
        counts.merge(name(biome), 1, Integer::sum);
    }

    private static void report(CommandSourceStack source, String title, Map<String, Integer> counts, int total) {
        source.m_288197_(() -> Component.m_237113_(title), false);
        counts.forEach((name, n) -> {
            // Each percentage is rounded separately, so the listed values need not add up to 100.
            int pct = (int) Math.round(n * 100.0 / total);
            source.m_288197_(() -> Component.m_237113_("  " + name + ": " + n + " (" + pct + "%)"), false);
        });
    }
}
