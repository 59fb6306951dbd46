/*
 * Maps the text and QR data for a share screen from JSON. The login_title key lands in
 * shareLoginTip, and the last four fields start as null, so callers must null-check shareStyle and
 * shareToPhone before use.
 */
package com.galrator.tv.yst.api

import com.alibaba.fastjson.annotation.JSONField

class ShareText {

    @JSONField(name = "title")
    var title: String? = null

    @JSONField(name = "qr_img")
    var qrImg: String? = null

    @JSONField(name = "qr_url")
    var qrUrl: String? = null

    @JSONField(name = "qr_title")
    var qrTitle: String? = null

    @JSONField(name = "login_title")
    var shareLoginTip: String? = null

    @JSONField(name = "share_style")
    var shareStyle:Int ?=null

    @JSONField(name = "share_to_phone")
    var shareToPhone:Boolean ?=null

    @JSONField(name = "user_face")
    var userFace:String ?=null

    @JSONField(name = "user_name")
    var userName:String ?=null

}
