/*
 * Wraps an audio entity, copying its start and end frames as Ints and using 0 for any frame the
 * entity leaves unset.
 */
package app.core

import com.opensource.svgaplayer.proto.AudioEntity

class AudioItemInfo(
        audioItem: AudioEntity
) {
    val startFrame: Int = audioItem.startFrame?.toInt() ?: 0
    val endFrame: Int = audioItem.endFrame?.toInt() ?: 0
    /**
     * Not filled from the entity, so both times stay null until a caller assigns them.
     */
    var startTime: Int? = null
    var totalTime: Int? = null

    init {
        // read from the entity but not kept
        audioItem.audioKey
        audioItem.startTime?.toInt()
        audioItem.totalTime?.toInt()
    }
}
