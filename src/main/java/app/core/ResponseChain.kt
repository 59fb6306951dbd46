/*
 * Singly linked chain of route responses; a null next ends it.
 */
package app.core

import com.bilibili.lib.blrouter.RouteResponse

interface ResponseChain {
    val value: RouteResponse
    val next: ResponseChain?
}
