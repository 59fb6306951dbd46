/*
 * Player service interface carrying a three-value playback state enum: none, live, playback.
 */
package app.core

import tv.danmaku.biliplayerv2.service.IPlayerService

interface PlayerStateService : IPlayerService {

    enum class PlaybackState {
        STATE_NONE, STATE_LIVE, STATE_PLAYBACK
    }
}
