/*
 * Performance data that exposes an optional error text and can duplicate itself.
 */
package tv.danmaku.videoplayer.core.api

interface IPerfParams {

    fun getError(): String?

    fun clone(): IPerfParams
}
