/*
 * Lazily derives a download task id: the MD5 of the spec URL plus any Range header, with "_" and
 * the block index appended for BlockSpec tasks. It is computed on first read and then cached.
 */
package app.core

import com.bilibili.lib.okdownloader.internal.spec.BlockSpec

class LazyTaskId(private val task: DownloadTask2<*>) : Lazy<String> {
    private var mValue: String? = null
    override val value: String
        get() {
            if (mValue === null) {
                val spec = task.spec
                val idSource = spec.url + (spec.headers?.get("Range") ?: "")
                mValue = if (spec is BlockSpec) {
                    Md5Utils2.md5(idSource) + "_" + spec.blockIndex
                } else {
                    Md5Utils2.md5(idSource)
                }
            }
            return mValue!!
        }

    override fun isInitialized() = mValue !== null
}
