/*
 * A callback for text changes whose empty default lets implementers skip overriding it.
 */
package com.galrator.tv.yst.api.video

interface ITopPeopleSumListener {
    fun topTextChange(text: String?) {

    }
}
