/*
 * Exposes a mutable integer index that implementers read and write.
 */
package com.galrator.tv.yst.video.unite.ui.item

interface IndexHolder {

    var index: Int

}
