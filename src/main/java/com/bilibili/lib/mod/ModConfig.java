package com.bilibili.lib.mod;

/**
 * The mod manager's settings, given before it starts: whether it is disabled (then it sends no
 * reports).
 */
public final class ModConfig {

    private final boolean disabled;

    private ModConfig(Builder builder) {
        this.disabled = builder.disabled;
    }

    boolean isDisabled() {
        return disabled;
    }

    public static final class Builder {
        private final boolean disabled;

        public Builder(boolean disabled) {
            this.disabled = disabled;
        }

        public ModConfig build() {
            return new ModConfig(this);
        }
    }
}
