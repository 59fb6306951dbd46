/*
 * Turns ImageParams into an Android Uri.
 */
package app.core

import android.net.Uri

interface UriMapper {
    fun toUri(imageParams: ImageParams): Uri
}
