/*
 * Caller-side result of uploadFiles. onSuccess receives resultFile, which may be null.
 */
package com.galrator.tv.yst.boss

interface IBossUploadListener {
    fun onFailed()

    fun onSuccess(url: String?)
}
