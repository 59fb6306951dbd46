/*
 * A LIFO stack that caps its size by dropping the oldest elements.
 */
package com.vallevan.lib

import java.util.LinkedList

/**
 * 可限制大小的栈
 */
class LimitSizeStack<E>(val maxSize: Int) {

    private var stack = LinkedList<E>()

    fun isEmpty() = stack.isEmpty()

    fun peek() = stack.peek()

    fun pop(): E = stack.pop()

    /**
     * 入栈，如果长度大于最大长度则出栈最后元素
     */
    fun push(e: E) {
        // push adds at the head and removeLast trims the tail; with maxSize 3, pushing a, b, c, d
        // leaves d, c, b, and with maxSize 0 the stack stays empty.
        stack.push(e)
        while (stack.size > maxSize)
            stack.removeLast()
    }

}
