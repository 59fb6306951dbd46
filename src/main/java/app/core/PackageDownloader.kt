/*
 * Downloads a package from a URL into a target location, can check its signature, turns the file
 * into a ChronosPackage and reports the outcome as a tracking event. Callers start with
 * newRequest, which returns a Builder, and build() fixes the settings into a DownloadRequest.
 * loadPackage runs on the calling thread. It drives a download task whose listener writes into a
 * one-slot array, and the method reads that slot once execute() returns. loadAsync runs
 * loadPackage on the IO dispatcher and hands the result to one of two callbacks.
 */
package app.core

import androidx.annotation.WorkerThread
import com.bilibili.base.BiliContext
import com.bilibili.cron.ChronosPackage
import com.bilibili.lib.neuron.api.Neurons
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import tv.danmaku.android.log.BLog

object PackageDownloader {
    @JvmStatic
    fun newRequest(url: String): DownloadRequest.Builder = DownloadRequest.Builder().setUrl(url)

    class DownloadRequest(private val url: String, private val target: File?, private val retries: Int, private val md5: String?, private val sign: String?, private val verify: Boolean, private val loader: ((File) -> ChronosPackage?)?) {

        fun loadAsync(onSuccess: (ChronosPackage) -> Unit, onError: () -> Unit) {
            // Unconfined starts the outer coroutine at once on the caller's thread. After await it
            // resumes on the thread that finished the IO work, so either callback may run off the
            // main thread.
            GlobalScope.launch(Dispatchers.Unconfined) {
                val cp = GlobalScope.async(Dispatchers.IO) {
                    loadPackage()
                }.await()
                if (cp != null) {
                    onSuccess(cp)
                } else {
                    onError()
                }
            }
        }

        @WorkerThread
        fun loadPackage(): ChronosPackage? {
            // With no application context available this yields null without downloading;
            // otherwise it yields the first slot of the result array.
            val packageFile: ChronosPackage? =    (BiliContext.application()?.applicationContext?.let { context ->
                val startTime = System.currentTimeMillis();
                // Without a caller-given target the default package dir is used; its parent
                // becomes the task query and its name the path.
                val t = target ?: ChronosFileManager.getDefaultPackageDir(context)

                try {
                    val dir = File(context.cacheDir, "chronos_pkg")
                    // A plain file sitting at the chronos_pkg cache path is removed so that name
                    // is free, and any failure here is ignored.
                    if (dir.exists() && dir.isFile) {
                        dir.delete()
                    }
                } catch (e: Exception) {
                }

                // The listener cannot assign a local val, so the result travels through this
                // single-element array. It stays null if no completion callback fills it before
                // execute() returns.
                val result = arrayOfNulls<ChronosPackage>(1)
                var retryCount:Int=0
                DownloadEnvironment.getInstance(context).newTask(url).setQuery(t.parent).setMaxCount(retries)
                        .setPath(t.name).setFilter(ListenerDispatcher.UNCONFINED).setLabel(md5)
                        .setPayload(object : DownloadTaskListener {
                            override fun onComplete(taskId: String, dir: String?, fileName: String?) {
                                super.onComplete(taskId, dir, fileName)
                                // Without a sign the download counts as verified. With one, a
                                // failed check leaves the result null and skips loading.
                                val verifyResult = if (sign != null) {
                                    t.checkSign(sign, false)
                                } else {
                                    true
                                }
                                if (!verifyResult) {
                                    BLog.v("chronos", "chronos load package  verify false")
                                    result[0] = null
                                } else {
                                    // A loader, when present, takes the place of createPkg.
                                    result[0] = if (loader != null) loader.invoke(t) else t.createPkg(context)
                                }
                                BLog.i("chronos", "chronos load package finished  and result " + result[0])

                                // -102: signature check failed, -101: package could not be loaded
                                var code=0;
                                if (!verifyResult)
                                {
                                    code=-102
                                }
                                else if (result[0] ==null){
                                    code=-101
                                }
                                Neurons.trackCustom("chronos.native.pkg.download", code, (System.currentTimeMillis() - startTime).toInt(), 0, 0, 0, null, mapOf<String, String>("url" to url, "md5" to (md5 ?: ""), "sign" to (sign
                                        ?: ""), "retry" to retryCount.toString())) {
                                    // isSampled(1) is always true because any int rem 1 is 0, so
                                    // this predicate comes down to verify alone.
                                    verify && (result.get(0) == null || Sampler.isSampled(1))
                                }

                                if (result[0] == null) {
                                    // Only a caller-given target is deleted; the default directory
                                    // stays in place after a failed load.
                                    target?.deleteRecursively()
                                }
                            }

                            override fun onError(taskId: String, errorCodes: List<Int>?, current: Long, size: Long) {
                                super.onError(taskId, errorCodes, current, size)
                                // 305 is reported as -100 and discards the target directory
                                var ecode =  if (errorCodes?.isNotEmpty()==true) if (errorCodes?.get(0)==305) -100 else errorCodes?.get(0) ?: -1 else -1
                                BLog.e("chronos", "chronos load package error !!! error code is " + ecode + " \uff0curl is " + url);
                                if (ecode==-100)
                                {
                                    target?.deleteRecursively()
                                }
                                Neurons.trackCustom("chronos.native.pkg.download", ecode, (System.currentTimeMillis() - startTime).toInt(), 0, 0, 0, null, mapOf<String, String>("url" to url, "md5" to (md5 ?: ""),"size" to size.toString(), "retry" to retryCount.toString())) {
                                     verify
                                }
                            }

                            override fun onRetry(taskId: String, retry: Int) {
                                super.onRetry(taskId, retry)
                                // Keeps the last retry number seen so the completion or error
                                // event can include it.
                                retryCount=retry;
                            }
                        }).build().execute()
                return@let result

            })?.get(0)
            return packageFile
        }

        class Builder {
            private var url: String = ""
            private var target: File? = null
            /**
             * Defaults are three retries, verification on, and no md5, sign, target or loader; url
             * stays empty until setUrl is called.
             */
            private var retries: Int = 3
            private var md5: String? = null
            private var verify: Boolean = true
            private var sign: String? = null
            private var loader: ((File) -> ChronosPackage?)? = null
            fun setUrl(arg: String): Builder {
                this.url = arg
                return this
            }

            fun setTarget(target: File?): Builder {
                this.target = target
                return this
            }

            fun setSign(sign: String?): Builder {
                this.sign = sign
                return this
            }

            fun setVerify(verify: Boolean): Builder {
                this.verify = verify
                return this
            }

            fun setMd5(md5: String?): Builder {
                this.md5 = md5
                return this
            }

            fun build(): DownloadRequest {
                return DownloadRequest(url, target, retries, md5, sign, verify, loader)
            }
        }

    }
}
