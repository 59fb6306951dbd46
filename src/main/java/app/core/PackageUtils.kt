/*
 * Helpers for files and ChronosPackage: Base64 decoding, streaming MD5 and SHA-256 digests,
 * checksum and RSA signature checks that can delete the file on failure, recursive size, package
 * layout validation with tracking, and a blocking package load. The decode and digest helpers
 * swallow exceptions and return empty values, and the check functions get their results from those
 * values. createPkg blocks the calling thread until the package's preload callback fires.
 */
package app.core

import android.content.Context
import android.util.Base64
import com.bilibili.commons.io.IOUtils
import com.bilibili.commons.security.DigestUtils
import com.bilibili.cron.ChronosPackage
import com.bilibili.lib.neuron.api.Neurons
import java.io.File
import java.io.FileInputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.Signature
import kotlin.io.deleteRecursively
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.danmaku.android.log.BLog

fun String.decodeBase64(): ByteArray {
    return try {
        Base64.decode(this, 0)
    } catch (e: Exception) {
        // Malformed input yields an empty array instead of throwing, and checkSign rejects an
        // empty result.
        ByteArray(0)
    }
}

/**
 * Streams the whole file through the digest in 4 KB chunks and returns lowercase-or-upper hex per
 * DigestUtils; any I/O or algorithm exception returns an empty string.
 */
fun File.md5(): String {
    var input: DigestInputStream? = null
    return try {
        input = DigestInputStream(FileInputStream(this), MessageDigest.getInstance("MD5"))
        val temp = ByteArray(4096)
        @Suppress("ControlFlowWithEmptyBody")
        while (input.read(temp) != -1) {
        }
        DigestUtils.toHexString(input.messageDigest.digest())
    } catch (e: Exception) {
        ""
    } finally {
        IOUtils.closeQuietly(input)
    }
}

fun File.sha256(): ByteArray {
    var input: DigestInputStream? = null
    return try {
        input = DigestInputStream(FileInputStream(this), MessageDigest.getInstance("SHA-256"))
        val temp = ByteArray(4096)
        @Suppress("ControlFlowWithEmptyBody")
        while (input.read(temp) != -1) {
        }
        input.messageDigest.digest()
    } catch (e: Exception) {
        ByteArray(0)
    } finally {
        IOUtils.closeQuietly(input)
    }
}

fun File.checkMd5(md5: String, deleteOnMismatch: Boolean): Boolean {
    // The hex comparison ignores case, so "ABC1" and "abc1" match.
    val ok = md5.equals(this.md5(), true)
    if (!ok && deleteOnMismatch) {
        // deleteRecursively also removes a directory and its contents, not only a plain file.
        deleteRecursively()
    }
    return ok
}

fun File.checkSign(sign: String, deleteOnFailure: Boolean): Boolean {
    // A signature that is empty after decoding returns false at once, without deleting anything.
    sign.decodeBase64().takeIf { it.isNotEmpty() } ?: return false
    @Suppress("LocalVariableName")
    val Signature = Signature.getInstance("NONEwithRSA")
    Signature.initVerify(SignKeys.publicKey())
    Signature.update(sha256())
    val ok = Signature.verify(sign.decodeBase64())
    if (!ok && deleteOnFailure) {
        deleteRecursively()
    }
    return ok
}

fun File.calcSizeRecursively(): Long {
    return if (exists().not()) {
        0L
    } else if (isFile) {
        length()
    } else {
        try {
            // Each child is sized recursively; an empty directory makes reduce throw, which is
            // caught and gives 0.
            listFiles()?.map {
                it.calcSizeRecursively()
            }?.reduce { acc, i -> acc + i } ?: 0L
        } catch (e: Exception) {
            0L
        }
    }
}

/**
 * Builds a bitmask of layout problems: 4 means the sandbox directory is missing, 2 means res is
 * missing and 1 means index.js is missing. For example, a package lacking both res and index.js
 * returns 3.
 */
fun ChronosPackage.checkValid(): Int {
    var valid = 0
    val sandboxDirectory = File(sandBoxDirectory)
    if (!sandboxDirectory.exists() || !sandboxDirectory.isDirectory) {
        valid = valid or 4
    }
    // res and index.js are looked up beside the sandbox, in its parent directory, and they are
    // skipped when there is no parent.
    val packageDirectory = sandboxDirectory.parentFile
    if (packageDirectory != null) {
        val resDir = File(packageDirectory, "res")
        if (!resDir.exists() || !resDir.isDirectory) {
            valid = valid or 2
        }
        val mainScript = File(packageDirectory, "index.js")
        if (!mainScript.exists() || !mainScript.isFile) {
            valid = valid or 1
        }
    }
    BLog.i("ChronosPackageExtension", "checkValid ${sandboxDirectory.absolutePath} $valid")
    return valid
}

fun ChronosPackage.isAvailable(): Boolean {
    val valid = checkValid()
    if (valid != 0) {
        // The nonzero mask is reported as the event value, together with the package info (or an
        // empty string) and the sandbox path.
        Neurons.trackCustom(
            "chronos.native.pkg.cache",
            valid,
            extra = mapOf(
                "info" to (info ?: ""),
                "sandbox" to sandBoxDirectory
            )
        ) { true }
        return false
    }
    return true
}

fun File.createPkg(ctx: Context): ChronosPackage? {
    // A failure to create the package is treated the same way as a null package.
    val chronosPackage = try {
        ChronosPackage.createPackageFromFile(ctx, this)
    } catch (e: Exception) {
        null
    }
    if (chronosPackage == null) {
        return null
    }
    val lock = Object()
    var result: ChronosPackage? = null
    // guards against the callback completing before the wait starts
    var done = false
    chronosPackage.preloadAsync(object : ChronosPackage.PreloadCallback {
        override fun onComplete(success: Boolean) {
            if (success) {
                // result is written before done is set under the lock, so the waiting thread reads
                // it once wait returns.
                result = chronosPackage
            }
            synchronized(lock) {
                done = true
                lock.notifyAll()
            }
        }
    })
    synchronized(lock) {
        // The loop re-checks done, which covers spurious wakeups and a callback that finished
        // before this block was entered.
        while (!done) {
            lock.wait()
        }
    }
    return result
}

fun ChronosPackage.safeRelease() {
    // Returns at once; release runs later on the main thread.
    GlobalScope.launch(Dispatchers.Main) {
        release()
    }
}
