package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModDeleteRequest extends ModRequest {
    /**
     * Stays true unless parse reads a different flag.
     */
    private boolean cleanDisk = true;

    private ModDeleteRequest() {
    }

    public ModDeleteRequest(@NonNull String pool, @NonNull String mod) {
        super(pool, mod);
        this.cleanDisk = true;
    }

    @Override
    public void parse(@NonNull Uri uri) throws ModException {
        if(!isModUri(uri))
            throw new ModException(2, "ModDeleteRequest invalid uri:" + uri);

        List<String> paths = uri.getPathSegments();
        this.pool = paths.get(0);
        this.mod = paths.get(1);
        this.cleanDisk = "1".equals(paths.get(2));
    }

    /**
     *     mod://delete/pool/mod/{is-clean-disk}
     */
    public Uri toUri(Context context) {
        try {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("mod");
            builder.authority("delete");
            builder.appendPath(this.pool);
            builder.appendPath(this.mod);
            builder.appendPath(this.cleanDisk ? "1" : "0");

            Uri uri = builder.build();
            return uri;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Uri.EMPTY is returned only when building the URI throws.
        return Uri.EMPTY;
    }

    @Override
    public String toString() {
        return super.toString() + ", host= " + "delete" + ", is clean disk= " + (this.cleanDisk ? "1" : "0");
    }

}
