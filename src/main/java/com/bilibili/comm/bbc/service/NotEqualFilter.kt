/*
 * Predicate that is true for anything except element itself, compared by reference (!==) rather
 * than equals.
 */
package com.bilibili.comm.bbc.service

class NotEqualFilter(private val element: Any?) : (Any?) -> Boolean {

    override operator fun invoke(other: Any?): Boolean {
        return other !== this.element
    }
}
