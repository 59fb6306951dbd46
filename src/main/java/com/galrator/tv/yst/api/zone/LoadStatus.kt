/*
 * A sealed set of the two non-success load outcomes, so a when over it can be exhaustive.
 */
package com.galrator.tv.yst.api.zone

sealed class LoadStatus {
    object Error : LoadStatus() //加载失败
    object Empty : LoadStatus() //加载的数据为空
}
