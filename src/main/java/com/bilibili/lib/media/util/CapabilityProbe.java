/*
 * Static front for device capability queries that forwards each call to a single provider
 * installed with setProvider. Until a provider is installed, availability reads false and both
 * resolution lists read null.
 */
package com.bilibili.lib.media.util;

public class CapabilityProbe {
    public interface CapabilityProvider {
        boolean isAvailable();
        int[] getPrimaryResolutions();
        int[] getSecondaryResolutions();
    }

    private static CapabilityProvider provider;

    public static boolean isAvailable() {
        // Reading the field once into a local means the null check and the call use the same
        // provider, even if setProvider replaces it meanwhile.
        CapabilityProvider p = provider;
        return p != null && p.isAvailable();
    }

    public static int[] getPrimaryResolutions() {
        CapabilityProvider p = provider;
        return p != null ? p.getPrimaryResolutions() : null;
    }

    public static int[] getSecondaryResolutions() {
        CapabilityProvider p = provider;
        return p != null ? p.getSecondaryResolutions() : null;
    }

    public static void setProvider(CapabilityProvider p) {
        provider = p;
    }
}
