/*
 * Mutable holder passed to IOpenChronos.openShareViewController; every field is nullable and
 * starts null, so readers must handle any being unset.
 */
package tv.danmaku.biliplayerv2.service.chronos

import androidx.annotation.Keep

@Keep
class DanmakuQrParam {
    var share_style: Int? = null
    var user_face: String? = null
    var user_name: String? = null
    var title: String? = null
    var qr_title: String? = null
    var qr_img: String? = null
    var share_login: Boolean? = null
    var share_login_tip: String? = null
    var qr_url: String? = null
}
