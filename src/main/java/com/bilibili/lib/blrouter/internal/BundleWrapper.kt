/*
 * Supplies the write path for the bundle wrapper. It adds a mutable flag that freeze turns off,
 * and it replaces the shared empty Bundle with a fresh one on the first write. The nested
 * copy-on-write subclass backs snapshot, letting a snapshot share the current Bundle until
 * something is written.
 */
package com.bilibili.lib.blrouter.internal

import android.os.Bundle

internal open class BundleWrapper(
    init: Bundle = Bundle.EMPTY,
    private var mutable: Boolean = true
) : AbstractBundleWrapper(init) {

    /**
     * Original and current are the same instance, so the snapshot's first write copies the Bundle.
     * The snapshot is mutable even when this wrapper is frozen.
     */
    override fun snapshot(): MutableBundleWrapper {
        return CopyOnWriteBundleWrapper(getRawBundle(), getRawBundle(), true)
    }

    /**
     * Once frozen, any write throws IllegalStateException, while reads keep working.
     */
    override fun getMutableBundle(): Bundle {
        check(mutable) { "Immutable!!" }
        var bundle = getRawBundle()
        // Bundle.EMPTY is shared, so it is never written to; a private Bundle replaces it on the
        // first write.
        if (bundle === Bundle.EMPTY) {
            bundle = Bundle()
            setBundle(bundle)
        }
        return bundle
    }

    /**
     * Copies the original bundle on the first write.
     */
    class CopyOnWriteBundleWrapper(
        private val original: Bundle,
        bundle: Bundle,
        mutable: Boolean
    ) : BundleWrapper(bundle, mutable) {

        /**
         * The super call does the mutability check and replaces the empty Bundle. If the result is
         * still the shared original, it is copied once. Later calls see the stored copy and skip
         * this step. An original of Bundle.EMPTY already comes back as a new Bundle, so it is not
         * copied.
         */
        override fun getMutableBundle(): Bundle {
            var bundle = super.getMutableBundle()
            if (bundle === original) {
                bundle = Bundle(bundle)
                setBundle(bundle)
            }
            return bundle
        }
    }

    /**
     * No shown member sets the flag back to true.
     */
    override fun freeze(): MutableBundleWrapper {
        mutable = false
        return this
    }

    override fun toString(): String {
        return "BundleWrapper(bundle=${getRawBundle()}, mutable=$mutable)"
    }
}
