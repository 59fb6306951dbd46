/*
 * Returns the expected player type, given whether the request is a preload.
 */
package tv.danmaku.biliplayerv2.service

interface IVideoPlayerTypeProvider {
    fun getExpectedPlayerType(preload: Boolean): Int
}
