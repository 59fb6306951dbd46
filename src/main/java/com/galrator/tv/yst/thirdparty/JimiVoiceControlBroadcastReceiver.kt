/*
 * Receives voice-control broadcasts with action com.xgimi.voice.control and turns the cmd_ex extra
 * into calls on a PlayerVoiceController. The receiver creates that controller itself. The player
 * container and player controller reach it only through the two bind methods, so they must be
 * bound before commands can act on a player. Each command reads its own extras, with missing
 * integers read as 0. Unknown commands and other actions are ignored. quit_play is handled the
 * same way as exit_full_screen, by leaving full screen.
 */
package com.galrator.tv.yst.thirdparty

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galrator.tv.yst.player.base.IPlayerController
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.IPlayerContainer

/**
处理语音控制广播, 转发给播放器。
 */
class JimiVoiceControlBroadcastReceiver : BroadcastReceiver() {

    companion object {

    }
    /**
     * Created once with the receiver. Both bind methods forward to it, so binding one part leaves
     * the other as it was.
     */
    private var voiceController: PlayerVoiceController? = PlayerVoiceController()
    fun bindPlayerContainer(container: IPlayerContainer?) {
        voiceController?.setPlayerContainer(container)
    }
    fun bindPlayerController(controller: IPlayerController?) {
        voiceController?.setPlayerController(controller)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action skips all handling.
        if (intent?.action == "com.xgimi.voice.control") {
            val command = intent.getStringExtra("cmd_ex")
            // The log line includes this receiver's toString, which shows which instance got the
            // broadcast.
            BLog.ifmt("jimi", "JimiReceiver#onReceive(). action=${intent?.action}, command=${command}. in object: $this")

            when (command) {
                // 视频控制:
                "pause_play" -> voiceController?.pausePlayback()
                "play" -> voiceController?.resumePlayback()
                "seek" -> {
                    // A missing time extra reads as 0, so seek then goes to position 0. The value
                    // is passed on unchanged, widened to Long.
                    val time = intent.getIntExtra("time", 0)
                    voiceController?.seekAbsolute(time.toLong())
                }
                "fast_forward" -> {
                    val time = intent.getIntExtra("time", 0)
                    // Forward and backward both use seekRelative and differ only in sign: time=10
                    // gives +10 here and -10 below.
                    voiceController?.seekRelative(time.toLong())
                }
                "fast_backward" -> {
                    val time = intent.getIntExtra("time", 0)
                    voiceController?.seekRelative(-time.toLong())
                }

                "definition_play" -> {
                    val definition = intent.getStringExtra("definition")
                    // "higher" and "lower" step the quality. Any other value is used as a
                    // resolution name, and a missing extra does nothing.
                    if ("higher" == definition) {
                        voiceController?.switchToHigherQuality()
                    } else if ("lower" == definition) {
                        voiceController?.switchToLowerQuality()
                    } else if (definition != null) {
                        voiceController?.setResolution(definition)
                    }
                }
                "speed_play" -> {
                    val speed = intent.getStringExtra("speed") ?: return
                    try {
                        // A missing speed extra does nothing. A numeric 0 is treated as normal
                        // speed 1.0.
                        var parsedSpeed = speed.toFloat()
                        if (parsedSpeed == 0F) {
                            parsedSpeed = 1.0F
                        }
                        voiceController?.setPlaybackSpeed(parsedSpeed)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        // Non-numeric text lands in this branch after its stack trace is printed.
                        // "higher" speeds up, "lower" slows down, and any other text is ignored.
                        if ("higher" == speed) {
                            voiceController?.speedUp()
                        }
                        if ("lower" == speed) {
                            voiceController?.slowDown()
                        }
                    }
                }

                // 分集控制:
                "play_episodes" -> {
                    val index = intent.getIntExtra("video_index", 0)
                    // Zero, which is also what a missing extra gives, is skipped. Positive and
                    // negative indices are both forwarded unchanged.
                    if (index > 0) {
                        voiceController?.playEpisode(index)
                    }
                    if (index < 0) {
                        voiceController?.playEpisode(index)
                    }
                }
                "play_next_episodes" -> {
                    // 选集-下一集
                    voiceController?.playNextVideo()
                }
                "play_last_episodes" -> {
                    // 选集-上一集
                    voiceController?.playPreviousVideo()
                }

                // 视频收藏
                "collection" -> {
                    // 收藏视频
                    voiceController?.collectVideo(true)
                }
                "cancel_collection" -> {
                    // 取消收藏
                    voiceController?.collectVideo(false)
                }

                // 窗口管理:
                "full_screen" -> {
                    // 全屏播放
                    voiceController?.setFullScreen(true)
                }
                "exit_full_screen" -> {
                    // 退出全屏播放
                    voiceController?.setFullScreen(false)
                }
                "quit_play" -> {
                    // 退出全屏播放
                    voiceController?.setFullScreen(false)
                }
            }
        }
    }
}
