/*
 * Decides what the player should try after a playback error, choosing among three slots: slot 0 is
 * a type 2 player with hardware decoding; slot 1 is a type 2 player with software decoding, forced
 * to H264 at qn 32; slot 2 is a type 1 player. setCursor maps the starting player code to a slot
 * and calls reset, which marks which slots count as used. findCard stays on the current slot until
 * retryCount exceeds 2 or the error is in the blocked list, and then moves to the first unused
 * slot. switchCount rises on each accepted findCard and picks the retry interval in getLastUpdate.
 */
package app.core

import android.util.SparseArray
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfigV2
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class RetryStrategyDelegate : PlayCardProvider {
    companion object {
        private const val TAG = "RetryStrategyDelegate"
        private val fallbackRetryCodes = arrayOf(
                "-10000_10300"
        )
        private val fallbackBlockedCodes = arrayOf(
                "40400_3",
                "-110_-2002", "-10000_10116", "-10000_10200"
        )
    }
    /**
     * Counts consecutive retries on the same slot and drops back to 0 when findCard changes slot.
     */
    private var retryCount = 0
    /**
     * Counts accepted findCard calls since the last reset and is used as the index into the
     * retry-interval list.
     */
    private var switchCount = 0
    private var currentPlayer = 0
    private var initialPlayerType = 0
    /**
     * Maps slot to used flag for keys 0 to 2, which resetPlayerState fills and findCard updates.
     * Because the keys are contiguous, a position is also a slot number. The map is empty until
     * reset runs, and while it is empty no switch finds a slot.
     */
    private val playerUsed = SparseArray<Boolean>(3)

    override fun findCard(what: Int, extra: Int, curQn: Int, curCodec: Int): PlayerConfig? {
        PlayerLog.e(
                TAG,
                "getRetryParams(), what=$what, extra=$extra, currentPlayer: $currentPlayer, count:$retryCount"
        )

        // Error 40403, and error -1004 with extra -2001, are never retried.
        if (!shouldRetry(what, extra)) {
            return null
        }

        // -1 means every slot is already used, so the caller gets null.
        val player = nextPlayerIndex(what, extra)
        if (player == -1) {
            return null
        }

        val builder = PlayerConfig.Builder()

        playerUsed.put(player, true)
        // For example, starting on slot 0, calls one to three stay there with retryCount 1, 2 and
        // 3. Call four then moves to the first unused slot, and retryCount returns to 0.
        if (currentPlayer != player) {
            retryCount = 0
        } else {
            ++retryCount
        }
        ++switchCount
        currentPlayer = player

        // Extra 10111 or 10115 forces H264 on whichever slot is chosen.
        if (extra == 10111 || extra == 10115) {
            builder.setForceH264(true)
        }

        // Only what -10000 with extra 10300 lowers quality one step, so qn 80 becomes 64.
        if (isFallbackCode(what, extra)) {
            builder.setRetryQn(halveRate(curQn))
        }

        when (player) {
            0 -> {
                builder.setPlayerType(2)
                builder.setHwEnabled(true)

                PlayerLog.e(TAG, "ijk硬解..")
            }
            // Slot 1 sets qn 32 after the step-down above, so this value replaces halveRate's
            // result.
            1 -> {
                builder.setPlayerType(2)
                builder.setHwEnabled(false)
                builder.setForceH264(true)
                builder.setRetryQn(32)

                PlayerLog.e(TAG, "ijk软解..")
            }
            2 -> {

                builder.setPlayerType(1)

                PlayerLog.e(TAG, "系统播放器..")
            }
            else -> {
                PlayerLog.e(TAG, "error player type")
                return null
            }
        }

        // curCodec goes through toPlayerCode: 2 becomes 3, 3 becomes 0, and any other value
        // becomes null.
        val drmType = curCodec
        builder.setDrmType(toPlayerCode(drmType))

        return builder.build()
    }

    private fun toPlayerCode(drmType: Int): Int? {
        return when (drmType) {
            2 -> 3
            3 -> 0
            else -> null
        }
    }

    /**
     * Used by setCursor: player code 2 maps to slot 0, code 3 to slot 1, and any other code to
     * slot 2.
     */
    private fun toPlayerType(playerCode: Int): Int {
        return when (playerCode) {
            2 -> 0
            3 -> 1
            else -> 2
        }
    }

    private fun nextPlayerIndex(what: Int, extra: Int): Int {
        if (retryCount > 2 || isIgnoredError(what, extra)) {
            // Slots are scanned in the order 0, 1, 2, so a blocked error on slot 2 can fall back
            // to slot 0 if that slot is still unused.
            for (i in 0 until playerUsed.size()) {
                if (!playerUsed.valueAt(i)) {
                    return i
                }
            }
            return -1
        }

        return currentPlayer
    }

    /**
     * Steps qn down one level along this ladder; 16 and unlisted values stay as they are.
     */
    private fun halveRate(qn: Int): Int {
        return when (qn) {
            32 -> 16
            64 -> 32
            80 -> 64
            112 -> 80
            120 -> 112
            127 -> 120
            else -> qn
        }
    }

    private fun isIgnoredError(what: Int, extra: Int): Boolean {
        // Codes are matched as what_extra; what -110 with extra -2002 gives "-110_-2002".
        val errorCode = "${what}_$extra"
        return fallbackBlockedCodes.contains(errorCode)
    }

    private fun isFallbackCode(what: Int, extra: Int): Boolean {
        val errorCode = "${what}_$extra"
        return fallbackRetryCodes.contains(errorCode)

    }

    private fun shouldRetry(what: Int, extra: Int): Boolean {
        if(what == 40403){
            return false
        } else if(what == -1004 && extra == -2001){
            return false
        }

        return true
    }

    override fun getLastUpdate(): Long {
        var index = switchCount
        // The setting is a comma-separated list of intervals, such as "0,2,5". With it,
        // switchCount 1 gives 2 and switchCount 7 is clamped to the last entry, 5.
        val retryInterval = ConfigManager.config().get("player.retry_interval", "") as String?
        return retryInterval
                ?.trim()
                ?.takeIf { it.isNotEmpty() }?.let { interval ->
                    val interValList = interval.split(',')
                    val count = interValList.count()
                    if (count <= index) {
                        index = count - 1
                    }

                    if (index < 0) {
                        return 0
                    }

                    // A non-numeric entry gives 0, and a missing or blank setting also gives 0.
                    try {
                        interValList[index].trim().toLong()
                    } catch (e: Exception) {
                        0L
                    }
                } ?: 0
    }

    override fun setCursor(cardCode: Int) {
        // Sets the starting slot, clears the counters and rebuilds the used flags through reset.
        initialPlayerType = toPlayerType(cardCode)
        reset()
    }

    override fun reset() {
        retryCount = 0
        switchCount = 0
        currentPlayer = initialPlayerType

        resetPlayerState()
    }

    private fun resetPlayerState() {
        playerUsed.clear()
        // If remote config turns hardware fallback off, slot 1 is pre-marked used, so switching
        // never picks it.
        val enableHwFallback = AppRemoteConfigV2.getBoolean("enable_hw_fallback", true)
        // Only the starting slot is marked used; for example, setCursor(3) starts on slot 1 and
        // leaves slots 0 and 2 free.
        playerUsed.put(0, initialPlayerType == 0)

        if (enableHwFallback) {
            playerUsed.put(1, initialPlayerType == 1)
        } else {
            playerUsed.put(1, true)
        }

        playerUsed.put(2, initialPlayerType == 2)
    }

}
