package app.core

import java.io.File
import java.io.IOException

/**
 * A bundle file or directory that could not be deleted.
 */
class FileDeleteException(val file: File) : IOException("Can't delete $file")
