/*
 * Uploads named byte payloads for a path and reports the outcome through an UploadCallback.
 */
package app.core

import com.common.bili.upload.callback.UploadCallback
import java.util.HashMap

interface Uploader2 {

    fun upload(path: String, files: HashMap<String, ByteArray>?, callback: UploadCallback)

}
