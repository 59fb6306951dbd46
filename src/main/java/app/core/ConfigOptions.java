package app.core;

public class ConfigOptions {
    private final int size;

    public static class Builder {
        /**
         * No setter exists for size, so build() always gives size 3.
         */
        private int size = 3;
        private boolean enabled = false;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ConfigOptions build() {
            return new ConfigOptions(this.enabled, this.size);
        }
    }

    public int getSize() {
        return this.size;
    }

    private ConfigOptions(boolean enabled, int size2) {
        this.size = size2;
    }
}
