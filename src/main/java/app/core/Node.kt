/*
 * Value type for an address, port and heartbeat; outside code cannot reassign them, and equality
 * and hashing use all three.
 */
package app.core

class Node @JvmOverloads constructor(address: String, port: Int, heartbeat: Int) {
    var address = address
        private set

    val port: Int

    val heartbeat : Int

    init {
        this.address = address
        this.port = port
        this.heartbeat = heartbeat
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is Node) return false
        return (address == obj.address && port == obj.port && heartbeat == obj.heartbeat)
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, using multiplier 31, so equal nodes
        // hash alike.
        var result = address.hashCode()
        result = 31 * result + port
        result = 31 * result + heartbeat
        return result
    }

    override fun toString(): String {
        return "Node(address=$address, port=$port, heartbeat=$heartbeat)"
    }

}
