/*
 * Adds a typed read of the current playable params to IVideosPlayDirectorService, checking the
 * requested class before the cast.
 */
package tv.danmaku.biliplayerv2.service

import tv.danmaku.videoplayer.core.api.log.PlayerLog

inline fun <reified T : Video.PlayableParams> IVideosPlayDirectorService.getCurrentTvPlayableParams(): T? {
    // T must extend Video.PlayableParams directly, so a class two levels below it fails here; a
    // wrong but passing type just casts to null.
    if (T::class.java.superclass != Video.PlayableParams::class.java) {
        PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${T::class.java}")
        throw IllegalArgumentException("current param is not Video.PlayableParams")
    }
    return currentPlayableParamsV2 as? T
}
