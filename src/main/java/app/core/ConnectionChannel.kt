package app.core

import java.io.IOException

/**
 * Sink for registered record sources. write may fail with IOException.
 */
interface ConnectionChannel {

    /**
     * Register record source.
     * <p>
     * 注册录制数据源.
     */
    fun register(recordSource : RecordSource)

    /**
     * Whether a connection is available.
     */
    fun isAvailable() :Boolean

    /**
     * 写数据
     */
   @Throws(IOException::class)
   fun write(writer : DataWriter)
}
