/*
 * Base for requests that name a pool and a mod, both empty strings unless the subclass constructor
 * sets them. A static check tells whether a Uri uses the mod scheme.
 */
package app.core;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ModRequest implements RequestSpec {

    @NonNull
    protected String pool = "";

    @NonNull
    protected String mod = "";

    protected ModRequest() {
    }

    protected ModRequest(@NonNull String pool, @NonNull String mod) {
        this.pool = pool;
        this.mod = mod;
    }

    public static boolean isModUri(@Nullable Uri uri) {
        // A null Uri gives false, and the comparison is case-sensitive, so a scheme of MOD gives
        // false.
        return uri != null && "mod".equals(uri.getScheme());
    }

    public String getMod() {
        return this.mod;
    }

    public String getPool() {
        return this.pool;
    }

    @Override
    public String toString() {
        // The text contains both a space and a leading space before pool, so it reads as "Request
        // is:  pool= a, mod= b".
        return "Request is: " + " pool= "
                + this.pool + ", mod= " + this.mod;
    }
}
