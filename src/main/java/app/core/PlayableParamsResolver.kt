/*
 * Contract for deriving a PlaybackTiming from playable params; the result may be null.
 */
package app.core

import tv.danmaku.biliplayerv2.service.Video

interface PlayableParamsResolver {
    fun resolveSource(playableParams: Video.PlayableParams): PlaybackTiming?
}
