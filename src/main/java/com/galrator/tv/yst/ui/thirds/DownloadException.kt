/*
 * Exception type for download failures; its message may be null.
 */
package com.galrator.tv.yst.ui.thirds

class DownloadException(msg: String?) : Exception(msg)
