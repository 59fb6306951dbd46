/*
 * Builds CallOptions that carry a growing list of annotation objects under one shared key.
 */
package io.grpc.cronet;

import io.grpc.CallOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class a {
    /**
     * Key under which the annotations are stored as an unmodifiable list.
     */
    static final CallOptions.Key<Collection<Object>> a;

    static {
        CallOptions.Key.create("cronet-annotation");
        a = CallOptions.Key.create("cronet-annotations");
    }

    /** Returns a copy of the options with the annotation appended to the annotations list. */
    public static CallOptions a(CallOptions callOptions, Object annotation) {
        ArrayList arrayList;
        // A missing option starts an empty list; otherwise the existing one is copied, leaving the
        // given options untouched, so [x] plus y yields new options holding [x, y].
        Collection existingAnnotations = (Collection) callOptions.getOption(a);
        if (existingAnnotations == null) {
            arrayList = new ArrayList();
        } else {
            arrayList = new ArrayList(existingAnnotations);
        }
        arrayList.add(annotation);
        return callOptions.withOption(a, Collections.<Object>unmodifiableList(arrayList));
    }
}
