/*
 * Turns a file into a string, or throws UploadErrors.UploadException.
 */
package app.core;

import java.io.File;

public interface FileDigester {

    String digest(File file) throws UploadErrors.UploadException;

}
