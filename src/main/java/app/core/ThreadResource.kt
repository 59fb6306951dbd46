package app.core

import java.io.ByteArrayOutputStream
import java.io.PrintWriter
import java.text.SimpleDateFormat

/**
 * 每个线程独享一组资源
 */
data class ThreadResource(
    val pr: PrintWriter,
    val bos: ByteArrayOutputStream,
    val fmt: SimpleDateFormat,
    val tidStr: String,
)
