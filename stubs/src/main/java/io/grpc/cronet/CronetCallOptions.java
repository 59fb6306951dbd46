// Stand-in for grpc-cronet's CronetCallOptions (grpc-cronet is not served at 1.24.x): the annotation
// list that a Cronet call carries, kept in the first commit's io.grpc.cronet.a.
package io.grpc.cronet;

import io.grpc.CallOptions;

public final class CronetCallOptions {
    private CronetCallOptions() {
    }

    public static CallOptions withAnnotation(CallOptions callOptions, Object annotation) {
        return a.a(callOptions, annotation);
    }
}
