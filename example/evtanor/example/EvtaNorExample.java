/*
 * Runs the mod end to end in one program: it loads EvtaNorMod, builds a small flat world around
 * the origin, sets off a power-4 blast beside a player, ticks server and client 60 times, then
 * prints what changed. The block snapshot taken right after the explode call is the baseline, so
 * the block comparison counts only changes made during the ticks. The printout covers blown
 * blocks, block swaps by name, falling-block entities, filled air cells, swaps next to iron,
 * packets the player received and client particle counts.
 */
package evtanor.example;

import com.evtanor.EvtaNorMod;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;

/**
 * Loads EvtaNor into the stand-in host, builds a small world, sets off one TNT-strength blast
 * next to a player, ticks server and client, and prints what the mod made of it.
 */
public final class EvtaNorExample {
    /**
     * Half-width of the built square, so the ground runs from -16 to 16 on x and z, 33 blocks each
     * way.
     */
    private static final int SPAN = 16;
    /**
     * Top ground layer; the ground fills y 57 to 63 and the player stands at 64.
     */
    private static final int GROUND = 63;

    private EvtaNorExample() {}

    public static void main(String[] args) throws Exception {
        ModLoader.load(EvtaNorMod.class);

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, 1234L);
        buildWorld(level);
        ServerPlayer player = new ServerPlayer(level, 8.5D, GROUND + 1, 8.5D);
        level.addFreshEntity(player);
        Minecraft client = Minecraft.getInstance();
        client.level = new ClientLevel(level);
        // The client view is built on the server level, and the camera is put at the player's
        // position.
        client.gameRenderer.getMainCamera().setPosition(player.position());

        // The blast centre is at (0.5, 64, 0.5), about 11.3 blocks across from the player at (8.5,
        // 64, 8.5), since dx and dz are both 8.
        Explosion explosion = level.explode(0.5D, GROUND + 1, 0.5D, 4.0F);
        // Taken after the explosion, so removals by the blast itself are not counted as changes
        // below.
        Map<BlockPos, BlockState> afterBlast = snapshot(level);
        // Each of the 60 rounds ticks the server before the client.
        for (int tick = 0; tick < 60; tick++) {
            server.tickServer();
            client.tick();
        }

        Map<String, Integer> scars = new TreeMap<>();
        int berm = 0;
        int cracked = 0;
        for (Map.Entry<BlockPos, BlockState> entry : snapshot(level).entrySet()) {
            // The snapshot holds only non-air blocks, so a position missing from it was air.
            BlockState before = afterBlast.getOrDefault(entry.getKey(), Blocks.AIR.defaultBlockState());
            BlockState after = entry.getValue();
            // Block states are shared instances, so equal references mean the block did not
            // change.
            if (before == after) {
                continue;
            }
            // An air cell that became solid counts towards the berm, but fire does not.
            if (before.isAir()) {
                berm += after.is(Blocks.FIRE) ? 0 : 1;
            } else if (!after.isAir()) {
                // Keys are the two registry paths joined by an arrow, counted per pair, and
                // printed in sorted order by the TreeMap.
                scars.merge(name(before.getBlock()) + " -> " + name(after.getBlock()), 1, Integer::sum);
                // Counted when any of the six neighbours is an iron block.
                cracked += besideShield(level, entry.getKey()) ? 1 : 0;
            }
        }
        // Counts falling-block entities still in the level after the 60 ticks.
        long debris = level.getAllEntities().stream().filter(FallingBlockEntity.class::isInstance).count();

        System.out.println("blocks blown: " + explosion.getToBlow().size());
        System.out.println("scars (before -> after): " + scars);
        System.out.println("falling debris entities: " + debris);
        System.out.println("berm blocks: " + berm);
        System.out.println("blocks cracked beside the shield: " + cracked);
        System.out.println("packets received: " + player.receivedPackets.size());
        System.out.println("particles spawned by type: " + client.particleEngine.getSpawnCounts());
    }

    /**
     * Stone under dirt under grass; a stone-brick wall to the east; a sand patch over sandstone to
     * the west; an iron-block shield to the north with stone behind it.
     */
    private static void buildWorld(ServerLevel level) {
        for (int x = -SPAN; x <= SPAN; x++) {
            for (int z = -SPAN; z <= SPAN; z++) {
                // The sand patch is 5 by 5: x from -7 to -3 and z from -2 to 2.
                boolean sandy = x <= -3 && x >= -7 && z >= -2 && z <= 2;
                for (int y = GROUND - 6; y <= GROUND; y++) {
                    // y 57 to 59 get stone, y 60 to 62 get dirt, and y 63 gets grass.
                    Block block = y < GROUND - 3 ? Blocks.STONE : y < GROUND ? Blocks.DIRT : Blocks.GRASS_BLOCK;
                    // Inside the patch, the top layer (63) becomes sand and the one below it (62)
                    // becomes sandstone.
                    if (sandy && y >= GROUND - 1) {
                        block = y == GROUND ? Blocks.SAND : Blocks.SANDSTONE;
                    }
                    // Flag 3 updates neighbours and sends the change to clients.
                    level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
                }
            }
        }
        // Everything here stands on the ground at y 64 to 66 and runs 7 blocks along one axis.
        for (int z = -3; z <= 3; z++) {
            for (int y = GROUND + 1; y <= GROUND + 3; y++) {
                level.setBlock(new BlockPos(4, y, z), Blocks.STONE_BRICKS.defaultBlockState(), 3);
                // The loop variable z is used as the x coordinate here, so the iron row lies along
                // z = -3 from x -3 to 3, with stone right behind it at z = -4.
                level.setBlock(new BlockPos(z, y, -3), Blocks.IRON_BLOCK.defaultBlockState(), 3);
                level.setBlock(new BlockPos(z, y, -4), Blocks.STONE.defaultBlockState(), 3);
            }
        }
    }

    private static Map<BlockPos, BlockState> snapshot(ServerLevel level) {
        // Positions are ordered by their packed long value.
        Map<BlockPos, BlockState> blocks = new TreeMap<>((a, b) -> Long.compare(a.asLong(), b.asLong()));
        // The scan reaches 2 blocks past the built square and y 55 to 71, so blocks thrown or
        // placed just outside are still seen.
        for (int x = -SPAN - 2; x <= SPAN + 2; x++) {
            for (int z = -SPAN - 2; z <= SPAN + 2; z++) {
                for (int y = GROUND - 8; y <= GROUND + 8; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!level.getBlockState(pos).isAir()) {
                        blocks.put(pos, level.getBlockState(pos));
                    }
                }
            }
        }
        return blocks;
    }

    private static boolean besideShield(ServerLevel level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (level.getBlockState(pos.relative(direction)).is(Blocks.IRON_BLOCK)) {
                return true;
            }
        }
        return false;
    }

    private static String name(Block block) {
        // Only the path of the registry key, without its namespace.
        return BuiltInRegistries.BLOCK.getKey(block).path();
    }
}
