/*
 * Unpacks a zip archive on a background handler thread, decrypting it first when required, and
 * reports the result through callbacks. Callers fill an ExtractRequest with a base dir, zip name,
 * optional sub path and encryption flag, then pass it to extractAsync, which posts an ExtractTask.
 * The task validates the paths, decrypts the whole file in memory when needed, streams entries to
 * disk and passes the output path relative to the base dir to onSuccess. Failures go to onError
 * instead of being thrown.
 */
package tv.danmaku.chronos.wrapper

import com.bilibili.droid.thread.HandlerThreads
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class ZipExtractor {
    /**
     * Mutable builder for one extraction. Each setter returns the same instance, so calls can be
     * chained.
     */
    class ExtractRequest {
        private var dir: String? = null
        private var zip: String? = null
        private var sub: String? = null
        private var enc: Boolean? = null

        val key = "REPLACE_WITH_KEY"
        val iv = "0000000000000000"

        /**
         * Returns null when no sub path is set or the sub path is empty, which makes the task
         * extract the archive as a tree instead of to one path.
         */
        fun getDestPath(): String? {
            val sub = sub ?: return null
            if (sub.isEmpty()) return null
            return "$dir/$sub"
        }

        fun getZipPath(): String? = "$dir/$zip"

        fun getBaseDir(): String? = dir

        fun isEncrypted(): Boolean = enc ?: false

        fun setSubPath(sub: String?): ExtractRequest {
            this.sub = sub
            return this
        }

        fun setBaseDir(dir: String?): ExtractRequest {
            this.dir = dir
            return this
        }

        fun setEncrypted(enc: Boolean?): ExtractRequest {
            this.enc = enc
            return this
        }

        fun setZipName(zip: String?): ExtractRequest {
            this.zip = zip
            return this
        }
    }

    class ExtractException(msg: String) : Exception(msg)

    companion object {
        /**
         * AES in CBC mode without padding, so the input length must be a multiple of 16 bytes or
         * doFinal throws. The key and IV strings are used as their UTF-8 bytes.
         */
        private fun doCipher(bytes: ByteArray, operation: Int, key: String, iv: String): ByteArray? {
            val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
            val ivSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
            val c = Cipher.getInstance("AES/CBC/NoPadding")
            c.init(operation, keySpec, ivSpec)
            return c.doFinal(bytes)
        }

        fun extractAsync(desc: ExtractRequest, onSuccess: (String?) -> Unit, onError: (Throwable) -> Unit) {
            val extractTask = ExtractTask(desc, onError, onSuccess)
            // Both callbacks run on whatever thread runs the task, not on the caller's thread.
            HandlerThreads.runOn(2, extractTask)
        }

        private class ExtractTask(
            private val request: ExtractRequest, private val onError: (Throwable) -> Unit, private val onSuccess: (String?) -> Unit
        ) : Runnable {
            /**
             * Resolves both paths canonically and accepts only the root itself or something
             * beneath it. For example, root "/a" with name "../b" resolves to "/b" and fails, and
             * the separator suffix stops "/ab" from passing. A null name counts as inside.
             */
            private fun isInsideRoot(root: String?, name: String?): Boolean {
                if (name == null) return true
                val base = File("$root").canonicalFile
                val target = File("$root/$name").canonicalFile
                return target == base || target.path.startsWith(base.path + File.separator)
            }
            override fun run() {
                val zipPath = request.getZipPath() ?: return onError(ExtractException("no zip file parameter"))

                val zipFile = File(zipPath)

                if (!zipFile.exists()) return onError(ExtractException("zip file not exist"))

                // Until a directory entry appears, entries land next to the zip file.
                var rootPath = zipFile.parent
                var distFilePath = request.getDestPath()

                if (!distFilePath.isNullOrEmpty()) {
                    // With a dest path, only a literal "../" is rejected here, and the per-entry
                    // containment check below is skipped.
                    if (distFilePath.contains("../")) return onError(ExtractException("invalid extract path"))

                    val f = distFilePath.substringBeforeLast("/")
                    val file = File(f)
                    if (!file.exists()) {
                        if (!file.mkdirs()) return onError(ExtractException("create rename path folder failed"))
                    }
                }

                var fis: FileInputStream
                try {
                    fis = FileInputStream(zipFile)
                } catch (e: Exception) {
                    return onError(ExtractException(e.toString()))
                }

                var zis: ZipInputStream? = null
                try {

                    var bis = BufferedInputStream(fis)

                    var dec: BufferedInputStream? = null

                    if (request.isEncrypted()) {
                        val data: ByteArray?
                        try {
                            // The whole encrypted file is read into memory and decrypted in one
                            // call, and any cipher error goes to onError.
                            data = doCipher(bis.readBytes(), Cipher.DECRYPT_MODE, request.key, request.iv)
                        } catch (e: Exception) {
                            return onError(ExtractException(e.toString()))
                        } finally {
                            fis.close()
                        }
                        if (data == null || data.isEmpty()) return onError(ExtractException("decode data failed"))
                        dec = ByteArrayInputStream(data).buffered(data.size)
                    }

                    zis = ZipInputStream(dec ?: bis)

                    var obj: ZipEntry?
                    var renamed = false;

                    while (zis.nextEntry.also { obj = it } != null) {
                        // a directory entry moves the extraction root to "<zip path>_dir"
                        if (!renamed && (obj?.isDirectory == true)) {
                            // Example: "/base/a.zip" gives "/base/a.zip_dir". renamed is set only
                            // when this folder is newly made, so if the folder already exists the
                            // check repeats on the next directory entry with the same result.
                            rootPath = zipPath + "_dir"
                            val folder = File(rootPath)
                            if (!folder.exists()) {
                                if (!folder.mkdirs()) return onError(ExtractException("create rename path folder failed"))
                                renamed = true
                            }
                        }

                        if (distFilePath == null && !isInsideRoot(rootPath, obj?.name)) {
                            return onError(ExtractException("invalid extract path"))
                        }

                        // With a dest path, every entry, whether file or directory, targets that
                        // single path. Otherwise each entry goes to its name under the current
                        // root.
                        val fullPathName = distFilePath ?: "$rootPath/${obj?.name}"
                        if (obj?.isDirectory == true) {
                            if (!File(fullPathName).isDirectory && !File(fullPathName).mkdirs()) return onError(ExtractException("create folder failed"))
                        } else {
                            val pf = File(fullPathName).parentFile
                            if (pf != null && !pf.exists()) {
                                if (!pf.mkdirs()) return onError(ExtractException("create folder failed"))
                            }
                            val fout = FileOutputStream(fullPathName)
                            try {
                                val buffer = ByteArray(1024 * 4)
                                var count: Int
                                while (zis.read(buffer).also { count = it } != -1) {
                                    fout.write(buffer, 0, count)
                                }
                            } finally {
                                fout.close()
                            }
                            // The read loop ends at the end of the current entry, and closeEntry
                            // moves the stream on to the next one.
                            zis.closeEntry()
                        }
                    }

                    val lastPath = distFilePath ?: rootPath
                    // Strips everything up to the base dir, so base "/base" and root
                    // "/base/a.zip_dir" give "/a.zip_dir". A null base dir throws here, and the
                    // catch below turns that, or an exception from onSuccess itself, into onError.
                    return onSuccess(lastPath.substringAfter(request.getBaseDir()!!))

                } catch (e: Exception) {
                    return onError(ExtractException(e.toString()))
                } finally {
                    zis?.close()
                    fis.close()
                }
            }

        }
    }

}
