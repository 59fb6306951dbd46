/*
 * Single-method callback taking a nullable result object and a boolean flag.
 */
package app.core;

import javax.annotation.Nullable;

public interface ResultCallback2 {
    void onResult(@Nullable Object obj, boolean flag);
}
