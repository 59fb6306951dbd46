/*
 * Resolves Chronos packages from a URL, a local file or a per-service server lookup, and returns
 * null on any failure. Each obtain first checks the Chronos availability gate and a build or
 * reflector condition that returns ChronosReflector.loadPackage() instead. Otherwise it checks an
 * in-memory cache keyed by md5, then builds the package from disk or downloads it, and stores each
 * success back in the cache. The load overloads run the matching obtain on the IO dispatcher and
 * report the result through onSuccess or onError.
 */
package com.bilibili.common.chronoscommon

import androidx.annotation.WorkerThread

import app.core.ChronosFileManager
import app.core.PackageCache
import app.core.PackageDownloader
import app.core.createPkg
import app.core.md5

import com.fenrafen.bilibili.app.view.v1.ChronosPkgReq
import com.fenrafen.bilibili.app.view.v1.ViewMoss
import com.bilibili.base.BiliContext
import com.bilibili.cron.ChronosPackage

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import tv.danmaku.android.log.BLog
import tv.danmaku.app.EnvConfig

object ChronosPackageManager {

    /**
     * Each constant's key is sent as the service key in the package request built by
     * obtain(service).
     */
    enum class Service(val key:String) {
        DFM("service_danmaku"),
        KANBAN("service_kanban")
    }

    /**
     * One cache is shared by all obtain paths and keyed by md5, so a file and a download with the
     * same md5 resolve to the same entry.
     */
    private val packageCache by lazy { PackageCache<String>() }

    /**
     * clear storage
     */
    @JvmStatic
    @WorkerThread
    fun clearStorage() {
        ChronosFileManager.clearCacheDir()
    }

    fun load(url: String,
        md5: String? = null,
        sign: String? = null,
        onSuccess: (ChronosPackage) -> Unit,
        onError: () -> Unit) {
        // With the Unconfined dispatcher, code after await resumes on the thread that completed
        // the IO work, so onSuccess or onError may run on an IO thread.
        GlobalScope.launch(Dispatchers.Unconfined) {
            val r = async(Dispatchers.IO) {
                obtain(url, md5, sign)
            }.await()
            // A null result covers every failure, including unavailable Chronos, no application
            // context and a failed download.
            when(r) {
                null -> onError()
                else -> onSuccess(r)
            }
        }
    }

    @WorkerThread
    fun obtain(url: String, md5: String? = null, sign: String? = null): ChronosPackage? {
        if (!ChronosConfigManager.isChronosAvailable()) {
            return null
        }

        if (!EnvConfig.isBuildRelease() && !EnvConfig.isUpgrade() &&
            ChronosReflector.isChronosEnabled()
        ) {
            return ChronosReflector.loadPackage()
        }

        val application = BiliContext.application()?.applicationContext ?: return null

        var target: File? = null
        // Without md5 the cache and disk checks are skipped and target stays null, so every call
        // downloads and the result is never cached.
        if (md5 != null) {
            // check cache if we know the pack's md5
            val p = getCache().getPackage(md5)
            if (p != null) {
                return p
            }
            // check file if it was already downloaded
            target = ChronosFileManager.obtainPackageDir(application, md5, md5, sign)
            // If the file exists but createPkg returns null, control falls through to the network
            // download with the same target.
            if (target.exists()) {
                BLog.i("chronos", "chronos remote package file exist ,retrieve file from cache")
                val f = target.createPkg(application)
                if (f != null) {
                    getCache().putPackage(md5, f)
                    return f
                }
            }
        }

        // download from network
        BLog.i("chronos", "chronos remote package load from network")
        val p =
            PackageDownloader.newRequest(url).also { req ->
                // reuse target to downloader
                req.setTarget(target)
                req.setMd5(md5)
                req.setSign(sign)
            }.build().loadPackage()
        if (p != null) {
            // Downloads requested without an md5 are returned but not cached.
            if (md5 != null) {
                getCache().putPackage(md5, p)
            }
            return p
        }

        return null
    }


    fun load(file: File, onSuccess: (ChronosPackage) -> Unit, onError: () -> Unit) {
        GlobalScope.launch(Dispatchers.Unconfined) {
            val r = async(Dispatchers.IO) {
                obtain(file)
            }.await()
            when(r) {
                null -> onError()
                else -> onSuccess(r)
            }
        }
    }


    fun load(
        service: Service,
        protocolVersion:String? = null,
        onSuccess: (ChronosPackage) -> Unit,
        onError: () -> Unit) {
        GlobalScope.launch(Dispatchers.Unconfined) {
            val r = async(Dispatchers.IO) {
                obtain(service, protocolVersion)
            }.await()
            when(r) {
                null -> onError()
                else -> onSuccess(r)
            }
        }
    }

    @WorkerThread
    fun obtain(file:File):ChronosPackage? {
        if (!ChronosConfigManager.isChronosAvailable()) {
            return null
        }

        if (ChronosReflector.shouldLogErrors() &&ChronosReflector.isChronosEnabled()) {
            return ChronosReflector.loadPackage()
        }

        // The file's own md5 is the cache key, so the file is hashed on every call, even on a
        // cache hit.
        val md5 = file.md5()
        val p = getCache().getPackage(md5)
        if (p != null) {
            return p
        }

        val application = BiliContext.application()?.applicationContext ?: return null

        val f = file.createPkg(application)
        if (f != null) {
            getCache().putPackage(md5, f)
            return f
        }

        return null
    }

    @WorkerThread
    fun obtain(service:Service,protocolVersion:String? = null):ChronosPackage? {
        if (!ChronosConfigManager.isChronosAvailable()) {
            return null
        }

        if (ChronosReflector.shouldLogErrors() &&ChronosReflector.isChronosEnabled()) {
            return ChronosReflector.loadPackage()
        }

        // A null protocolVersion is sent as an empty string.
        val req = ChronosPkgReq.newBuilder().setServiceKey(service.key)
                .setMessageProtocol(protocolVersion?:"")
                .setEngineVersion(EnhancedChronosPackageRunner.version)
                .build()
        val chronosPkg = ViewMoss("IGNORED IN 5.46 AS PLACEHOLDER",443).chronosPkg(req)

        // A null reply from chronosPkg means no package exists for this service, so null is
        // returned.
        if (chronosPkg != null) {
            val md5 = chronosPkg.md5
            val url = chronosPkg.file.replace("http://","https://")
            val sign = chronosPkg.sign
            // Delegates to the URL path with the server's md5, so repeated lookups of the same
            // package hit the cache or the downloaded file.
            return obtain(url, md5, sign)
        }
        return null
    }


    private fun getCache(): PackageCache<String> {
        return packageCache
    }

}
