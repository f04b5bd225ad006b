/*
 * Assigns each sampled position one of three biome holders by its distance from the origin, using
 * two rings whose edges wobble with the angle. install reads the overworld seed and biome registry
 * and stores an Overworld context under that level's BiomeSource in a shared concurrent map.
 * context returns null until install has run for that source, and clear empties the map again.
 * Overworld.pick tests the inner ring, then the middle ring, and otherwise falls through to the
 * outer biome.
 */
package com.selrolio;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Per-seed context that turns any sample position into one of the three forest
 * biomes. Everything here is deterministic in the world seed, so generation
 * stays reproducible.
 */
public final class ForestBiomeOverride {
    /**
     * These are base radii in blocks. The wobble terms move the real edges to between 1150 and
     * 2050 for the inner ring and between 3970 and 5630 for the middle ring.
     */
    private static final int OAK_RADIUS = 1_600;
    private static final int SPRUCE_RADIUS = 4_800;

    /** Keyed by the overworld's biome source. */
    private static final ConcurrentMap<BiomeSource, Overworld> OVERWORLDS = new ConcurrentHashMap<>();

    private ForestBiomeOverride() {}

    public static void install(ServerLevel level) {
        ChunkGenerator generator = level.m_7726_().m_8481_();
        if (generator == null) {
            return;
        }

        BiomeSource source = generator.m_62218_();
        // A null source returns early because ConcurrentHashMap would throw on a null key.
        if (source == null) {
            return;
        }

        Registry<Biome> biomes = level.m_9598_().m_175515_(Registries.f_256952_);
        // The list order matters: pick returns index 0 inside the inner ring, index 1 inside the
        // middle ring and index 2 beyond it.
        OVERWORLDS.put(source, new Overworld(level.m_7328_(), List.of(
            biomes.m_246971_(Biomes.f_48205_),
            biomes.m_246971_(Biomes.f_48206_),
            biomes.m_246971_(Biomes.f_48151_))));
    }

    public static void clear() {
        OVERWORLDS.clear();
    }

    /** The context for this source, or null if none was installed for it. */
    public static Overworld context(BiomeSource source) {
        return OVERWORLDS.get(source);
    }

    public static boolean isPreserved(Holder<Biome> biome) {
        return biome.m_203565_(Biomes.f_151784_)
            || biome.m_203565_(Biomes.f_151785_)
            || biome.m_203565_(Biomes.f_220594_);
    }

    public static final class Overworld {
        private final List<Holder<Biome>> forests;
        private final double oakPhaseA;
        private final double oakPhaseB;
        private final double sprucePhaseA;
        private final double sprucePhaseB;

        /**
         * Each phase uses its own salt, so the four harmonics shift independently, yet all of them
         * stay fixed for a given seed.
         */
        private Overworld(long seed, List<Holder<Biome>> forests) {
            this.forests = forests;
            this.oakPhaseA = phase(seed, 2611923443488327891L);
            this.oakPhaseB = phase(seed, 1376283091369227076L);
            this.sprucePhaseA = phase(seed, -6626703657320631856L);
            this.sprucePhaseB = phase(seed, 589684135938649225L);
        }

        public Holder<Biome> pick(int quartX, int quartZ) {
            // Quart coordinates are scaled by 4 to get blocks. For example, quart (250, 0) is 1000
            // blocks out, which is under the smallest inner edge of 1150, so it always gets the
            // first biome. Quart (1500, 0) is 6000 blocks out, past the largest middle edge of
            // 5630, so it always gets the third.
            double x = quartX * 4.0;
            double z = quartZ * 4.0;
            double distance = Math.sqrt(x * x + z * z);

            if (distance < OAK_RADIUS + oakWobble(x, z)) {
                return forests.get(0);
            }

            if (distance < SPRUCE_RADIUS + spruceWobble(x, z)) {
                return forests.get(1);
            }

            return forests.get(2);
        }

        /** Band edges follow smooth seeded harmonics instead of block-perfect
         * circles; the amplitude stays inside each inter-ring gap so a radius can
         * never double back into a ring it has left. */
        private double oakWobble(double x, double z) {
            double theta = Math.atan2(z, x);
            return 320.0 * Math.sin(3.0 * theta + oakPhaseA)
                + 130.0 * Math.sin(5.0 * theta + oakPhaseB);
        }

        private double spruceWobble(double x, double z) {
            double theta = Math.atan2(z, x);
            return 620.0 * Math.sin(2.0 * theta + sprucePhaseA)
                + 210.0 * Math.sin(5.0 * theta + sprucePhaseB);
        }

        private static double phase(long seed, long salt) {
            // Keeps the top 53 bits of the mixed value and scales them by 2^-53 into [0, 1), then
            // into a phase in [0, 2π).
            return (mix(seed + salt) >>> 11) * 0x1.0p-53 * Math.PI * 2.0;
        }

        private static long mix(long value) {
            // This is a SplitMix64 finalizing step. The sum seed + salt may overflow, and it
            // simply wraps.
            long z = value + 0x9E3779B97F4A7C15L;
            z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
            z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
            return z ^ (z >>> 31);
        }
    }
}
