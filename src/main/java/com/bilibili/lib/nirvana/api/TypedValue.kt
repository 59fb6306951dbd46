/*
 * Base class taking a type string it does not keep.
 */
package com.bilibili.lib.nirvana.api

/**
 * type is a constructor parameter only, not a property.
 */
abstract class TypedValue<T : Any>(type: String)
