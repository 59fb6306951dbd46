/*
 * A mutable attribute container that can hand out its internal, parcelable form.
 */
package com.bilibili.lib.blrouter.internal.incubating

import com.bilibili.lib.blrouter.MutableAttributeContainer

interface AttributeProvider: MutableAttributeContainer {

    fun obtainAttributes(create: Boolean): InternalAttributeContainer
}
