package com.galrator.tv.yst.api.auth

/**
 * A section title among an uploader's cards ("近期更新", "更早视频").
 */
class LabelData(val lable: String)
