/*
 * Exposes feature switches stored in the remote config string "proj_features", which holds a JSON
 * object of boolean flags. Every getter reads and parses that string again on each access, so a
 * config change shows on the next read. A null parse result falls back to false. A flag missing
 * from the object reads as false through getBooleanValue.
 */
package com.galrator.tv.yst.support

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.config.AppRemoteConfig

object AppRemoteConfigHelper {

    /**
     * 是否支持BiliLink
     */
    val isSupportBiliLink: Boolean
        get() {
            // The whole feature object is parsed here, and each of the other getters repeats the
            // same parse instead of sharing a result.
            val projFeatures = JSON.parseObject(AppRemoteConfig.getInstance().getString("proj_features"))
            // With {"speed":true} this returns false, because getBooleanValue gives false for the
            // absent "bili_link" key.
            return projFeatures?.getBooleanValue("bili_link") ?: false
        }

    /**
     * 是否支持弹幕
     */
    val isSupportVodDm: Boolean
        get() {
            val projFeatures = JSON.parseObject(AppRemoteConfig.getInstance().getString("proj_features"))
            return projFeatures?.getBooleanValue("voc_dm") ?: false
        }


    /**
     * 是否支持直播弹幕
     */
    val isSupportLiveDm: Boolean
        get() {
            val projFeatures = JSON.parseObject(AppRemoteConfig.getInstance().getString("proj_features"))
            return projFeatures?.getBooleanValue("live_dm") ?: false
        }


    /**
     * 是否支持多P功能
     */
    val isSupportMultiPart: Boolean
        get() {
            val projFeatures = JSON.parseObject(AppRemoteConfig.getInstance().getString("proj_features"))
            return projFeatures?.getBooleanValue("multi_part") ?: false
        }

    /**
     * 是否支持倍速功能
     */
    val isSupportSpeed: Boolean
        get() {
            val projFeatures = JSON.parseObject(AppRemoteConfig.getInstance().getString("proj_features"))
            return projFeatures?.getBooleanValue("speed") ?: false
        }

    /**
     * 是否支持直播实验参数
     */
    val isSupportLiveParams: Boolean
        get() {
            val projFeatures = JSON.parseObject(AppRemoteConfig.getInstance().getString("proj_features"))
            // The JSON key "proj_live" backs this flag, so the property name and the key differ.
            return projFeatures?.getBooleanValue("proj_live") ?: false
        }

    /**
     * 是否支持合集播放逻辑
     */
    val isSupportUgcSeason: Boolean
        get() {
            val projFeatures = JSON.parseObject(AppRemoteConfig.getInstance().getString("proj_features"))
            return projFeatures?.getBooleanValue("ugc_season") ?: false
        }

    /**
     * 是否支持中插播放逻辑
     */
    val isSupportMedia: Boolean
        get() {
            val projFeatures = JSON.parseObject(AppRemoteConfig.getInstance().getString("proj_features"))
            return projFeatures?.getBooleanValue("media") ?: false
        }
}
