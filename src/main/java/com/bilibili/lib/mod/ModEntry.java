package com.bilibili.lib.mod;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One mod as the manager records it: its pool, name and installed version.
 */
public class ModEntry {

    @NonNull
    private final String poolName;
    @NonNull
    private final String modName;
    @NonNull
    private Version version = new Version(0);

    ModEntry(@NonNull String poolName, @NonNull String modName) {
        this.poolName = poolName;
        this.modName = modName;
    }

    ModEntry(@NonNull String poolName, @NonNull String modName, @NonNull Version version) {
        this(poolName, modName);
        this.version = version;
    }

    @NonNull
    public String getPoolName() {
        return poolName;
    }

    @NonNull
    public String getModName() {
        return modName;
    }

    @NonNull
    public Version getVersion() {
        return version;
    }

    /**
     * An entry names a mod and a version above 0.
     */
    public boolean isValid() {
        return !poolName.isEmpty() && !modName.isEmpty() && version.getNumber() > 0;
    }

    @Override
    public String toString() {
        return ModFileUtils.buildKey(poolName, modName) + "/" + version.getName();
    }

    /**
     * A mod's version: a whole number, named by its decimal digits (the name of its directory).
     */
    public static final class Version implements Comparable<Version> {
        private final int number;

        public Version(int number) {
            this.number = number;
        }

        /**
         * The version a name stands for, or null when the name is not a version.
         */
        @Nullable
        public static Version parse(@Nullable String name) {
            if (name == null) return null;
            try {
                int number = Integer.parseInt(name.trim());
                return number < 0 ? null : new Version(number);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public int getNumber() {
            return number;
        }

        public int intValue() {
            return number;
        }

        @NonNull
        public String getName() {
            return String.valueOf(number);
        }

        @Override
        public int compareTo(@NonNull Version other) {
            return Integer.compare(number, other.number);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Version && ((Version) o).number == number;
        }

        @Override
        public int hashCode() {
            return number;
        }

        @Override
        public String toString() {
            return getName();
        }
    }
}
