/*
 * Stores the call tag under "call_tag" and returns the same params for chaining.
 */
package app.core

import com.bilibili.lib.okhttp.RequestParams

fun RequestParams.attachCallTag(callTag: CallTag): RequestParams {
    this.put("call_tag",callTag)
    return this
}
