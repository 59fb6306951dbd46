package app.core;

/**
 * The stats log file uploader that UploadCallback2 answers for; the upload itself goes to the
 * vendor's stats server, which is not part of this build, so nothing here sends a file.
 */
final class FileUploader {
}
