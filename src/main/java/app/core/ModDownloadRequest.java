package app.core;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A request to bring one mod up to date: mod://update/pool/mod?force=1&immediate=1.
 * A forced request asks for the full config even when a local version is installed; an immediate
 * one is wanted now (a reader waits for the file).
 */
public class ModDownloadRequest extends ModRequest {

    private boolean force;
    private boolean immediate;

    private ModDownloadRequest() {
    }

    private ModDownloadRequest(@NonNull String pool, @NonNull String mod) {
        super(pool, mod);
    }

    public boolean isForce() {
        return force;
    }

    public boolean isImmediate() {
        return immediate;
    }

    @Override
    public void parse(@NonNull Uri uri) throws ModException {
        if (!isModUri(uri) || uri.getPathSegments().size() < 2)
            throw new ModException(2, "ModDownloadRequest invalid uri:" + uri);
        List<String> paths = uri.getPathSegments();
        this.pool = paths.get(0);
        this.mod = paths.get(1);
        this.force = "1".equals(uri.getQueryParameter("force"));
        this.immediate = "1".equals(uri.getQueryParameter("immediate"));
    }

    public Uri toUri() {
        return new Uri.Builder().scheme("mod").authority("update").appendPath(pool).appendPath(mod)
                .appendQueryParameter("force", force ? "1" : "0")
                .appendQueryParameter("immediate", immediate ? "1" : "0")
                .build();
    }

    @Override
    public String toString() {
        return super.toString() + ", force= " + force + ", immediate= " + immediate;
    }

    public static final class Builder {
        private final ModDownloadRequest request;

        public Builder(@NonNull String pool, @NonNull String mod) {
            request = new ModDownloadRequest(pool, mod);
        }

        public Builder setForceUpdate(boolean force) {
            request.force = force;
            return this;
        }

        public Builder setImmediate(boolean immediate) {
            request.immediate = immediate;
            return this;
        }

        public ModDownloadRequest build() {
            return request;
        }
    }
}
