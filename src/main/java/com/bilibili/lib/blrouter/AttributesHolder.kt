/*
 * Declares one read-only attribute container exposed by implementing types.
 */
package com.bilibili.lib.blrouter

/**
 * Attribute holder
 */
interface AttributesHolder {

    val attributes: AttributeContainer
}
