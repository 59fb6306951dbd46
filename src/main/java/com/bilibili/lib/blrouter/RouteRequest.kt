package com.bilibili.lib.blrouter

import android.net.Uri

/**
 * 将请求及其 forward / prev 链以缩进格式输出, 用于打印和调试
 */
fun RouteRequest.appendToWithPrefix(builder: StringBuilder, name: String, i: Int) {
    // Every line is prefixed with i tabs; nested requests print one level deeper.
    builder.appendPrefix(i).append(name).append(" TargetUri: ").append(targetUri).append('\n')
    builder.appendPrefix(i).append(' ').append(attributes).append('\n')
    builder.appendPrefix(i).append(" Flags: 0x")
        .append(Integer.toHexString(flags))
        .append(" Data: ")
        .append(data)
        .append('\n')
    builder.appendPrefix(i).append(" Runtime: ").append(runtime)
        .append(" Anim ($animIn, $animOut)")
        .append(" Options: ").append(options).append('\n')
    builder.appendPrefix(i).append(" Extras: ").append(extras).append('\n')
    builder.appendPrefix(i).append(" Props: ").append(props).append('\n')

    // Forward is printed before prev, each recursively, so depth grows with chain length.
    forward?.appendToWithPrefix(builder, "ForwardRequest", i + 1)
    prev?.appendToWithPrefix(builder, "PrevRequest", i + 1)
}

/** redirect to route */
fun RouteRequest.redirectTo(redirect: RouteRequest): RouteResponse {
    // The response keeps this as the request and carries redirect as the target.
    return RouteResponse(RouteResponse.Code.REDIRECT, this, redirectTo = redirect)
}

fun String.toRouteRequest(): RouteRequest {
    return Uri.parse(this).toRouteRequest()
}

fun Uri.toRouteRequest(): RouteRequest {
    return RouteRequest(this)
}

/** 追加指定数量的制表符缩进 */
fun StringBuilder.appendPrefix(repeated: Int): StringBuilder {
    // A count of zero or less appends nothing; the same builder is returned for chaining.
    for (index in 0 until repeated) {
        append('\t')
    }
    return this
}
