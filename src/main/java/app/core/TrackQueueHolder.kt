/*
 * Holds a nullable Queue whose setter is private to this class.
 */
package app.core

import com.bilibili.lib.rpc.track.model.Queue

class TrackQueueHolder {
  var queue: Queue? = null
    private set
}
