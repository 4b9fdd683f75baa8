// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

/** A config: each value has its path of sections and stays at its default until set. */
public class ForgeConfigSpec {
    private ForgeConfigSpec() {
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();

        /** Comments are for the file, which this host does not write. */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        private String path(String key) {
            return String.join(".", sections) + "." + key;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return new BooleanValue(path(key), defaultValue);
        }

        /**
         * The min and max are ignored in this stub, while Forge keeps them in the spec and checks
         * loaded values against them.
         */
        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return new IntValue(path(key), defaultValue);
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return new DoubleValue(path(key), defaultValue);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        /**
         * This stub gives the default or the last set value at any time, while Forge throws if the
         * config is not yet loaded.
         */
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, Integer defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, Double defaultValue) {
            super(path, defaultValue);
        }
    }
}
