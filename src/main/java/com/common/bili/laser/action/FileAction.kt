/*
 * Deletes or writes the file named by the params, returns an empty string on success and reports
 * failure only by throwing.
 */
package com.common.bili.laser.action

import app.core.LaserAction
import app.core.ReportEncoder
import java.io.File

class FileAction: LaserAction {

    override fun getFiles(): MutableList<File> = arrayListOf()

    override fun execute(params: Map<String, Any>): String? {
        val fileName = params["name"] as String? ?: ""
        val isDeleteString = params["isDelete"] as String?
        val isDelete = isDeleteString?.toBoolean() ?: false
        val content = params["content"] as String? ?: ""
        val file = File(fileName)
        val ret = if (isDelete) file.deleteRecursively() else ReportEncoder.writeFile(content, fileName)
        if (!ret) {
            throw RuntimeException("文件操作执行失败!")
        }
        return ""
    }
}
