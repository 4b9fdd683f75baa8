// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla blocks this mod names, with their explosion resistance, shape and map colour. */
public final class Blocks {
    private Blocks() {}

    private static final int STONE_GREY = 0x707070;
    private static final int DIRT_BROWN = 0x976D4D;
    private static final int GRASS_GREEN = 0x7FB238;
    private static final int PLANT_GREEN = 0x007C00;
    private static final int SAND_YELLOW = 0xF7E9A3;
    private static final int ORANGE = 0xD87F33;
    private static final int DEEPSLATE_GREY = 0x646464;
    private static final int NETHER_RED = 0x700200;
    private static final int BLACK = 0x191919;
    private static final int METAL = 0xA7A7A7;
    private static final int WOOD = 0x8F7748;

    public static final Block AIR = register("air", new Block(0.0F, Block.Shape.NONE, false, 0));
    /**
     * The game's water states carry a level property; this one has none, so every water block here
     * reads as a source.
     */
    public static final Block WATER = register("water", new Block(100.0F, Block.Shape.FLUID, false, 0x4040FF));
    public static final Block FIRE = loose("fire", 0xFF0000);
    public static final Block SHORT_GRASS = loose("short_grass", PLANT_GREEN);
    public static final Block TALL_GRASS = loose("tall_grass", PLANT_GREEN);
    public static final Block FERN = loose("fern", PLANT_GREEN);
    public static final Block DEAD_BUSH = loose("dead_bush", WOOD);
    /**
     * The game's snow layer has 0.1 explosion resistance, not 0, and stacks up to eight layers
     * whose shape grows; here it is one shapeless state.
     */
    public static final Block SNOW = loose("snow", 0xFFFFFF);
    /**
     * The game clamps negative explosion resistance to 0, so its moving piston resists with 0;
     * here -1 is kept, and each 0.3-block step through it gives a ray (-1 + 0.3) * 0.3 = -0.21
     * cost, adding 0.21 strength instead of taking any away.
     */
    public static final Block MOVING_PISTON = register("moving_piston", new Block(-1.0F, Block.Shape.PARTIAL, true, STONE_GREY));
    public static final Block BARREL = register("barrel", new Block(2.5F, Block.Shape.FULL, true, WOOD));

    public static final Block GRASS_BLOCK = full("grass_block", 0.6F, GRASS_GREEN);
    public static final Block DIRT = full("dirt", 0.5F, DIRT_BROWN);
    public static final Block COARSE_DIRT = full("coarse_dirt", 0.5F, DIRT_BROWN);
    public static final Block PODZOL = full("podzol", 0.5F, WOOD);
    public static final Block MYCELIUM = full("mycelium", 0.6F, 0x7F3FB2);
    public static final Block ROOTED_DIRT = full("rooted_dirt", 0.5F, DIRT_BROWN);
    public static final Block FARMLAND = partial("farmland", 0.6F, DIRT_BROWN);
    public static final Block DIRT_PATH = partial("dirt_path", 0.65F, DIRT_BROWN);
    public static final Block MUD = partial("mud", 0.5F, 0x3B3F4A);
    public static final Block PACKED_MUD = full("packed_mud", 3.0F, DIRT_BROWN);
    public static final Block MUDDY_MANGROVE_ROOTS = full("muddy_mangrove_roots", 0.7F, 0x3B3F4A);
    public static final Block SAND = full("sand", 0.5F, SAND_YELLOW);
    /**
     * In the game, suspicious sand keeps a block entity for its buried item; full() registers it
     * here without one, so Level.getBlockEntity gives null for it.
     */
    public static final Block SUSPICIOUS_SAND = full("suspicious_sand", 0.25F, SAND_YELLOW);
    public static final Block RED_SAND = full("red_sand", 0.5F, ORANGE);
    public static final Block GRAVEL = full("gravel", 0.6F, STONE_GREY);

    public static final Block SANDSTONE = full("sandstone", 0.8F, SAND_YELLOW);
    public static final Block SMOOTH_SANDSTONE = full("smooth_sandstone", 6.0F, SAND_YELLOW);
    public static final Block CUT_SANDSTONE = full("cut_sandstone", 0.8F, SAND_YELLOW);
    public static final Block CHISELED_SANDSTONE = full("chiseled_sandstone", 0.8F, SAND_YELLOW);
    public static final Block RED_SANDSTONE = full("red_sandstone", 0.8F, ORANGE);
    public static final Block SMOOTH_RED_SANDSTONE = full("smooth_red_sandstone", 6.0F, ORANGE);
    public static final Block CUT_RED_SANDSTONE = full("cut_red_sandstone", 0.8F, ORANGE);
    public static final Block CHISELED_RED_SANDSTONE = full("chiseled_red_sandstone", 0.8F, ORANGE);

    public static final Block STONE = full("stone", 6.0F, STONE_GREY);
    public static final Block COBBLESTONE = full("cobblestone", 6.0F, STONE_GREY);
    public static final Block MOSSY_COBBLESTONE = full("mossy_cobblestone", 6.0F, STONE_GREY);
    public static final Block STONE_BRICKS = full("stone_bricks", 6.0F, STONE_GREY);
    public static final Block CRACKED_STONE_BRICKS = full("cracked_stone_bricks", 6.0F, STONE_GREY);
    public static final Block MOSSY_STONE_BRICKS = full("mossy_stone_bricks", 6.0F, STONE_GREY);
    public static final Block DEEPSLATE = full("deepslate", 6.0F, DEEPSLATE_GREY);
    public static final Block COBBLED_DEEPSLATE = full("cobbled_deepslate", 6.0F, DEEPSLATE_GREY);
    public static final Block DEEPSLATE_BRICKS = full("deepslate_bricks", 6.0F, DEEPSLATE_GREY);
    public static final Block CRACKED_DEEPSLATE_BRICKS = full("cracked_deepslate_bricks", 6.0F, DEEPSLATE_GREY);
    public static final Block DEEPSLATE_TILES = full("deepslate_tiles", 6.0F, DEEPSLATE_GREY);
    public static final Block CRACKED_DEEPSLATE_TILES = full("cracked_deepslate_tiles", 6.0F, DEEPSLATE_GREY);
    public static final Block POLISHED_DEEPSLATE = full("polished_deepslate", 6.0F, DEEPSLATE_GREY);
    public static final Block REINFORCED_DEEPSLATE = full("reinforced_deepslate", 1200.0F, DEEPSLATE_GREY);
    public static final Block NETHERRACK = full("netherrack", 0.4F, NETHER_RED);
    public static final Block NETHER_BRICKS = full("nether_bricks", 6.0F, NETHER_RED);
    public static final Block CRACKED_NETHER_BRICKS = full("cracked_nether_bricks", 6.0F, NETHER_RED);
    public static final Block RED_NETHER_BRICKS = full("red_nether_bricks", 6.0F, NETHER_RED);
    public static final Block BLACKSTONE = full("blackstone", 6.0F, BLACK);
    public static final Block POLISHED_BLACKSTONE_BRICKS = full("polished_blackstone_bricks", 6.0F, BLACK);
    public static final Block CRACKED_POLISHED_BLACKSTONE_BRICKS = full("cracked_polished_blackstone_bricks", 6.0F, BLACK);
    public static final Block BRICKS = full("bricks", 6.0F, 0x993333);
    public static final Block TUFF = full("tuff", 6.0F, 0x393A3E);
    public static final Block CALCITE = full("calcite", 0.75F, 0xD1B1A1);
    public static final Block ANDESITE = full("andesite", 6.0F, STONE_GREY);
    public static final Block DIORITE = full("diorite", 6.0F, 0xFFFCF5);
    public static final Block GRANITE = full("granite", 6.0F, 0x976D4D);
    public static final Block POLISHED_ANDESITE = full("polished_andesite", 6.0F, STONE_GREY);
    public static final Block POLISHED_DIORITE = full("polished_diorite", 6.0F, 0xFFFCF5);
    public static final Block POLISHED_GRANITE = full("polished_granite", 6.0F, 0x976D4D);
    public static final Block MAGMA_BLOCK = full("magma_block", 0.5F, NETHER_RED);
    public static final Block COAL_BLOCK = full("coal_block", 6.0F, BLACK);

    public static final Block OBSIDIAN = full("obsidian", 1200.0F, BLACK);
    public static final Block CRYING_OBSIDIAN = full("crying_obsidian", 1200.0F, BLACK);
    public static final Block ANCIENT_DEBRIS = full("ancient_debris", 1200.0F, BLACK);
    public static final Block NETHERITE_BLOCK = full("netherite_block", 1200.0F, BLACK);
    public static final Block IRON_BLOCK = full("iron_block", 6.0F, METAL);
    public static final Block GOLD_BLOCK = full("gold_block", 6.0F, 0xFAEE4D);
    public static final Block COPPER_BLOCK = full("copper_block", 6.0F, ORANGE);
    public static final Block RAW_IRON_BLOCK = full("raw_iron_block", 6.0F, 0xD8AF93);
    public static final Block RAW_GOLD_BLOCK = full("raw_gold_block", 6.0F, 0xFAEE4D);
    public static final Block RAW_COPPER_BLOCK = full("raw_copper_block", 6.0F, ORANGE);
    public static final Block DIAMOND_BLOCK = full("diamond_block", 6.0F, 0x5CDBD5);
    public static final Block EMERALD_BLOCK = full("emerald_block", 6.0F, 0x00D93A);
    public static final Block LAPIS_BLOCK = full("lapis_block", 3.0F, 0x4A80FF);
    public static final Block REDSTONE_BLOCK = full("redstone_block", 6.0F, 0xFF0000);
    public static final Block ANVIL = partial("anvil", 1200.0F, METAL);
    public static final Block CHIPPED_ANVIL = partial("chipped_anvil", 1200.0F, METAL);
    public static final Block DAMAGED_ANVIL = partial("damaged_anvil", 1200.0F, METAL);
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new Block(1200.0F, Block.Shape.PARTIAL, true, 0xFF0000));
    public static final Block RESPAWN_ANCHOR = full("respawn_anchor", 1200.0F, BLACK);
    public static final Block BEDROCK = full("bedrock", 3600000.0F, STONE_GREY);
    public static final Block END_PORTAL_FRAME = partial("end_portal_frame", 3600000.0F, 0x667F33);

    private static Block full(String name, float resistance, int colour) {
        return register(name, new Block(resistance, Block.Shape.FULL, false, colour));
    }

    private static Block partial(String name, float resistance, int colour) {
        return register(name, new Block(resistance, Block.Shape.PARTIAL, false, colour));
    }

    private static Block loose(String name, int colour) {
        return register(name, new Block(0.0F, Block.Shape.NONE, false, colour));
    }

    private static Block register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), block);
        return block;
    }
}
