package tv.danmaku.biliplayerv2.service

/**
 * Hears the play position while the video plays (milliseconds), with the buffered share (0..1).
 */
interface IProgressObserver {
    fun onProgressChanged(position: Int, duration: Int, bufferedPercentage: Float)
}
