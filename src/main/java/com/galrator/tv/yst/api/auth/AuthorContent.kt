package com.galrator.tv.yst.api.auth

import androidx.annotation.Keep

/**
 * The uploader of the video being played, as the player pages show and follow them. Copied
 * (copy()) before a change so that observers of the repository see a new value.
 */
@Keep
data class AuthorContent(
    var mid: Long = 0,
    var name: String? = null,
    var avatar: String? = null,
    var archiveCount: Long = 0,
    var fans: Long = 0,
    var isFollowed: Boolean = false,
    var vipStatus: Int = 0,
    var fromAuthSpace: Boolean = false,
    var isLiving: Boolean = false
)
