package com.vallevan.lib.util

/**
 * A value that is meant only when condition holds.
 */
class ConditionResult<T>(val condition: Boolean, val value: T)
