/*
 * A shared zero-length File array that can be reused wherever an empty result is needed.
 */
package app.core

import java.io.File

val EMPTY_FILES: Array<File> = emptyArray()
