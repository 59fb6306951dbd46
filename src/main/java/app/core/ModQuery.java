package app.core;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A lookup of one installed mod: mod://query/pool/mod.
 */
public class ModQuery extends ModRequest {

    private ModQuery() {
    }

    public ModQuery(@NonNull String pool, @NonNull String mod) {
        super(pool, mod);
    }

    @Override
    public void parse(@NonNull Uri uri) throws ModException {
        if (!isModUri(uri) || uri.getPathSegments().size() < 2)
            throw new ModException(2, "ModQuery invalid uri:" + uri);
        List<String> paths = uri.getPathSegments();
        this.pool = paths.get(0);
        this.mod = paths.get(1);
    }

    public Uri toUri() {
        return new Uri.Builder().scheme("mod").authority("query").appendPath(pool).appendPath(mod).build();
    }
}
