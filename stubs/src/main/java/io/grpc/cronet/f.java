// Stand-in for grpc-cronet's reader of the call annotations (obfuscated as f in the callers): the
// annotations that CronetCallOptions.withAnnotation added, or null.
package io.grpc.cronet;

import io.grpc.CallOptions;

import java.util.Collection;

public final class f {
    private f() {
    }

    public static Collection<Object> a(CallOptions callOptions) {
        return callOptions.getOption(io.grpc.cronet.a.a);
    }
}
