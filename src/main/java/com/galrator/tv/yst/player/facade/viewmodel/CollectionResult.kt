/*
 * Carries the result of a favorite operation: a code (the companion defines three values), the
 * favorite state, and an optional folder name and error.
 */
package com.galrator.tv.yst.player.facade.viewmodel

data class CollectionResult(
    val code: Int,
    val isFavorite: Boolean,
    val foldName: String? = null,
    val throwable: Throwable? = null
) {
    companion object {
        const val COLLECTION_SUCCESS = 1
        const val COLLECTION_ERROR = 2
        const val COLLECTION_EXPIRED = 3
    }
}
