/*
 * Declares the scar, debris, berm and shield settings as a Forge config spec that the mod class
 * registers as COMMON, so it is read on both client and server. The static block defines keys
 * section by section: processing pace and radius, damage probabilities, special block
 * substitutions, noise, distance falloff, falling debris, berm and blast shield. It builds SPEC
 * only after every define. Keys are written to the file in definition order, which does not always
 * follow the order of the field declarations. Several keys stay in the spec only so existing
 * config files still validate, as their own comments say.
 */
package com.evtanor.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class EvtaNorConfig {

    /**
     * Only static members exist here, so the private constructor prevents instances.
     */
    private EvtaNorConfig() {
    }

    /**
     * Defines made on this builder after SPEC is built would not be part of SPEC.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // --- Processing ---
    public static final ForgeConfigSpec.DoubleValue PROCESSING_RADIUS_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue EXPLOSION_POWER_FACTOR;
    public static final ForgeConfigSpec.DoubleValue LARGE_EXPLOSION_THRESHOLD;
    public static final ForgeConfigSpec.IntValue PROCESSING_DELAY_MIN;
    public static final ForgeConfigSpec.IntValue PROCESSING_DELAY_MAX;
    public static final ForgeConfigSpec.IntValue BLOCKS_PER_TICK;

    // --- Damage probabilities ---
    public static final ForgeConfigSpec.DoubleValue BASE_SCAR_CHANCE;
    public static final ForgeConfigSpec.DoubleValue MAX_SCAR_CHANCE;
    public static final ForgeConfigSpec.DoubleValue CHANCE_STAGE_ONE;
    public static final ForgeConfigSpec.DoubleValue CHANCE_STAGE_TWO;
    public static final ForgeConfigSpec.DoubleValue CHANCE_FIRE;
    public static final ForgeConfigSpec.DoubleValue CHANCE_NOTHING;
    public static final ForgeConfigSpec.DoubleValue CHANCE_RARE;

    // --- Special effects ---
    public static final ForgeConfigSpec.DoubleValue CHANCE_MAGMA;
    public static final ForgeConfigSpec.DoubleValue CHANCE_COAL_BLOCK;
    public static final ForgeConfigSpec.DoubleValue CHANCE_ROOTED_DIRT;
    public static final ForgeConfigSpec.DoubleValue CHANCE_SUSPICIOUS_SAND;
    public static final ForgeConfigSpec.DoubleValue LARGE_EXPLOSION_DAMAGE_BOOST;

    // --- Noise ---
    public static final ForgeConfigSpec.DoubleValue NOISE_SCALE;
    public static final ForgeConfigSpec.DoubleValue NOISE_INFLUENCE;
    public static final ForgeConfigSpec.DoubleValue MIN_DAMAGE_INTENSITY;
    public static final ForgeConfigSpec.DoubleValue SCATTER_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue SCATTER_DISTANCE_BIAS;
    public static final ForgeConfigSpec.DoubleValue SCATTER_SECONDARY_GATE;

    // --- Distance ---
    public static final ForgeConfigSpec.DoubleValue DISTANCE_FALLOFF_EXPONENT;

    // --- Debris / berm ---
    public static final ForgeConfigSpec.BooleanValue DEBRIS_ENABLED;
    public static final ForgeConfigSpec.IntValue DEBRIS_MAX_ENTITIES;
    public static final ForgeConfigSpec.DoubleValue DEBRIS_INNER_RADIUS_FRACTION;
    public static final ForgeConfigSpec.DoubleValue DEBRIS_SAMPLE_FRACTION;
    public static final ForgeConfigSpec.DoubleValue DEBRIS_DAMAGE_PER_BLOCK;
    public static final ForgeConfigSpec.IntValue DEBRIS_MAX_FALL_DAMAGE;

    public static final ForgeConfigSpec.BooleanValue BERM_ENABLED;
    public static final ForgeConfigSpec.IntValue BERM_MAX_BLOCKS;
    public static final ForgeConfigSpec.DoubleValue BERM_INNER_FRACTION;
    public static final ForgeConfigSpec.DoubleValue BERM_OUTER_FRACTION;

    // --- Blast shield ---
    public static final ForgeConfigSpec.BooleanValue SHIELD_ENABLED;
    public static final ForgeConfigSpec.DoubleValue SHIELD_MIN_RESISTANCE;
    public static final ForgeConfigSpec.DoubleValue SHIELD_ATTENUATION;

    public static final ForgeConfigSpec SPEC;

    static {
        // Each push/pop pair scopes its keys under a section, e.g. processing.blocksPerTick.
        BUILDER.push("processing");
        PROCESSING_RADIUS_MULTIPLIER = BUILDER
            .comment("Scar radius = explosionRadius * this.")
            .defineInRange("processingRadiusMultiplier", 1.55, 1.0, 3.0);
        EXPLOSION_POWER_FACTOR = BUILDER
            .comment("Scales scar intensity with explosion power.")
            .defineInRange("explosionPowerFactor", 1.0, 0.1, 5.0);
        LARGE_EXPLOSION_THRESHOLD = BUILDER
            .comment("Power above this enables rare burn marks.")
            .defineInRange("largeExplosionThreshold", 6.0, 1.0, 100.0);
        // The two delay keys are range-checked on their own against 0 to 100. The spec does not
        // relate them, so nothing here requires the minimum to stay at or below the maximum.
        PROCESSING_DELAY_MIN = BUILDER
            .comment("Ticks to wait after blast before scars. 0 = same tick (near-instant).")
            .defineInRange("processingDelayMin", 0, 0, 100);
        PROCESSING_DELAY_MAX = BUILDER
            .comment("Max delay ticks. Keep 0 for near-instant scars.")
            .defineInRange("processingDelayMax", 0, 0, 100);
        BLOCKS_PER_TICK = BUILDER
            .comment("Block checks per tick. Higher = scars finish faster (visually instant).")
            .defineInRange("blocksPerTick", 4096, 16, 16384);
        BUILDER.pop();

        BUILDER.push("damageProbabilities");
        BASE_SCAR_CHANCE = BUILDER
            .comment("Base chance a rim block becomes a scar at full intensity (before distance falloff).")
            .defineInRange("baseScarChance", 0.42, 0.0, 1.0);
        // The default cap 0.55 sits just above the default base chance of 0.42, and its lower
        // bound 0.05 keeps the cap from being set to zero.
        MAX_SCAR_CHANCE = BUILDER
            .comment("Hard cap on scar chance so coverage never becomes a solid fill.")
            .defineInRange("maxScarChance", 0.55, 0.05, 1.0);
        // This key is defined before chanceStageOne even though its field is declared later, so it
        // is written first in the file.
        CHANCE_NOTHING = BUILDER
            .comment("Legacy key (unused). Kept for config compatibility.")
            .defineInRange("chanceNothing", 0.55, 0.0, 1.0);
        CHANCE_STAGE_ONE = BUILDER
            .comment("Legacy key (unused for gating). Kept for compatibility.")
            .defineInRange("chanceStageOne", 0.32, 0.0, 1.0);
        CHANCE_STAGE_TWO = BUILDER
            .comment("Share of selected scars that get stronger damage (stage 2).")
            .defineInRange("chanceStageTwo", 0.28, 0.0, 1.0);
        // The default 0.05 is one in twenty.
        CHANCE_FIRE = BUILDER
            .comment("Chance to place fire on a selected scar near the center.")
            .defineInRange("chanceFire", 0.05, 0.0, 1.0);
        CHANCE_RARE = BUILDER
            .comment("Unused — blocks are never destroyed.")
            .defineInRange("chanceRare", 0.0, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("specialEffects");
        // The default 0.01 is one in a hundred, and the coal block default 0.002 on the next line
        // is one in five hundred.
        CHANCE_MAGMA = BUILDER.defineInRange("chanceMagma", 0.01, 0.0, 1.0);
        CHANCE_COAL_BLOCK = BUILDER.defineInRange("chanceCoalBlock", 0.002, 0.0, 1.0);
        CHANCE_ROOTED_DIRT = BUILDER
            .comment("When soil would become coarse dirt, chance to place rooted dirt instead.")
            .defineInRange("chanceRootedDirt", 0.45, 0.0, 1.0);
        CHANCE_SUSPICIOUS_SAND = BUILDER
            .comment("When sandstone degrades to sand, chance to place suspicious sand instead.")
            .defineInRange("chanceSuspiciousSand", 0.35, 0.0, 1.0);
        // The range starts at 1.0, so the value cannot be set below one.
        LARGE_EXPLOSION_DAMAGE_BOOST = BUILDER.defineInRange("largeExplosionDamageBoost", 1.2, 1.0, 5.0);
        BUILDER.pop();

        BUILDER.push("noise");
        // The lower bound of 0.01 keeps this value above zero.
        NOISE_SCALE = BUILDER
            .comment("Higher = smaller blotches (less one-sided bias).")
            .defineInRange("noiseScale", 0.22, 0.01, 1.0);
        NOISE_INFLUENCE = BUILDER
            .comment("How much fine noise clusters scars (0 = pure even scatter, 1 = strong blotches).")
            .defineInRange("noiseInfluence", 0.35, 0.0, 1.0);
        // The default 0.05 sits in the range 0.0 to 1.0.
        MIN_DAMAGE_INTENSITY = BUILDER.defineInRange("minDamageIntensity", 0.05, 0.0, 1.0);
        SCATTER_THRESHOLD = BUILDER
            .comment("Legacy unused key.")
            .defineInRange("scatterThreshold", 0.5, 0.0, 1.0);
        SCATTER_DISTANCE_BIAS = BUILDER
            .comment("Legacy unused key.")
            .defineInRange("scatterDistanceBias", 0.2, 0.0, 1.0);
        SCATTER_SECONDARY_GATE = BUILDER
            .comment("Legacy unused key.")
            .defineInRange("scatterSecondaryGate", 0.4, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("distance");
        // The default 1.35 sits in the range 0.5 to 5.0.
        DISTANCE_FALLOFF_EXPONENT = BUILDER
            .comment("Higher = scars hug the crater more; lower = wider fringe.")
            .defineInRange("distanceFalloffExponent", 1.35, 0.5, 5.0);
        BUILDER.pop();

        BUILDER.push("debris");
        // This debris.enabled key belongs to the common spec and is separate from the
        // debris.enabled key in the client spec; each file carries its own switch.
        DEBRIS_ENABLED = BUILDER
            .comment("Convert some epicenter blocks into flying FallingBlock entities.")
            .define("enabled", true);
        DEBRIS_MAX_ENTITIES = BUILDER
            .comment("Hard cap of falling debris entities per explosion.")
            .defineInRange("maxEntities", 20, 0, 128);
        DEBRIS_INNER_RADIUS_FRACTION = BUILDER
            .comment("Only blocks within this fraction of crater radius can become debris.")
            .defineInRange("innerRadiusFraction", 0.45, 0.1, 1.0);
        DEBRIS_SAMPLE_FRACTION = BUILDER
            .comment("Fraction of eligible inner blocks converted to debris.")
            .defineInRange("sampleFraction", 0.22, 0.05, 1.0);
        DEBRIS_DAMAGE_PER_BLOCK = BUILDER
            .comment("Base falling-block hurt per distance fallen (vanilla setHurtsEntities).")
            .defineInRange("damagePerBlock", 2.0, 0.0, 20.0);
        DEBRIS_MAX_FALL_DAMAGE = BUILDER
            .comment("Max damage a single debris entity can deal on impact.")
            .defineInRange("maxFallDamage", 28, 1, 100);
        BUILDER.pop();

        BUILDER.push("berm");
        BERM_ENABLED = BUILDER
            .comment("Push soil outward into a short berm around the crater rim.")
            .define("enabled", true);
        BERM_MAX_BLOCKS = BUILDER
            .comment("Hard cap of berm blocks placed per explosion (extra = power*3).")
            .defineInRange("maxBlocks", 8, 0, 64);
        BERM_INNER_FRACTION = BUILDER
            .defineInRange("innerRadiusFraction", 0.85, 0.5, 1.2);
        BERM_OUTER_FRACTION = BUILDER
            .defineInRange("outerRadiusFraction", 1.05, 0.6, 1.5);
        BUILDER.pop();

        BUILDER.push("shield");
        SHIELD_ENABLED = BUILDER
            .comment("Dense blocks damp the blast, crack under load, and protect blocks behind them.")
            .define("enabled", true);
        SHIELD_MIN_RESISTANCE = BUILDER
            .comment("Blocks at/above this explosion resistance act as shields (obsidian=1200). Metals are also hard-listed.")
            .defineInRange("minResistance", 1200.0, 1.0, 10000000.0);
        SHIELD_ATTENUATION = BUILDER
            .comment("Blast transmission multiplier after each dense shield on the ray (0=full block, 1=no effect).")
            .defineInRange("attenuationPerShield", 0.12, 0.0, 1.0);
        BUILDER.pop();

        // Built after the last pop, so every section above is closed and included in SPEC.
        SPEC = BUILDER.build();
    }
}
