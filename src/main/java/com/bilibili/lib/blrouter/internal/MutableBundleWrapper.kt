package com.bilibili.lib.blrouter.internal

import android.os.Bundle
import com.bilibili.lib.blrouter.MutableBundleLike

internal interface MutableBundleWrapper : MutableBundleLike {

    /**
     * Marks the wrapper read-only and returns it for chaining.
     */
    fun freeze(): MutableBundleWrapper

    /**
     * Returns a copy-on-write wrapper: writes go to a copy and leave the current Bundle untouched.
     */
    fun snapshot(): MutableBundleWrapper

    fun setBundle(bundle: Bundle)

    /**
     * May lazily initialize
     */
    fun getMutableBundle(): Bundle

    /**
     * Plain read access that never allocates or copies.
     */
    fun getRawBundle(): Bundle
}
