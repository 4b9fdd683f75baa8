/*
 * Declares the client-side explosion visual settings as a Forge config spec. The static block
 * builds one section per effect layer (general, flash, fireball, shockwave, debris, smoke, embers,
 * aftermath), each with an enable switch and bounded tuning values, then freezes them into SPEC.
 * The mod class registers SPEC as a CLIENT config, so these values live in a client-only file. The
 * public value handles give their current values only after Forge has loaded that file.
 */
package com.evtanor.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class EvtaNorClientConfig {

    /**
     * The class holds only static fields; the private constructor keeps it from being
     * instantiated.
     */
    private EvtaNorClientConfig() {
    }

    /**
     * The builder matters only while the static block runs; anything defined on it after SPEC is
     * built is not part of SPEC.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // --- General ---
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.IntValue MAX_ACTIVE_EFFECTS;
    public static final ForgeConfigSpec.IntValue MAX_PARTICLES_PER_TICK;
    public static final ForgeConfigSpec.DoubleValue EFFECT_SCALE;
    public static final ForgeConfigSpec.DoubleValue MAX_POWER_SCALE;

    // --- Flash ---
    public static final ForgeConfigSpec.BooleanValue FLASH_ENABLED;
    public static final ForgeConfigSpec.DoubleValue FLASH_INTENSITY;

    // --- Fireball ---
    public static final ForgeConfigSpec.BooleanValue FIREBALL_ENABLED;
    public static final ForgeConfigSpec.DoubleValue FIREBALL_INTENSITY;
    public static final ForgeConfigSpec.IntValue FIREBALL_DURATION_TICKS;

    // --- Shockwave ---
    public static final ForgeConfigSpec.BooleanValue SHOCKWAVE_ENABLED;
    public static final ForgeConfigSpec.DoubleValue SHOCKWAVE_SPEED;
    public static final ForgeConfigSpec.DoubleValue SHOCKWAVE_HEIGHT;
    public static final ForgeConfigSpec.IntValue SHOCKWAVE_DURATION_TICKS;

    // --- Debris ---
    public static final ForgeConfigSpec.BooleanValue DEBRIS_ENABLED;
    public static final ForgeConfigSpec.DoubleValue DEBRIS_AMOUNT;
    public static final ForgeConfigSpec.DoubleValue DEBRIS_SPEED;

    // --- Smoke ---
    public static final ForgeConfigSpec.BooleanValue SMOKE_ENABLED;
    public static final ForgeConfigSpec.DoubleValue SMOKE_DENSITY;
    public static final ForgeConfigSpec.DoubleValue SMOKE_EXPAND_SPEED;
    public static final ForgeConfigSpec.IntValue SMOKE_DURATION_TICKS;

    // --- Embers ---
    public static final ForgeConfigSpec.BooleanValue EMBERS_ENABLED;
    public static final ForgeConfigSpec.DoubleValue EMBERS_AMOUNT;
    public static final ForgeConfigSpec.IntValue EMBERS_DURATION_TICKS;

    // --- Aftermath ---
    public static final ForgeConfigSpec.BooleanValue AFTERMATH_ENABLED;
    public static final ForgeConfigSpec.DoubleValue AFTERMATH_DENSITY;
    public static final ForgeConfigSpec.IntValue AFTERMATH_DURATION_TICKS;

    /**
     * Assigned last in the static block, after every define, so the built spec contains every key
     * declared above.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // push opens a named section, so keys below get paths such as general.maxActiveEffects.
        // This is why each section can reuse the key name "enabled" without collision.
        BUILDER.comment("EvtaNor cinematic explosion VFX").push("general");
        ENABLED = BUILDER.define("enabled", true);
        // defineInRange attaches bounds, and Forge corrects a value in the file that falls outside
        // 1 to 32 when it loads the config.
        MAX_ACTIVE_EFFECTS = BUILDER
            .comment("Max simultaneous explosion effects.")
            .defineInRange("maxActiveEffects", 8, 1, 32);
        MAX_PARTICLES_PER_TICK = BUILDER
            .comment("Hard particle spawn cap per client tick.")
            .defineInRange("maxParticlesPerTick", 260, 20, 2000);
        EFFECT_SCALE = BUILDER
            .comment("Global size / density multiplier.")
            .defineInRange("effectScale", 1.0, 0.1, 3.0);
        MAX_POWER_SCALE = BUILDER
            .comment("Caps power scaling (TNT ≈ 4 → scale 1.0).")
            .defineInRange("maxPowerScale", 3.5, 1.0, 8.0);
        // pop().push(...) closes the current section and opens the next in one chain. Pushes and
        // pops must stay balanced before build, and the final pop below closes the last one.
        BUILDER.pop().push("flash");
        FLASH_ENABLED = BUILDER
            .comment("Short soft flash. Keep low — no bright glowing core.")
            .define("enabled", true);
        // The default of 0.35 is near the low end of the 0.0 to 3.0 range.
        FLASH_INTENSITY = BUILDER.defineInRange("intensity", 0.35, 0.0, 3.0);
        BUILDER.pop().push("fireball");
        FIREBALL_ENABLED = BUILDER
            .comment("Expanding fireball core at epicenter. Off by default.")
            .define("enabled", false);
        FIREBALL_INTENSITY = BUILDER.defineInRange("intensity", 0.0, 0.0, 3.0);
        // Durations are counted in game ticks at 20 per second, so the default 8 is 0.4 s and the
        // range runs from 0.1 s to 1.5 s.
        FIREBALL_DURATION_TICKS = BUILDER.defineInRange("durationTicks", 8, 2, 30);
        BUILDER.pop().push("shockwave");
        SHOCKWAVE_ENABLED = BUILDER.define("enabled", true);
        SHOCKWAVE_SPEED = BUILDER.defineInRange("speed", 1.0, 0.2, 3.0);
        SHOCKWAVE_HEIGHT = BUILDER.defineInRange("height", 0.25, 0.0, 2.0);
        // The default 14 ticks is 0.7 s; the range allows 0.2 s to 3 s.
        SHOCKWAVE_DURATION_TICKS = BUILDER.defineInRange("durationTicks", 14, 4, 60);
        BUILDER.pop().push("debris");
        DEBRIS_ENABLED = BUILDER.define("enabled", true);
        DEBRIS_AMOUNT = BUILDER.defineInRange("amount", 1.0, 0.0, 3.0);
        DEBRIS_SPEED = BUILDER
            .comment("Throw speed of break-site debris. Lower = slower chips.")
            .defineInRange("speed", 0.65, 0.1, 3.0);
        BUILDER.pop().push("smoke");
        SMOKE_ENABLED = BUILDER.define("enabled", true);
        SMOKE_DENSITY = BUILDER
            .comment("How much small smoke puff to spawn.")
            .defineInRange("density", 0.7, 0.0, 3.0);
        SMOKE_EXPAND_SPEED = BUILDER
            .comment("Legacy unused for the simple puff.")
            .defineInRange("expandSpeed", 1.0, 0.2, 3.0);
        SMOKE_DURATION_TICKS = BUILDER
            .comment("How long the small smoke puff lasts.")
            .defineInRange("durationTicks", 22, 5, 200);
        BUILDER.pop().push("embers");
        EMBERS_ENABLED = BUILDER
            .comment("Fire sparks / embers near epicenter. Off by default.")
            .define("enabled", false);
        // Like the fireball, embers ship with the switch off and the amount at the bottom of its
        // range.
        EMBERS_AMOUNT = BUILDER.defineInRange("amount", 0.0, 0.0, 3.0);
        // The default 28 ticks is 1.4 s; the range allows 0.25 s to 6 s.
        EMBERS_DURATION_TICKS = BUILDER.defineInRange("durationTicks", 28, 5, 120);
        BUILDER.pop().push("aftermath");
        AFTERMATH_ENABLED = BUILDER
            .comment("Disabled — residual mushroom haze removed.")
            .define("enabled", false);
        // The density defaults to 0.0 while the duration below allows 1 to 400 ticks, up to 20 s.
        AFTERMATH_DENSITY = BUILDER.defineInRange("density", 0.0, 0.0, 3.0);
        AFTERMATH_DURATION_TICKS = BUILDER.defineInRange("durationTicks", 10, 1, 400);
        // Returns the builder to the root level so SPEC is built with every section closed.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
