package app.core

import com.bilibili.lib.mod.ModResource
import com.bilibili.lib.mod.ModResourceClient
import com.bilibili.lib.mod.h0
import com.bilibili.lib.mod.k0
import com.bilibili.lib.mod.m0
import com.bilibili.lib.mod.n0
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import tv.danmaku.android.log.BLog

/**
 * Resumes cont once, from b on update or c on download error. Either path falls back to resource
 * when it is available.
 */
class ModResourceCallback(
    private val cont: CancellableContinuation<Result<ModResource>>,
    private val resName: String,
    private val expectedVersion: String,
    private val resource: ModResource,
) : ModResourceClient.b {
    override fun b(mod: ModResource) {
        // Skips the resume if the coroutine was cancelled or already resumed, since resuming an
        // already resumed continuation throws.
        if (!cont.isActive) return
        val version = mod.modVersion

        if (mod.isAvailable) {
            BLog.i(
                "DynamicModResourceHelper",
                "update modeRes success, name = ${mod.modName}, version = $version"
            )
            // Any available version is accepted. expectedVersion only appears in the failure log.
            cont.resume(Result.success(mod))
        } else {
            BLog.e(
                "DynamicModResourceHelper",
                "$resName load failed: version not match, need $expectedVersion, got $version"
            )
            // The resource held before the update is preferred over failing.
            if (resource.isAvailable) {
                cont.resume(Result.success(resource))
            } else {
                cont.resume(Result.failure(RuntimeException("Mod resource load failed!")))
            }
        }
    }

    override fun c(request: DownloadRequest?, error: h0?) {
        // The default handler runs before the isActive check, so it runs even after cancellation.
        n0.a(this, request, error)
        if (!cont.isActive) return
        // error may be null, in which case the code and version print as null.
        val version = error?.b()
        val errorMsg =
            "$resName load failed: download failed, errorCode ${error?.a()}, modVersion $version"
        BLog.e("DynamicModResourceHelper", errorMsg)
        if (resource.isAvailable) {
            cont.resume(Result.success(resource))
        } else {
            cont.resume(Result.failure(RuntimeException(errorMsg)))
        }
    }

    /**
     * The remaining callbacks only forward to the library defaults.
     */
    override fun a(request: DownloadRequest?, info: k0?) {
        m0.c(this, request, info)
    }

    override fun d(modName: String?, condition: String?) {
        n0.c(this, modName, condition)
    }

    override fun e(request: DownloadRequest?) {
        m0.b(this, request)
    }

    override fun g(request: DownloadRequest?) {
        m0.d(this, request)
    }

    override fun f(modName: String?, modVersion: String?) {
        n0.b(this, modName, modVersion)
    }


    override fun isCancelled(): Boolean {
        return m0.a(this)
    }

}
