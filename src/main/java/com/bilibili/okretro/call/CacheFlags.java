/*
 * Holds six cache bits plus an expiry value. Null-tolerant static predicates read them, and each
 * returns false for a null instance.
 */
package com.bilibili.okretro.call;

import androidx.annotation.Nullable;

public class CacheFlags {
    /**
     * The six flags occupy bits 1, 2, 4, 8, 16 and 32, which together make the 0x3f mask in
     * isUsable.
     */
    private static final int FLAG_CACHE = 1;
    private static final int FLAG_EXPIRING = FLAG_CACHE << 1;
    private static final int FLAG_STALE = FLAG_CACHE << 2;
    private static final int FLAG_EPHEMERAL = FLAG_CACHE << 3;
    private static final int FLAG_PERSISTENT = FLAG_CACHE << 4;
    private static final int FLAG_OFFLINE = FLAG_CACHE << 5;

    public int flags;
    /**
     * isTimed and isUsable only consider this when it is greater than 0.
     */
    public long expiry;

    public static boolean isUsable(@Nullable CacheFlags flags, boolean internetUseful) {
        if (flags == null) {
            return false;
        }
        int value = flags.flags;
        // Any nonzero low six bits return true regardless of internetUseful or expiry: flags=2
        // with expiry 0 fails the expiring check but passes the final mask, while flags=64 returns
        // false.
        if ((value & FLAG_CACHE) != 0 && internetUseful) {
            return true;
        }
        if ((value & FLAG_EXPIRING) != 0 && flags.expiry > 0) {
            return true;
        }
        // 任一缓存标识被设置即可用
        return (value & 0x3f) != 0;
    }


    public static boolean isForced(@Nullable CacheFlags flags) {
        if (flags == null) {
            return false;
        }
        return (flags.flags & FLAG_CACHE) != 0;
    }

    public static boolean isTimed(@Nullable CacheFlags flags) {
        if (flags == null) {
            return false;
        }

        // Expiry is checked before the bit, so the expiring flag with expiry 0 is not timed.
        if (flags.expiry <= 0) {
            return false;
        }
        return (flags.flags & FLAG_EXPIRING) != 0;
    }

    public static boolean isOffline(@Nullable CacheFlags flags) {
        if (flags == null) {
            return false;
        }
        return (flags.flags & FLAG_OFFLINE) != 0;
    }

    public static boolean isStale(@Nullable CacheFlags flags) {
        if (flags == null) {
            return false;
        }
        return (flags.flags & FLAG_STALE) != 0;
    }

    public static boolean isEphemeral(@Nullable CacheFlags flags) {
        if (flags == null) {
            return false;
        }


        return (flags.flags & FLAG_EPHEMERAL) != 0;
    }

    public static boolean isPersistent(@Nullable CacheFlags flags) {
        if (flags == null) {
            return false;
        }
        return (flags.flags & FLAG_PERSISTENT) != 0;
    }

}
