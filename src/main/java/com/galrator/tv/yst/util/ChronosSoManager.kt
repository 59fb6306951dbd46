/*
 * Installs libchronos.so and libjsc.so from the chronos/engine1 mod into the app's private lib
 * directory, then adds that directory to the parent class loader through NativeLibraryInjector.
 * init runs only in the main process. It first calls disposeDowngrade and then loadChronosMod,
 * which moves the libraries at once if the mod is available and otherwise requests a download
 * whose success comes back through onResourceReady. Moves run on a fresh single-thread executor
 * and are serialized by lock. The chronos_downgrade preferences hold mod_version, the installed
 * version, and the keys chronos_disable_status, chronos_so_load and retry_times.
 */
package com.galrator.tv.yst.util

import android.content.Context
import android.text.TextUtils
import androidx.annotation.MainThread
import app.core.ModDownloadRequest
import com.bilibili.droid.ProcessUtils
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.mod.ModResource
import com.bilibili.lib.mod.ModResourceClient
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.support.NativeLibraryInjector
import java.io.File
import java.util.concurrent.Executors
import tv.danmaku.android.log.BLog

object ChronosSoManager {

    /**
     * startMoveSo creates a new executor on every call, so this lock is what keeps two moves, for
     * example one from init and one from a download callback, from deleting and renaming in the
     * lib directory at the same time.
     */
    private val lock = Any()

    fun onResourceReady(resource: ModResource) {
        startMoveSo(resource)
    }

    /**
     * Succeeds only when both expected strings are non-empty and each equals a computed digest.
     * The parameters are cross-compared: chronosMd5A is checked against jscFile's digest and
     * jscMd5B against chronosModFile's. The caller passes the two files in swapped order, so in
     * the end the first line of md5.txt is checked against libchronos.so and the second line
     * against libjsc.so.
     */
    private fun checkMd5(chronosModFile: File, jscFile: File, chronosMd5A: String?, jscMd5B: String?): Boolean {
        val chronosMd5String = computeMd5(chronosModFile)
        val jscMd5String = computeMd5(jscFile)
        return !TextUtils.isEmpty(chronosMd5A) && !TextUtils.isEmpty(jscMd5B) && chronosMd5A == jscMd5String && jscMd5B == chronosMd5String
    }

    private fun deleteDeprecatedLibs() {
        // getDir creates the directory if it is missing, so the exists check is normally true. A
        // failed delete is only logged, and the move goes on regardless.
        val libDir = FoundationAlias.getFapp().getDir("lib", Context.MODE_PRIVATE)
        if (libDir.exists()) {
            BLog.i("ChronosSoLoadHelper", "dir exist,start delete deprecated so")
            val result = libDir.deleteRecursively()
            if (result) {
                BLog.i("ChronosSoLoadHelper", "dispose downgrade really , delete app_lib succeed")
            } else {
                BLog.e("ChronosSoLoadHelper", "dispose downgrade really, fail")
            }
        } else {
            BLog.i("ChronosSoLoadHelper", "app_lib dir does not exist, does not need delete")
        }
    }

    private fun injectNativeLibDir() {
        val libDir = FoundationAlias.getFapp().getDir("lib", Context.MODE_PRIVATE)
        try {
            // The lib directory is attached to the parent of the base context's class loader. Any
            // Throwable is only logged, so a failed injection still lets the caller record the new
            // version.
            val classLoader = FoundationAlias.getFapp().baseContext.classLoader
            val parentClassLoader = classLoader.parent
            NativeLibraryInjector.inject(parentClassLoader, libDir)
        } catch (e: Throwable) {
            BLog.e("chronos", "inject nativeLibraryDirectories error application")
        }
    }

    /**
     * 从Chronos Mod 中将so文件移动到 lib 目录下
     */
    private fun startMoveSo(resource: ModResource) {
        // 开启单个线程，从mod中提取so文件
        Executors.newSingleThreadExecutor { r -> Thread(r, "moveSoToLibPath") }.submit { moveSoToLibPath(resource) }
    }

    /**
     * 将mod中的 so 文件释放到 lib 目录下
     * @param chronosMod Mod 对象
     */
    private fun moveSoToLibPath(chronosMod: ModResource) {
        // The whole check-and-move runs under the lock. If an earlier move stored the same
        // version, a waiting second call then finds nothing newer and skips.
        synchronized(lock) {
            try {
                val modVersion = chronosMod.modVersion
                val application = FoundationAlias.getFapp()
                val sharedPreferences = application.getSharedPreferences("chronos_downgrade", Context.MODE_PRIVATE)

                // The -1 default means nothing has been recorded yet. For example, stored -1 and
                // mod "5" gives -1 < 5, so the install runs; stored 5 and mod "5" skips. A mod
                // version that is not numeric becomes 0, so it installs only when nothing is
                // stored.
                val localSoVersion = sharedPreferences.getInt("mod_version", -1)
                BLog.i("ChronosSoLoadHelper", "check so local version $localSoVersion ,server mod version ${chronosMod.modVersion?.toIntOrNull() ?: 0}")
                val enforcedMinReplaceVersion = chronosMod.modVersion?.toIntOrNull() ?: 0
                if (localSoVersion < enforcedMinReplaceVersion) {
                    // 删掉本地deprecated版so库
                    val resetAndSaveResult = sharedPreferences.edit().putInt("chronos_disable_status", 1).commit()
                    BLog.i("ChronosSoLoadHelper", "local last version is deprecated,start delete deprecated so . disable status = $resetAndSaveResult ")
                    deleteDeprecatedLibs()

                    val chronosModFile = chronosMod.retrieveFile("libchronos.so")
                    val jscFile = chronosMod.retrieveFile("libjsc.so")
                    val md5File = chronosMod.retrieveFile("md5.txt")
                    var chronosMd5A: String? = null
                    var jscMd5B: String? = null
                    // A missing md5.txt, or one with fewer than two lines, leaves the expected
                    // value null, and checkMd5 then returns false.
                    md5File?.let { file ->
                        val md5s = file.readLines()
                        chronosMd5A = md5s.getOrNull(0)
                        jscMd5B = md5s.getOrNull(1)
                    }
                    // 判断SO 文件是否存在
                    if (chronosModFile != null && chronosModFile.exists() && jscFile != null && jscFile.exists()) {
                        val libPath = application.getDir("lib", Context.MODE_PRIVATE)
                        val chronosMd5Equal = checkMd5(jscFile, chronosModFile, chronosMd5A, jscMd5B)
                        if (chronosMd5Equal) {
                            BLog.i("ChronosSoLoadHelper", "check md5 success")
                            // The directory is cleared and recreated so that both renames target
                            // paths that do not exist yet.
                            val success = libPath.deleteRecursively()
                            BLog.i("ChronosSoLoadHelper", "file not exist,delete app_lib result is $success")
                            if (!libPath.exists()) {
                                libPath.mkdirs()
                            }
                            val chronosSoFile = libPath.path + File.separator + "libchronos.so"
                            val jscSoFile = libPath.path + File.separator + "libjsc.so"
                            // renameTo moves the files out of the mod instead of copying them. If
                            // either rename fails, no version is stored and the disable status
                            // stays set.
                            val chronosRenameResult = chronosModFile.renameTo(File(chronosSoFile))
                            val jscRenameResult = jscFile.renameTo(File(jscSoFile))
                            if (chronosRenameResult && jscRenameResult) {
                                // 将lib文件夹注入到 classloader
                                injectNativeLibDir()
                                val editor = sharedPreferences.edit()
                                editor.remove("chronos_so_load")
                                editor.remove("retry_times")
                                editor.remove("chronos_disable_status")
                                // The version is saved only here, after a successful move, so a
                                // later call with the same version skips. A version that is not
                                // numeric is stored as 0.
                                editor.putInt("mod_version", modVersion?.toIntOrNull() ?: 0)
                                val moveSoSuccess = editor.commit()

                                BLog.i("ChronosSoLoadHelper", "Congratulation move so to app_lib success, well done $moveSoSuccess")
                            } else {
                                BLog.e("ChronosSoLoadHelper", "move so to app_lib failed,chronosRenameResult $chronosRenameResult ;jscRenameResult $jscRenameResult")
                            }
                        } else {
                            // Both failure paths report the same event and leave mod_version
                            // unchanged, so the next move of this mod version tries again.
                            Neurons.trackT(true, "ott.chronos_so_file_fail", emptyMap(), 1) { true }
                            BLog.e("ChronosSoLoadHelper", "md5 check failed")
                        }
                    } else {
                        Neurons.trackT(true, "ott.chronos_so_file_fail", emptyMap(), 1) { true }
                        BLog.e("ChronosSoLoadHelper", "chronos mod jsc||chronos is not exist  ${chronosModFile?.exists()} ,  ${jscFile?.exists()}")
                    }
                } else {
                    BLog.i("ChronosSoLoadHelper", "chronos local version is same with mod")
                }
            } catch (e: Throwable) {
                // Errors are only logged. Preferences already committed, such as the disable
                // status, stay as written.
                BLog.e("ChronosSoLoadHelper", "io maybe occurred error", e)
                e.printStackTrace()
            }
        }
    }

    private fun loadChronosMod(context: Context) {
        if (!ProcessUtils.isMainProcess()) {
            return
        }
        // If the mod is already available it is moved straight away; otherwise an immediate
        // download is requested, and its success arrives through ChronosModCallback.onSuccess.
        val chronosModResource: ModResource = ModResourceClient.getInstance().get(context, "chronos", "engine1")
        if (chronosModResource.isAvailable) {
            BLog.i("ChronosSoLoadHelper", "chronos is available mod version is ${chronosModResource.modVersion} ")
            startMoveSo(chronosModResource)
        } else {
            BLog.e("ChronosSoLoadHelper", "chronos is not available  ")
            val builder = ModDownloadRequest.Builder("chronos", "engine1")
            builder.setImmediate(true)
            val request = builder.build()
            ModResourceClient.getInstance().update(FoundationAlias.getFapp(), request, ChronosModCallback())
        }
    }

    /**
     * 处理降级回滚。
     */
    @MainThread
    fun disposeDowngrade() {
        val sharedPreferences = FoundationAlias.getFapp().getSharedPreferences("chronos_downgrade", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        try {
            val modVersion = sharedPreferences.getInt("mod_version", -1)
            // Any stored version below 4 resets the load state, and that includes the -1 default
            // when nothing was installed. For example, stored 3 resets and stored 4 does nothing.
            if (modVersion < 4) {
                val libPath = FoundationAlias.getFapp().getDir("lib", Context.MODE_PRIVATE)
                if (libPath.exists()) {
                    // Only the status is written here. Files are deleted only inside
                    // moveSoToLibPath.
                    editor.putInt("chronos_disable_status", 1)
                    BLog.i("ChronosSoLoadHelper", "dispose downgrade , will delete so ")
                } else {
                    BLog.i("ChronosSoLoadHelper", "dispose downgrade , not exist")
                }
                // 不管文件存在与否，都要将状态修改
                editor.remove("chronos_so_load")
                editor.remove("retry_times")
                // apply writes asynchronously, unlike the commit calls in moveSoToLibPath.
                editor.apply()
            } else {
                BLog.i("ChronosSoLoadHelper", "dispose downgrade , No processing required")
            }
        } catch (e: Throwable) {
            // The same editor is applied here, so any removals queued before the error are written
            // along with the status.
            editor.putInt("chronos_disable_status", 1).apply()
            BLog.e("ChronosSoLoadHelper", "dispose downgrade Error Error!!!", e)
        } finally {
            BLog.i("ChronosSoLoadHelper", "dispose downgrade finished")
        }
    }

    fun init() {
        // Returns at once outside the main process, so neither step runs there. In the main
        // process, disposeDowngrade finishes on the calling thread before the mod is requested.
        if (!ProcessUtils.isMainProcess()) {
            return
        }
        disposeDowngrade()
        loadChronosMod(FoundationAlias.getFapp())
    }
}
