/*
 * Static, library-restricted entry points that each pass their arguments straight through to
 * PrefUris or PrefBundles and return that result unchanged, with no logic of their own. All
 * conversion between Bundles, maps, sets, lists and the config Uri lives in the target methods, so
 * any change in behavior belongs there rather than here.
 */
package com.bilibili.xpref;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Library-only static entry points that forward each call unchanged to PrefBundles. The first
 * parameter is the receiver the caller calls the function on.
 */
public final class PrefBundleKt {
    
    @NotNull
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Uri getConfigUri(@NotNull Context context) {
        // Unlike the other methods here, this one forwards to PrefUris rather than PrefBundles.
        return PrefUris.getConfigUri(context);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final void fillBundle(@NotNull Bundle bundle, @NotNull Map<String, ?> data) {
        PrefBundles.fillBundle(bundle, data);
    }

    /**
     * The boxed parameter and nullable return let a null value reach boolToBundle unchanged; what
     * a null yields is decided there, and the same holds for the other value-to-Bundle methods
     * below.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle boolToBundle(@Nullable Boolean value) {
        return PrefBundles.boolToBundle(value);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle floatToBundle(@Nullable Float value) {
        return PrefBundles.floatToBundle(value);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle intToBundle(@Nullable Integer value) {
        return PrefBundles.intToBundle(value);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle longToBundle(@Nullable Long value) {
        return PrefBundles.longToBundle(value);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle stringToBundle(@Nullable String value) {
        return PrefBundles.stringToBundle(value);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle setToBundle(@Nullable Set<?> set) {
        return PrefBundles.setToBundle(set);
    }

    /**
     * Both arguments may be null here, and the nullable result is whatever filterBundleKeys
     * returns for them.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Set<String> filterBundleKeys(@Nullable Bundle bundle, @Nullable Set<String> set) {
        return PrefBundles.filterBundleKeys(bundle, set);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public static final Bundle mapToBundle(@Nullable Map<String, ?> map) {
        return PrefBundles.mapToBundle(map);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public static final Map<String, Object> bundleToMap(@Nullable Bundle bundle) {
        return PrefBundles.bundleToMap(bundle);
    }

    /**
     * setToArrayList and listToHashSet require non-null arguments, unlike the other collection
     * bridges, which accept null.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public static final ArrayList<String> setToArrayList(@NotNull Set<?> set) {
        return PrefBundles.setToArrayList(set);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public static final HashSet<String> listToHashSet(@NotNull ArrayList<?> list) {
        return PrefBundles.listToHashSet(list);
    }

}
