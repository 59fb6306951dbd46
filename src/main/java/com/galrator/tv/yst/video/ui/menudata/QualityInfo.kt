package com.galrator.tv.yst.video.ui.menudata

/**
 * description 清晰度信息的数据类
 * @param  qualityList 清晰度显示列表
 * @param qnList 清晰度标识符列表
 * @param currentQuality 当前清晰度
 */
data class QualityInfo(
    val qualityList: List<String>, // 清晰度显示列表
    val qnList: List<Int>?, // 清晰度标识符列表
    val currentQuality:Int //当前清晰度
)
