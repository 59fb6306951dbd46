package com.galrator.tv.yst.api.award

import androidx.annotation.Keep

/**
 * The code of a prize, shown as a QR in the award page.
 */
@Keep
class AwardCodeInfo {
    var code: String? = null
}
