/*
 * Copies a remote danmaku display config into local player settings and into the live danmaku
 * service. Nothing happens unless the remote config carries a danmaku player config. Each value is
 * saved under a settings key and is mostly pushed to the service as a single-element option array.
 * Numeric values are range-checked first, and an out-of-range value is skipped, leaving the old
 * setting in place. Speed goes through two steps: translateKVOSpeedToLocal turns the remote code
 * into a level, and ensureDanmakuSpeed turns that level into the factor that is saved.
 */
package tv.danmaku.biliplayerv2.service.kvo

import com.fenrafen.bilibili.tv.interfaces.dm.v1.DanmuPlayerViewConfig
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.IDanmakuService
import tv.danmaku.biliplayerv2.service.setting.IPlayerSettingService
import tv.danmaku.danmaku.external.DanmakuConfig
import tv.danmaku.videoplayer.core.api.log.PlayerLog

object PlayerKVOService {

    /**
     * A null danmakuSave keeps the stored save flag, while a non-null value also overwrites it, so
     * a later call with null reuses it.
     */
    fun applyKVOToLocal(
        playerConfig: DanmuPlayerViewConfig,
        danmakuSave: Boolean?,
        playerSettingService: IPlayerSettingService,
        danmakuService: IDanmakuService
    ) {
        if (playerConfig.hasDanmukuPlayerConfig()) {
            val danmuPlayerConfig = playerConfig.danmukuPlayerConfig
            PlayerLog.i("PlayerKVOService", "apply remote kvo config")

            // Example: danmakuSave null with a stored false gives isSaveDanmaku false, so danmaku
            // ends up shown.
            var isSaveDanmaku = danmakuSave ?: playerSettingService.getBoolean("danmaku_switch_save", false)
            if (danmakuSave != null) {
                playerSettingService.putBoolean("danmaku_switch_save", danmakuSave)
            }
            // With the save flag off, danmaku is always shown; only with it on does the stored
            // "danmaku_switch" (default true) decide.
            val danmakuSwitch = if (!isSaveDanmaku) {
                true
            } else {
                playerSettingService.getBoolean("danmaku_switch", true)
            }
            BLog.d(
                "PlayerKVOService",
                "danmakuSwitchSave=${isSaveDanmaku} danmakuSwitch=${danmakuSwitch}"
            )
            if (danmakuSwitch) {
                danmakuService.show(false)
            } else {
                danmakuService.hide(false)
            }
            // 个人屏蔽
            playerSettingService.putBoolean(
                key = "danmaku_use_default_config",
                danmuPlayerConfig.playerDanmakuUseDefaultConfig
            )

            // 智能推荐
            val recommandSwitchKVO = danmuPlayerConfig.playerDanmakuAiRecommendedSwitch
            playerSettingService.putBoolean(
                "pref_key_player_enable_danmaku_recommand_switch",
                recommandSwitchKVO
            )
            // The AI recommendation switch is both saved and applied right away, with no
            // validation.
            danmakuService.switchAiRecommendedSwitch(recommandSwitchKVO)

            // 智能屏蔽
            val recommandLevelKVO: Int = danmuPlayerConfig.playerDanmakuAiRecommendedLevel
            // Levels outside 1..10, for example 0, leave both the stored block level and the
            // service unchanged.
            if (recommandLevelKVO in 1..10) {
                playerSettingService.putInt(
                    key = "danmaku_block_level",
                    value = recommandLevelKVO
                )
                danmakuService.setAiBlockLevel(recommandLevelKVO)
            }
            val repeatKVO = danmuPlayerConfig.playerDanmakuBlockrepeat
            playerSettingService.putBoolean(
                key = "danmaku_duplicate_merging",
                repeatKVO
            )
            danmakuService.setDanmakuOptions(
                DanmakuConfig.DanmakuOptionName.DUPLICATE_MERGING,
                arrayOf(repeatKVO)
            )

            val topKVO = danmuPlayerConfig.playerDanmakuBlocktop
            playerSettingService.putBoolean("danmaku_block_top", topKVO)
            danmakuService.setDanmakuOptions(DanmakuConfig.DanmakuOptionName.BLOCK_TOP, arrayOf(topKVO))

            val scrollKVO = danmuPlayerConfig.playerDanmakuBlockscroll
            playerSettingService.putBoolean("danmaku_block_to_left", scrollKVO)
            danmakuService.setDanmakuOptions(
                DanmakuConfig.DanmakuOptionName.BLOCK_SCROLL,
                arrayOf(scrollKVO)
            )

            val bottomKVO = danmuPlayerConfig.playerDanmakuBlockbottom
            playerSettingService.putBoolean("danmaku_block_bottom", bottomKVO)
            danmakuService.setDanmakuOptions(
                DanmakuConfig.DanmakuOptionName.BLOCK_BOTTOM,
                arrayOf(bottomKVO)
            )

            val colorfulKVO = danmuPlayerConfig.playerDanmakuBlockcolorful
            playerSettingService.putBoolean("danmaku_block_colorful", colorfulKVO)
            danmakuService.setDanmakuOptions(
                DanmakuConfig.DanmakuOptionName.BLOCK_COLORFUL,
                arrayOf(colorfulKVO)
            )

            val specialKVO = danmuPlayerConfig.playerDanmakuBlockspecial
            playerSettingService.putBoolean("danmaku_block_special", specialKVO)
            danmakuService.setDanmakuOptions(
                DanmakuConfig.DanmakuOptionName.BLOCK_SPECIAL,
                arrayOf(specialKVO)
            )
            val alphaKVO = danmuPlayerConfig.playerDanmakuOpacity
            // Opacity is accepted only within 0.2 to 1.0 inclusive; for example 0.1 is ignored.
            if (alphaKVO >= 0.2f && alphaKVO <= 1.0f) {
                playerSettingService.putFloat(key = "danmaku_alpha_factor", alphaKVO)
                danmakuService.setDanmakuOptions(
                    DanmakuConfig.DanmakuOptionName.TRANSPARENCY,
                    arrayOf(alphaKVO)
                )
            }
            val scaleKVO = danmuPlayerConfig.playerDanmakuScalingfactor
            // Text scale is accepted only within 0.5 to 2.0 inclusive.
            if (scaleKVO >= 0.5f && scaleKVO <= 2.0f) {
                playerSettingService.putFloat(key = "danmaku_textsize_scale_factor", scaleKVO)
                danmakuService.setDanmakuOptions(
                    DanmakuConfig.DanmakuOptionName.TEXTSIZE_SCALE,
                    arrayOf(scaleKVO)
                )
            }
            val domainKVO = danmuPlayerConfig.playerDanmakuDomain
            // The domain is only saved here when within 0.25 to 2.0, yet the raw value, even out
            // of range, is still sent with the top distance below.
            if (domainKVO >= 0.25f && domainKVO <= 2.0f) {
                playerSettingService.putFloat(key = "danmaku_screen_domain", domainKVO)
            }
            val speedk = danmuPlayerConfig.playerDanmakuSpeed
            val speed = translateKVOSpeedToLocal(speedk)
            // Example: remote code 20 becomes level 8.5, which is saved as factor 1.3, while the
            // service receives 8.5 itself.
            playerSettingService.putFloat(key = "danmaku_duration_factor", ensureDanmakuSpeed(speed))
            danmakuService.setDanmakuOptions(
                DanmakuConfig.DanmakuOptionName.SCROLL_DURATION_FACTOR,
                arrayOf(speed)
            )
            val enableBlockListKVO = danmuPlayerConfig.playerDanmakuEnableblocklist
            // The keyword block flag is only saved; no service call follows.
            playerSettingService.putBoolean(key = "pref_key_player_enable_keywords_block", enableBlockListKVO)

            val danmukuTopDistance = danmuPlayerConfig.playerDanmukuTopDistance
            // Top distance is saved with no range check.
            playerSettingService.putInt("danmaku_top_distance",danmukuTopDistance)
            // This option takes two values in order: top distance, then screen domain.
            danmakuService.setDanmakuOptions(
                DanmakuConfig.DanmakuOptionName.DANMAKU_TOP_DISTANCE,
                arrayOf<Any>(danmukuTopDistance,domainKVO)
            )
        }
    }

    /**
     * Maps the five levels to duration factors: 4 gives 0.45, 5.5 gives 0.65, 7 gives 0.9, 8.5
     * gives 1.3 and 10 gives 1.6. Any other value, for example 6, comes back unchanged. The checks
     * use exact float equality, so they match the values translateKVOSpeedToLocal produces.
     */
    fun ensureDanmakuSpeed(speed: Float): Float {
        var speed = speed
        if (speed == 4f) {
            speed = 0.45f
        } else if (speed == 5.5f) {
            speed = 0.65f
        } else if (speed == 7f) {
            speed = 0.9f
        } else if (speed == 8.5f) {
            speed = 1.3f
        } else if (speed == 10f) {
            speed = 1.6f
        }
        return speed
    }


    fun translateKVOSpeedToLocal(local: Int): Float {
        // Unknown codes, for example 0 or 35, fall back to 7, the same level as code 30; higher
        // codes give lower levels, from 10 for code 10 down to 4 for code 50.
        var speed = 7f
        when (local) {
            10 -> {
                speed = 10f
            }
            20 -> {
                speed = 8.5f
            }
            30 -> {
                speed = 7.0f
            }
            40 -> {
                speed = 5.5f
            }
            50 -> {
                speed = 4f
            }
            else -> {}
        }
        return speed
    }

}
