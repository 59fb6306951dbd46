// Stand-in for the outside patch library behind app.core.FilePatcher: the config patches' format is not in the tree, so
// it applies none; blconfig's PatchManager then drops the patch and downloads the whole file.
package app.core

import java.io.File

object FilePatcher {
    fun patch(old: File, new: File, patch: File) {
        throw UnsupportedOperationException("config patch format unknown: ${patch.name} not applied to ${old.name} -> ${new.name}")
    }
}
