// Stand-in for Minecraft's dedicated server: three levels of stand-in biomes, the console and a vanilla setblock.
package net.minecraft.server;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.*;
import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private static final Map<String, BlockState> BLOCKS = Map.of("air", new BlockState(), "stone", new BlockState(),
        "oak_log", new BlockState(BlockTags.f_13106_), "spruce_log", new BlockState(BlockTags.f_13106_),
        "oak_leaves", new BlockState(BlockTags.f_13035_), "spruce_leaves", new BlockState(BlockTags.f_13035_));

    private final Registry<Biome> biomes = new Registry<>();
    private final RegistryAccess access = new RegistryAccess(Map.of(Registries.f_256952_, biomes));
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public MinecraftServer(long seed) {
        biomes("forest taiga dark_forest");
        addLevel(Level.f_46428_, seed, "plains desert savanna badlands", "lush_caves dripstone_caves deep_dark plains");
        addLevel(Level.f_46429_, seed, "nether_wastes crimson_forest", "soul_sand_valley");
        addLevel(Level.f_46430_, seed, "the_end end_highlands", "the_end");
        levels.values().forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level)));

        ArgumentBuilder<CommandSourceStack, ?> z = Commands.m_82129_("z", integer(-30_000_000, 30_000_000));
        // Only the six bare names in BLOCKS are accepted, without the minecraft: prefix or the
        // trailing mode word that vanilla setblock allows.
        BLOCKS.forEach((name, state) -> z.then(Commands.m_82127_(name).executes(context -> {
            BlockPos pos = new BlockPos.MutableBlockPos().m_122178_(getInteger(context, "x"), getInteger(context, "y"), getInteger(context, "z"));
            // Vanilla setblock refuses unloaded positions, takes relative coordinates and writes
            // to the source's own level. This one always writes to the overworld and loads an
            // empty chunk there if needed.
            m_129783_().m_6325_(pos.x >> 4, pos.z >> 4).put(List.of(pos.x, pos.y, pos.z), state);
            context.getSource().m_288197_(() -> Component.m_237113_("Changed the block at " + pos.x + ", " + pos.y + ", " + pos.z), true);
            return 1;
        })));
        commands.register(Commands.m_82127_("setblock").requires(source -> source.m_6761_(2))
            .then(Commands.m_82129_("x", integer(-30_000_000, 30_000_000)).then(Commands.m_82129_("y", integer(-64, 319)).then(z))));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    private void addLevel(ResourceKey<Level> dimension, long seed, String surface, String underground) {
        MultiNoiseBiomeSource source = new MultiNoiseBiomeSource(biomes(surface), biomes(underground));
        levels.put(dimension, new ServerLevel(dimension, seed, access, new ServerChunkCache(new ChunkGenerator(source), new RandomState())));
    }

    /** The named biomes, registered on first use. */
    private List<Holder<Biome>> biomes(String names) {
        return Arrays.stream(names.split(" ")).map(Biomes::register).<Holder<Biome>>map(key -> {
            biomes.putIfAbsent(key, new Holder.Reference<>(key, new Biome()));
            return biomes.m_246971_(key);
        }).toList();
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** Runs console commands, one a line, until "stop" or the end of input. */
    public static void run(long seed, InputStream in, PrintStream out) throws IOException {
        MinecraftServer server = new MinecraftServer(seed);
        CommandSourceStack console = new CommandSourceStack(server, new Vec3(0, 64, 0), 4, out::println);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        // A stop line ends input before dispatch instead of running a stop command.
        for (String line; (line = reader.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.isBlank()) {
                    server.commands.execute(line, console);
                }
            } catch (CommandSyntaxException e) {
                out.println(e.getMessage());
            }
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }
}
