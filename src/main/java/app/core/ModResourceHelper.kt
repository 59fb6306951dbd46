/*
 * Returns a mod resource, from local storage when possible, otherwise after a download. The local
 * copy is checked first. If it fails any test, the coroutine suspends until ModResourceCallback
 * resumes it with the downloaded mod, the old copy, or a failure.
 */
package app.core

import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.mod.ModResource
import com.bilibili.lib.mod.ModResourceClient
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.danmaku.android.log.BLog

object ModResourceHelper {

    /**
     * A resource counts as expired when ModResourceChecker reports its version as older than
     * modVersion.
     */
    private fun isExpired(modResource: ModResource, modVersion: String): Boolean {
        return ModResourceChecker.isModVersionOlder(modResource, modVersion)
    }

    /**
     * 获取资源
     *
     * @param poolName 资源包名
     * @param resName  资源名
     * @return 资源文件对象
     */
    suspend fun getResource2(
        poolName: String,
        resName: String,
        version: String,
        checker: (ModResource) -> Boolean,
    ): Result<ModResource> {
        BLog.i("DynamicModResourceHelper", "getResource($poolName, $resName, $version)")
        val modResource = ModResourceClient.getInstance().get(fapp, poolName, resName)
        // The conditions short-circuit, so checker runs only on a resource that is available and
        // not expired.
        if (modResource.isAvailable && !isExpired(modResource, version) && checker(modResource)) {
            BLog.i("DynamicModResourceHelper", "modResource is available and not expired")
            return Result.success(modResource)
        }
        // The stale or missing local copy is passed to the callback as the fallback if the
        // download gives nothing usable.
        return suspendCancellableCoroutine { cont ->
            val request = ModDownloadRequest.Builder(poolName, resName)
                .setForceUpdate(true)
                .build()
            ModResourceClient
                .getInstance()
                .update(
                    fapp,
                    request,
                    ModResourceCallback(cont, resName, version, modResource)
                )
        }
    }
}
