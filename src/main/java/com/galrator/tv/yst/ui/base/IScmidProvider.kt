package com.galrator.tv.yst.ui.base

/**
 * A page that names its scmid, the id the play reports carry for the page a video plays on.
 */
interface IScmidProvider {
    val scmid: String
}
