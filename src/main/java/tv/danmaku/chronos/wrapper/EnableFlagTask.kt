/*
 * Shared runnable that, each time it runs, turns the playback timer's enabled flag back on.
 */
package tv.danmaku.chronos.wrapper

internal class EnableFlagTask private constructor() : Runnable {

    override fun run() {
        PlaybackTimer.instance.setEnabled(true)
    }

    companion object {

        @JvmField
        val instance = EnableFlagTask()

    }

}
