/*
 * Holds one Path shared by every caller of this object; Path is mutable, so whatever one caller
 * leaves in it is seen by the next.
 */
package app.core

import android.graphics.Path

object SharedPath {
    val path: Path = Path()
}
