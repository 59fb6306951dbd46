/*
 * Wraps a gRPC call listener and forwards everything to delegate, while the listener argument is
 * never stored.
 */
package app.core

import io.grpc.ClientCall
import io.grpc.ForwardingClientCallListener
import io.grpc.Metadata

class HeadersListener(
    listener: ClientCall.Listener<*>?,
    delegate: ClientCall.Listener<*>?,
) : ForwardingClientCallListener.SimpleForwardingClientCallListener<Any?>(delegate as ClientCall.Listener<Any?>?) {
    /**
     * Both overrides only call super, so headers and messages reach delegate unchanged.
     */
    override fun onHeaders(headers: Metadata?) {
        super.onHeaders(headers)
    }

    override fun onMessage(message: Any?) {
        super.onMessage(message)
    }
}
