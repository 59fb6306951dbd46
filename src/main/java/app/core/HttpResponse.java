/*
 * Describes an HTTP response that must be closed: callers check isSuccessful, read the body
 * through openStream, which may throw IOException, and read messages that may be null.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpResponse extends Closeable {
	
    public @Nullable String getMessage();
    
    public @NonNull InputStream openStream() throws IOException;
    
    public boolean isSuccessful();
    
    public @Nullable String getErrorMessage();

}
