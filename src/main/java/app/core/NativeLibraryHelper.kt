package app.core

/**
 * Loads the app's native libraries for the image pipeline by their plain names.
 */
object NativeLibraryHelper {
    @JvmStatic
    fun load(libraryName: String) {
        System.loadLibrary(libraryName)
    }
}
