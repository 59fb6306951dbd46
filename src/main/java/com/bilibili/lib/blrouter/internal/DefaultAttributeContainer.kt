/*
 * Holds string attributes behind a read-only Map and can cross process boundaries as a Parcelable;
 * toBuilder hands the map to MapAttributeContainer for edits, and EMPTY is one shared empty
 * instance.
 */
package com.bilibili.lib.blrouter.internal

import android.os.Parcel
import android.os.Parcelable
import com.bilibili.lib.blrouter.internal.incubating.AttributeProvider
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer

class DefaultAttributeContainer : AbstractAttributeContainer, InternalAttributeContainer {

    private val attributeMap: Map<String, String>

    override val attributesMap: Map<String, String>
        get() = attributeMap

    constructor(attributesMap: Map<String, String>) {
        // Keeps the map by reference, so later changes to a mutable map passed in show through
        // attributesMap and asMap.
        this.attributeMap = attributesMap
    }

    override fun toBuilder(): AttributeProvider {
        return MapAttributeContainer(attributesMap)
    }

    constructor(parcel: Parcel) {
        // Reads back the map written by writeToParcel; with a null class loader the framework's
        // default loader is used, which covers String keys and values.
        attributeMap = mutableMapOf<String, String>().also {
            parcel.readMap(it, null)
        }
    }

    override fun asMap(): Map<String, String> = attributeMap

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeMap(attributesMap)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DefaultAttributeContainer> {

        override fun createFromParcel(parcel: Parcel): DefaultAttributeContainer {
            return DefaultAttributeContainer(parcel)
        }

        override fun newArray(size: Int): Array<DefaultAttributeContainer?> {
            return arrayOfNulls(size)
        }

        @JvmField
        val EMPTY = DefaultAttributeContainer(emptyMap())

        fun empty() = EMPTY
    }

}
