package app.core

import java.io.IOException

/**
 * The JSON part of a packet (segment type 0): its length, then the JSON text.
 */
class JsonRecord : ConnectionChannel {
    var json: String? = null

    override fun register(input: RecordSource) {
        // skip the record length
        input.readInt()
        json = input.readString()
    }

    @Throws(IOException::class)
    override fun write(output: DataWriter) {
        json?.let {
            output.writeInt(4 + it.toByteArray().size)
            output.writeString(it)
        }
    }

    override fun isAvailable(): Boolean {
        return json != null
    }

    companion object FACTORY {
        fun create(json: String): JsonRecord {
            return JsonRecord().apply { this.json = json }
        }
    }
}
