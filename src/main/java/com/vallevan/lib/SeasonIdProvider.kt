/*
 * A single-method contract for supplying a nullable season id.
 */
package com.vallevan.lib

/**
 * 获取seasonId接口
 */
interface SeasonIdProvider {

    fun getSeasonId(): String?

}
