/*
 * A result holder that keeps a thread-safe set of download listeners, which can be added in bulk.
 */
package app.core

import java.util.concurrent.CopyOnWriteArraySet

interface StatefulOwner : ResultHolder {
    val listeners: CopyOnWriteArraySet<DownloadTaskListener>

    object Listeners {
        @JvmStatic
        fun appendListeners(owner: StatefulOwner, targets: Collection<DownloadTaskListener>) {
            DownloaderLog.get().error("Stateful", "appendListeners owner:$owner")
            // Listeners already in the set are not added twice, and adding during iteration
            // doesn't disturb readers.
            owner.listeners.addAll(targets)
        }
    }
}
