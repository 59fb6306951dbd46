package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A change of one mod that the provider side announces to its clients through the content
 * resolver: content://{package}.provider.modmanager/notify/{type}/{pool}/{mod}?code=&progress=&ver=
 * (plus the update request's own flags when the change answers one).
 */
public class ModChangeEvent extends ModRequest {

    public String type;
    public int errorCode;
    public float progress;
    @Nullable
    public String modVersion;
    @Nullable
    public ModDownloadRequest request;

    private ModChangeEvent() {
    }

    public ModChangeEvent(@NonNull String type, @NonNull String pool, @NonNull String mod) {
        super(pool, mod);
        this.type = type;
    }

    /**
     * The root that every event URI of this app falls under; clients observe it with descendants.
     */
    public static Uri getNotifyUri(Context context) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".provider.modmanager")
                .appendPath("notify").build();
    }

    public Uri toUri(Context context) {
        Uri.Builder builder = getNotifyUri(context).buildUpon().appendPath(type).appendPath(pool).appendPath(mod)
                .appendQueryParameter("code", String.valueOf(errorCode))
                .appendQueryParameter("progress", String.valueOf(progress));
        if (modVersion != null) builder.appendQueryParameter("ver", modVersion);
        if (request != null) {
            builder.appendQueryParameter("force", request.isForce() ? "1" : "0")
                    .appendQueryParameter("immediate", request.isImmediate() ? "1" : "0");
        }
        return builder.build();
    }

    @Override
    public void parse(@NonNull Uri uri) throws ModException {
        List<String> paths = uri.getPathSegments();
        if (!"content".equals(uri.getScheme()) || paths.size() < 4 || !"notify".equals(paths.get(0)))
            throw new ModException(2, "ModChangeEvent invalid uri:" + uri);
        this.type = paths.get(1);
        this.pool = paths.get(2);
        this.mod = paths.get(3);
        try {
            String code = uri.getQueryParameter("code");
            String progress = uri.getQueryParameter("progress");
            this.errorCode = TextUtils.isEmpty(code) ? 0 : Integer.parseInt(code);
            this.progress = TextUtils.isEmpty(progress) ? 0f : Float.parseFloat(progress);
        } catch (NumberFormatException e) {
            throw new ModException(2, e);
        }
        this.modVersion = uri.getQueryParameter("ver");
        if (uri.getQueryParameter("force") != null) {
            this.request = new ModDownloadRequest.Builder(pool, mod)
                    .setForceUpdate("1".equals(uri.getQueryParameter("force")))
                    .setImmediate("1".equals(uri.getQueryParameter("immediate")))
                    .build();
        }
    }
}
