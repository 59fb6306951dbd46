package com.galrator.tv.yst.ui.setting

import android.content.Context
import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import com.bilibili.lib.blconfig.ConfigManager
import com.galrator.tv.yst.R
import com.galrator.tv.yst.boss.BossUploadHelper
import com.galrator.tv.yst.boss.IBossUploadListener
import com.galrator.tv.yst.ui.base.BaseActivity
import java.io.File

/**
 * The player self-test (route /playerLab): checks, case by case, whether the device decodes the
 * formats the player asks for, then uploads the report through the BOSS upload and shows the
 * outcome.
 */
class PlayerDetectionActivity : BaseActivity() {
    private lateinit var caseTitle: TextView
    private lateinit var countdown: TextView
    private val report = StringBuilder()

    override fun getContentLayoutId(): Int = R.layout.activity_player_lab_root

    override fun continueCreate(savedInstanceState: Bundle?) {
        caseTitle = findViewById(R.id.lab_case_title)!!
        countdown = findViewById(R.id.lab_countdown)!!
        report.append("model=").append(Build.MODEL).append(" sdk=").append(Build.VERSION.SDK_INT).append('\n')
        runCase(0)
    }

    // One case a frame, so each title shows while the rest count down.
    private fun runCase(index: Int) {
        if (isFinishing) return
        if (index >= CASES.size) {
            upload()
            return
        }
        val (name, mime, height) = CASES[index]
        caseTitle.text = name
        countdown.text = (CASES.size - index).toString()
        report.append(name).append('=').append(if (isSupported(mime, height)) "ok" else "fail").append('\n')
        caseTitle.post { runCase(index + 1) }
    }

    private fun upload() {
        countdown.text = ""
        caseTitle.setText(R.string.player_detection_uploading)
        val file = File(cacheDir, "player_detection.txt")
        file.writeText(report.toString())
        BossUploadHelper.uploadFiles(this, cacheDir.absolutePath, listOf(file), object : IBossUploadListener {
            override fun onFailed() {
                runOnUiThread { caseTitle.setText(R.string.player_detection_upload_failed) }
            }

            override fun onSuccess(url: String?) {
                runOnUiThread { caseTitle.setText(R.string.player_detection_upload_done) }
            }
        })
    }

    companion object {
        private val CASES = listOf(
            Triple("H.264", "video/avc", 1080),
            Triple("H.265", "video/hevc", 1080),
            Triple("AV1", "video/av01", 1080),
            Triple("4K H.265", "video/hevc", 2160),
        )

        /** Whether the remote switch turns the feedback screen's first entry into this self-test. */
        @JvmStatic
        fun isPlayerDetectionEnabled(): Boolean = ConfigManager.ab().get("ott_player_detection", false) == true

        @JvmStatic
        fun start(context: Context?) {
            context?.startActivity(Intent(context, PlayerDetectionActivity::class.java))
        }

        /** Whether a decoder of the device takes [mime] at 16:9 up to [height] lines. */
        fun isSupported(mime: String, height: Int): Boolean {
            return MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info: MediaCodecInfo ->
                !info.isEncoder && info.supportedTypes.any { it.equals(mime, true) } &&
                    info.getCapabilitiesForType(mime).videoCapabilities?.isSizeSupported(height * 16 / 9, height) == true
            }
        }
    }
}
