/*
 * Unpacks every entry of a ZipInputStream under a root directory. Entries are skipped when their
 * name is null, contains "../", or resolves outside the root. Directories are created, and files
 * are written after their parent directory is ensured. The stream is closed both on completion and
 * when an IOException escapes.
 */
package com.galrator.tv.ystdynamicview.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlin.io.copyTo

/**
 * 在输入流上进行操作，将zip文件解压到目标目录
 */
object ZipExtractor {
    @Throws(IOException::class)
    fun extract(zis: ZipInputStream, root: File) {
        zis.use { zipInput ->
            while (true) {   //遍历压缩文件中的条目
                val zipEntry = zipInput.nextEntry ?: break
                val name = zipEntry.name ?: continue   //条目名称可能为null
                if (name.contains("../")) continue //避免出现../../形式的条目破坏系统文件结构
                if (!isWithinRoot(root, File(root, name))) continue //条目解析后的路径必须位于目标目录内
                //创建压缩文件中条目所对应的文件
                if (zipEntry.isDirectory) { //如果Entry是一个目录，创建该目录
                    File(root, name).also {
                        // Anything at this path that is not a directory, such as a plain file, is
                        // deleted so that mkdirs can create the directory.
                        if (!it.isDirectory) {
                            it.delete()
                            it.mkdirs()
                        }
                    }
                } else {   //如果Entry是一个真实的文件，则提取出来
                    //创建条目对应的文件
                    val extractFile = File(root, name)
                    val parent = extractFile.parentFile
                    // 始终确保父目录存在
                    if (parent != null && !parent.isDirectory) {
                        parent.delete()
                        parent.mkdirs()
                    } 
                    //将条目数据写入extractFile
                    FileOutputStream(extractFile).use { zipInput.copyTo(it) }
                    // Directory entries need no such call, since nextEntry closes any entry still
                    // open.
                    zipInput.closeEntry()
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun isWithinRoot(root: File, file: File): Boolean {
        val rootPath = root.canonicalPath
        val filePath = file.canonicalPath
        // Example: a root of /data/out gives the prefix /data/out/, so /data/outside/a is rejected
        // even though it starts with /data/out.
        val prefix = if (rootPath.endsWith(File.separator)) rootPath else rootPath + File.separator
        return filePath == rootPath || filePath.startsWith(prefix)
    }
}
