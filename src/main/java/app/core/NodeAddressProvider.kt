package app.core

import java.net.InetSocketAddress
import java.net.SocketAddress

object NodeAddressProvider {
    @JvmStatic
    fun addressOf(node: Node): SocketAddress = InetSocketAddress(node.address, node.port)
}
