/*
 * Declares nullable getters for an executor, a worker executor and an OkHttp Dns, yet no call ever
 * returns a value; each ends in a NullPointerException.
 */
package app.core

import java.util.concurrent.ThreadPoolExecutor
import okhttp3.Dns

// Stub: every accessor throws.
class NetworkProvider {

    fun getExecutor(): ThreadPoolExecutor? {
        throw NullPointerException()
    }

    fun getWorkerExecutor(): ThreadPoolExecutor? {
        throw NullPointerException()
    }

    fun getDns(): Dns? {
        throw NullPointerException()
    }
}
