// Stand-in for grpc-cronet's CronetChannelBuilder (grpc-cronet is not served at 1.24.x). The Cronet
// engine is not used as the transport: the channel comes from whichever gRPC transport the class
// path provides (ManagedChannelBuilder.forAddress); with none, build() throws and the caller
// treats the channel as unavailable. When the servers' stand-in has set -Dstubserver.grpc=HOST:PORT,
// every host goes there in plaintext.
package io.grpc.cronet;

import io.grpc.ForwardingChannelBuilder;
import io.grpc.ManagedChannelBuilder;

import org.chromium.net.CronetEngine;

public final class CronetChannelBuilder extends ForwardingChannelBuilder<CronetChannelBuilder> {
    private final String host;
    private final int port;
    private ManagedChannelBuilder<?> delegate;

    private CronetChannelBuilder(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static CronetChannelBuilder forAddress(String host, int port, CronetEngine engine) {
        return new CronetChannelBuilder(host, port);
    }

    @Override
    protected ManagedChannelBuilder<?> delegate() {
        if (delegate == null) {
            String local = System.getProperty("stubserver.grpc");
            if (local != null && !local.isEmpty()) {
                delegate = ManagedChannelBuilder.forTarget(local).usePlaintext();
            } else {
                delegate = ManagedChannelBuilder.forAddress(host, port);
            }
        }
        return delegate;
    }
}
