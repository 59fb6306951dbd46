/*
 * Routes an activity result by its request code either to the player or into a media cache clear
 * followed by a replay of the current video. It returns true for every request code it recognises
 * and false for any other.
 */
package com.galrator.tv.yst.player.secondary

import android.app.Activity
import android.content.Intent
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import tv.danmaku.biliplayerv2.cache.IMediaCacheManager

object ActivityResultHandler {
    /**
     * 处理页面返回结果，已处理时返回 true
     */
    fun handleActivityResult(
        player: ICompatiblePlayer?,
        videoPrimary: IVideoPrimary,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        model: DetailApiModel? = null
    ): Boolean {
        // Integer division truncates, so a player progress of 65400 gives 65 and a null player
        // gives 0. It is read once, before any branch, and every replay below that passes progress
        // uses this value.
        val progress = (player?.getProgress() ?: 0) / 1000
        when (requestCode) {
            // These codes go to the player unchanged and count as handled whatever the result code
            // is.
            12342, 1011, 1006 -> {
                player?.onActivityResult(requestCode, resultCode, intent)
                return true
            }

            // Only RESULT_OK replays, with rebuild false, at the saved progress. Any other result
            // is still reported as handled.
            1003 -> {
                if (resultCode == Activity.RESULT_OK) {
                    IMediaCacheManager.Factory.INSTANCE.clear()
                    videoPrimary.replayCurrentVideo(false, progress = progress)
                }
                return true
            }

            // On RESULT_OK this rebuilds without passing progress. Any other result goes to the
            // player instead.
            1009 -> {
                if (resultCode == Activity.RESULT_OK) {
                    IMediaCacheManager.Factory.INSTANCE.clear()
                    videoPrimary.replayCurrentVideo(true)
                } else {
                    player?.onActivityResult(requestCode, resultCode, intent)
                }
                return true
            }

            1007, 1008 -> {
                if (resultCode == Activity.RESULT_OK) {
                    IMediaCacheManager.Factory.INSTANCE.clear()
                    videoPrimary.replayCurrentVideo(true, progress = progress)
                }
                return true
            }

            // A result code of 200 is accepted as well as RESULT_OK, and it triggers the same
            // rebuild with the spmid and the saved progress.
            1002 -> {
                // 单点付费页面返回到当前视频
                if (resultCode == Activity.RESULT_OK || resultCode == 200) {
                    IMediaCacheManager.Factory.INSTANCE.clear()
                    videoPrimary.replayCurrentVideo(true, "ott-vip.single-pay.0.0", progress)
                }

                return true
            }

            1004 -> {
                //直播、点播切换4K分辨率
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    IMediaCacheManager.Factory.INSTANCE.clear()
                    // A missing extra gives -1, which skips the quality change, but the replay and
                    // show4kWidget still run with that index.
                    val selectedIndex = intent.getIntExtra("selected_index", -1)
                    if (selectedIndex >= 0) {
                        player?.changeQuality(selectedIndex)
                    }
                    videoPrimary.replayCurrentVideo(true, "ott-vip.ott-member.0.0", progress)
                    player?.show4kWidget(selectedIndex)
                }
                return true
            }
        }

        // Any request code not listed above falls through to false, so the caller knows the result
        // was not consumed.
        return false
    }
}
