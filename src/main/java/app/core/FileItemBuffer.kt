package app.core

import org.json.JSONObject
import java.io.File
import java.util.UUID
import java.util.WeakHashMap

/**
 * Keeps the ad report records that could not be sent, one JSON file each under baseFile, until a
 * retry sends them. Callers name the two moves as they are called: removeItem keeps a record (a
 * failed send, "保存或者更新文件"), addItem lets a sent one go.
 */
class FileItemBuffer(private val baseFile: File, config: UploadConfig) : ItemBuffer {
    /** The file of each record read or written here. */
    private val files = WeakHashMap<ReportPayload, File>()

    @Synchronized
    override fun addItem(record: ReportPayload) {
        files.remove(record)?.delete()
    }

    /** The kept records, oldest first; a file that no longer parses is dropped. */
    @Synchronized
    override fun drainItems(flag: Boolean): List<ReportPayload>? {
        return baseFile.listFiles()?.sortedBy { it.lastModified() }?.mapNotNull { file ->
            val record = runCatching { ReportPayload.fromJson(JSONObject(file.readText())) }.getOrNull()
            if (record == null) file.delete() else files[record] = file
            record
        }
    }

    /** Writes the record (again, one retry more) so that a later run sends it. */
    @Synchronized
    override fun removeItem(record: ReportPayload) {
        record.retryCount++
        val file = files.getOrPut(record) { File(baseFile, UUID.randomUUID().toString() + ".json") }
        baseFile.mkdirs()
        file.writeText(record.toJson().toString())
    }
}
