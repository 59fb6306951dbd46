/*
 * Queries a DanmakuInfo list asynchronously, passing a Boolean and the list to a callback.
 */
package app.core

interface AsyncQueryApi {
    fun queryList(count: Int, resultCallback: (Pair<Boolean, List<DanmakuInfo>>) -> Unit)

    fun setListener(rasterizeCallback: DanmakuRasterizer?)
}
