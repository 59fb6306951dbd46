/*
 * Bundles PrivacySubmitData entries, and with no JSONField its key stays settings.
 */
package com.galrator.tv.yst.api.settings

import androidx.annotation.Keep

@Keep
data class PrivacySubmitRequest(
    var settings: List<PrivacySubmitData>? = null
)
