package com.bilibili.lib.image2.common

/**
 * How image file names are read: where the image extension starts, and which hosts are no use.
 */
object ImageSuffixRules {

    private val EXTENSIONS = arrayOf(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp", ".heic", ".avif")

    /**
     * The index of the first image extension in [name], or -1 when it has none. Case is ignored.
     */
    fun getExtensionIndex(name: String): Int {
        val lower = name.lowercase()
        var index = -1
        for (ext in EXTENSIONS) {
            val i = lower.indexOf(ext)
            if (i > 0 && (index < 0 || i < index)) {
                index = i
            }
        }
        return index
    }

    fun hasSuffix(fileName: String, suffix: String): Boolean = fileName.endsWith(suffix)

    fun isInvalidHost(host: String?): Boolean = host.isNullOrBlank()
}
