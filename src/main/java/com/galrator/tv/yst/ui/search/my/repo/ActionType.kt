package com.galrator.tv.yst.ui.search.my.repo

/**
 * What a search result row is, for its show and click events: a video card, the top uploader card
 * (with the uploader's works) or an uploader in the user results.
 */
enum class ActionType {
    Card, Upper, User
}
