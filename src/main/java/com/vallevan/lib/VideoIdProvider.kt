/*
 * A single-method contract for supplying a nullable video id.
 */
package com.vallevan.lib

/**
 * 获取videoId接口
 */
interface VideoIdProvider {

    fun getVideoId(): String?

}
