/*
 * Builds an encoded and encrypted device payload from a local buvid and config maps, then passes
 * it with the access key from BiliIdManager to FingerprintSyncer. The single entry point must run
 * off the main thread.
 */
package app.core

import androidx.annotation.WorkerThread
import com.bilibili.lib.biliid.internal.fingerprint.sync.http.FingerprintSyncer
import com.bilibili.lib.biliid.utils.BiliIdManager

object BuvidSyncer {

    /**
     * 发起指纹同步请求，运行在工作线程中：
     * 1. 从 BiliIdManager 取得请求所需的字符串。
     * 2. 通过 BuvidEncoder 对 buvid 与原始数据进行编码。
     * 3. 由 PayloadEncryptor 处理编码结果，得到两项字符串。
     * 4. 两项均非空白时，调用 FingerprintSyncer 发起同步。
     */
    @JvmStatic
    @WorkerThread
    fun syncBuvid(
        buvidLocal: String,
        raw: ConfigMaps,
        cb: (String) -> Unit
    ) {
        val ak = BiliIdManager.getInstance()!!.accessKey
        val pair = PayloadEncryptor.encryptPayload(BuvidEncoder.encodeDeviceInfo(buvidLocal, raw))

        val (payload, timestamp) = pair.first to pair.second
        // On a blank payload or timestamp the method returns quietly, and cb is never called.
        if (payload.isBlank() || timestamp.isBlank()) {
            return
        }

        FingerprintSyncer.uploadFingerprint(ak, payload, timestamp, cb)
    }
}
