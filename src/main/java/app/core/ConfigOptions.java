/*
 * An immutable pair of options made through Builder. enabled defaults to false, and size is always
 * 3 because Builder has no way to change it.
 */
package app.core;

public class ConfigOptions {
    private final int size;
    private final boolean enabled;

    public static class Builder {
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

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Takes enabled first, then size, matching the call in build().
     */
    private ConfigOptions(boolean enabled, int size2) {
        this.enabled = enabled;
        this.size = size2;
    }
}
