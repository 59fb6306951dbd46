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
 * Library-only static entry points that forward each call unchanged to PrefBundles. The $this$
 * parameter is the receiver the caller calls the function on.
 */
public final class PrefBundleKt {
    
    @NotNull
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Uri getConfigUri(@NotNull Context $this$configUri) {
        return PrefUris.getConfigUri($this$configUri);
    }

    /**
     * Writes the map's entries into the given bundle. It returns nothing, so the caller's bundle
     * is changed in place.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final void fillBundle(@NotNull Bundle $this$fillBundle, @NotNull Map<String, ?> data) {
        PrefBundles.fillBundle($this$fillBundle, data);
    }

    /**
     * The xToBundle wrappers accept a null receiver and are declared to return a nullable Bundle.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle boolToBundle(@Nullable Boolean $this$boolToBundle) {
        return PrefBundles.boolToBundle($this$boolToBundle);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle floatToBundle(@Nullable Float $this$floatToBundle) {
        return PrefBundles.floatToBundle($this$floatToBundle);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle intToBundle(@Nullable Integer $this$intToBundle) {
        return PrefBundles.intToBundle($this$intToBundle);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle longToBundle(@Nullable Long $this$longToBundle) {
        return PrefBundles.longToBundle($this$longToBundle);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle stringToBundle(@Nullable String $this$stringToBundle) {
        return PrefBundles.stringToBundle($this$stringToBundle);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Bundle setToBundle(@Nullable Set<?> $this$setToBundle) {
        return PrefBundles.setToBundle($this$setToBundle);
    }

    /**
     * Both the bundle and the key set may be null here, and the result may be null too.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Set<String> filterBundleKeys(@Nullable Bundle $this$filterBundleKeys, @Nullable Set<String> set) {
        return PrefBundles.filterBundleKeys($this$filterBundleKeys, set);
    }

    /**
     * Declared non-null even when the map argument is null. Callers can rely on getting a Bundle
     * back.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public static final Bundle mapToBundle(@Nullable Map<String, ?> $this$mapToBundle) {
        return PrefBundles.mapToBundle($this$mapToBundle);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public static final Map<String, Object> bundleToMap(@Nullable Bundle $this$bundleToMap) {
        return PrefBundles.bundleToMap($this$bundleToMap);
    }

    /**
     * setToArrayList and listToHashSet convert between the collection types in both directions,
     * with String elements on the result side.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public static final ArrayList<String> setToArrayList(@NotNull Set<?> $this$setToArrayList) {
        return PrefBundles.setToArrayList($this$setToArrayList);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public static final HashSet<String> listToHashSet(@NotNull ArrayList<?> $this$listToHashSet) {
        return PrefBundles.listToHashSet($this$listToHashSet);
    }

}
