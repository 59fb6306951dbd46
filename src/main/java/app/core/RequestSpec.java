package app.core;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * A mod manager request in its URI form, as it travels between the client and the provider: parse
 * reads the request's fields back from that URI.
 */
public interface RequestSpec {

    void parse(@NonNull Uri uri) throws ModException;
}
