/*
 * Connects the mod client's update callbacks to the coroutine that ModResourceHelper suspends. The
 * helper passes in the continuation, the resource name, the wanted version, and the resource that
 * was read before the download. onSuccess and onFail are the only methods that resume. Both check
 * cont.isActive first, because resuming a continuation that is cancelled or already resumed is not
 * allowed. Progress, preparing, verifying, pool and removal events go on to ModClientNotifier or
 * ModResourceClientHelper and never touch the continuation.
 */
package app.core

import com.bilibili.lib.mod.ModClientNotifier
import com.bilibili.lib.mod.ModErrorCode
import com.bilibili.lib.mod.ModResource
import com.bilibili.lib.mod.ModResourceClient
import com.bilibili.lib.mod.ModResourceClientHelper
import com.bilibili.lib.mod.ModUpdateInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import tv.danmaku.android.log.BLog

/**
 * Resumes cont once, from onSuccess on update or onFail on download error. Either path falls back to resource
 * when it is available.
 */
class ModResourceCallback(
    private val cont: CancellableContinuation<Result<ModResource>>,
    private val resName: String,
    private val expectedVersion: String,
    private val resource: ModResource,
) : ModResourceClient.UpdateCallback {
    override fun onSuccess(mod: ModResource) {
        // isActive turns false once the coroutine is cancelled or resumed, so a late or repeated
        // callback returns here.
        if (!cont.isActive) return
        val version = mod.modVersion

        // Availability of the delivered mod is the only test; expectedVersion appears only in the
        // log text.
        if (mod.isAvailable) {
            BLog.i(
                "DynamicModResourceHelper",
                "update modeRes success, name = ${mod.modName}, version = $version"
            )
            cont.resume(Result.success(mod))
        } else {
            BLog.e(
                "DynamicModResourceHelper",
                "$resName load failed: version not match, need $expectedVersion, got $version"
            )
            // Falls back to the resource read before the download. If that is unavailable too, the
            // caller gets a failure Result, not an exception.
            if (resource.isAvailable) {
                cont.resume(Result.success(resource))
            } else {
                cont.resume(Result.failure(RuntimeException("Mod resource load failed!")))
            }
        }
    }

    override fun onFail(request: ModDownloadRequest?, error: ModErrorCode?) {
        // The notifier runs before the isActive check, so it is told even when the coroutine is
        // already gone.
        ModClientNotifier.onUpdateResult(this, request, error)
        if (!cont.isActive) return
        // error may be null; errno and version then print as "null" in the message.
        val version = error?.modVersion
        val errorMsg =
            "$resName load failed: download failed, errorCode ${error?.errno}, modVersion $version"
        BLog.e("DynamicModResourceHelper", errorMsg)
        if (resource.isAvailable) {
            cont.resume(Result.success(resource))
        } else {
            cont.resume(Result.failure(RuntimeException(errorMsg)))
        }
    }

    override fun onProgress(request: ModDownloadRequest?, info: ModUpdateInfo?) {
        ModResourceClientHelper.onUpdate(this, request, info)
    }

    override fun onMeetUpgradeCondition(poolName: String, modName: String) {
        ModClientNotifier.onPoolChanged(this, poolName, modName)
    }

    override fun onPreparing(request: ModDownloadRequest?) {
        ModResourceClientHelper.onStart(this, request)
    }

    override fun onVerifying(request: ModDownloadRequest?) {
        ModResourceClientHelper.onFinish(this, request)
    }

    override fun onRemove(poolName: String, modName: String) {
        ModClientNotifier.onModChanged(this, poolName, modName)
    }


    override fun isCancelled(): Boolean {
        return ModResourceClientHelper.isEnabled(this)
    }

}
