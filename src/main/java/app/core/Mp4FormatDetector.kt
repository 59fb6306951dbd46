/*
 * Recognises ftyp brand strings in image header bytes so an image pipeline can map them to a
 * dedicated MP4 ImageFormat and Mp4ImageDecoder. The default checker and the decoder are created
 * lazily once and then shared. Each checker built with a switcher is a new instance that consults
 * the switcher on every determineFormat call before matching.
 */
package app.core

import com.bilibili.lib.image2.BiliImageLogger
import com.facebook.imageformat.ImageFormat
import com.facebook.imageformat.ImageFormatCheckerUtils
import com.facebook.imagepipeline.decoder.ImageDecoder

object Mp4FormatDetector {
    private val heifFtypBrands = arrayOf("ftypMSNV", "ftypiso5", "ftypisom")
    private val defaultCheckerLazy = lazy { SwitchableMp4Checker() }
    private val decoderLazy = lazy { Mp4ImageDecoder() }
    private val mp4Format = ImageFormat("MP4", "mp4")

    fun createChecker(switcher: BooleanSwitcher<Boolean>? = null): ImageFormat.FormatChecker {
        return if (switcher != null) SwitchableMp4Checker(switcher) else provideDefaultChecker()
    }

    fun getDecoder(): ImageDecoder {
        return provideDecoder()
    }

    fun getMp4Format(): ImageFormat {
        return mp4Format
    }

    fun matchesFtypBrand(imageHeaderBytes: ByteArray, headerSize: Int): Boolean {
        if (headerSize < 24) {
            return false
        }

        for (str in heifFtypBrands) {
            val bytes = ImageFormatCheckerUtils.asciiBytes(str)
            // The whole array is searched, not just headerSize bytes, for any listed brand
            // anywhere in it; headerSize only gates the search at 24, matching getHeaderSize.
            if (ImageFormatCheckerUtils.indexOfPattern(imageHeaderBytes, imageHeaderBytes.size, bytes, bytes.size) > -1) {
                return true
            }
        }

        return false
    }

    private fun provideDecoder(): Mp4ImageDecoder {
        return decoderLazy.value
    }

    private fun provideDefaultChecker(): SwitchableMp4Checker {
        return defaultCheckerLazy.value
    }

    private class SwitchableMp4Checker(private val switcher: BooleanSwitcher<Boolean>? = null) : ImageFormat.FormatChecker {
        override fun determineFormat(headerBytes: ByteArray, headerSize: Int): ImageFormat {
            // A switcher returning false turns detection off. With no switcher, detection always
            // runs and the log line reports "new way".
            if (switcher != null && !(switcher.get() as Boolean)) {
                return ImageFormat.UNKNOWN
            }
            if (matchesFtypBrand(headerBytes, headerSize)) {
                BiliImageLogger.logInfo("MP4_CHECKER", "switch: " + (if (switcher == null) "new way" else "old way"))
                return getMp4Format()
            }
            return ImageFormat.UNKNOWN
        }

        override fun getHeaderSize(): Int = 24
    }
}
