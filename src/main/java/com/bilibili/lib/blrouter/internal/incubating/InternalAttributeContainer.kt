/*
 * An attribute container that can be parcelled, turned back into a mutable provider through
 * toBuilder, or read as a plain string map.
 */
package com.bilibili.lib.blrouter.internal.incubating

import android.os.Parcelable
import com.bilibili.lib.blrouter.AttributeContainer

interface InternalAttributeContainer : AttributeContainer, Parcelable {

    fun toBuilder(): AttributeProvider

    /**
     * Converts this to a [Map].
     */
    fun asMap(): Map<String, String>
}
