/*
 * Read-only result of routing a request, carrying a code, a message, a payload, an optional
 * redirect and links to earlier responses, so that a chain of attempts can be inspected.
 * newResponse copies a response and by default links the original as priorResponse. toString walks
 * these links through appendResponse.
 */
package com.bilibili.lib.blrouter

/**
 * Route response
 */
data class RouteResponse @JvmOverloads constructor(
    val code: Code,
    val request: RouteRequest,
    val message: String = code.name,

    val obj: Any? = null,
    val redirect: RouteRequest? = null,

    val priorResponse: RouteResponse? = null,
    val priorRuntimeResponse: RouteResponse? = null,

    val flags: Int = 0
) {

    enum class Code {
        OK, REDIRECT,
        BAD_REQUEST, UNAUTHORIZED, FORBIDDEN, NOT_FOUND,
        ERROR, FOUND_STUB, UNSUPPORTED
    }

    /**
     * Only OK counts as success; REDIRECT and FOUND_STUB do not.
     */
    val isSuccess: Boolean
        get() = code == Code.OK

    /**
     * priorRuntimeResponse resets to null instead of being copied, while priorResponse defaults to
     * this, so each copy grows the chain by one.
     */
    @JvmOverloads
    fun newResponse(
        code: Code = this.code,
        request: RouteRequest = this.request,
        message: String = this.message,
        obj: Any? = this.obj,
        redirect: RouteRequest? = this.redirect,
        priorResponse: RouteResponse? = this,
        priorRuntimeResponse: RouteResponse? = null,
        flags: Int = this.flags
    ): RouteResponse = RouteResponse(
        code, request, message, obj, redirect,
        priorResponse, priorRuntimeResponse, flags
    )

    override fun toString(): String {
        return StringBuilder(128)
            .also { appendResponse(this, it, "Response", 0) }
            .toString()
    }

    /**
     * Bit flags are combined in flags, for example 2 or 4 gives 6, which appendResponse prints as
     * 0x6.
     */
    companion object {
        internal const val FLAG_IS_FROM_ACTION = 2
        internal const val FLAG_SKIP_REST_RUNTIME = 4
    }
}

/** Prints [response] and the requests and responses it links to, one level deeper each. */
internal fun appendResponse(response: RouteResponse, builder: StringBuilder, name: String, indent: Int) {
    builder.appendPrefix(indent).append(name).append(": ").append(response.code)
        .append(" Message: ").append(response.message)
        .append(" Flags: 0x").append(Integer.toHexString(response.flags)).append('\n')
    builder.appendPrefix(indent).append(" Obj: ").append(response.obj).append('\n')
    response.request.appendToWithPrefix(builder, "Request", indent + 1)
    response.redirect?.appendToWithPrefix(builder, "Redirect", indent + 1)
    // Recursion follows both links, so the output grows with the length of the chain.
    response.priorResponse?.let { appendResponse(it, builder, "PriorResponse", indent + 1) }
    response.priorRuntimeResponse?.let { appendResponse(it, builder, "PriorRuntimeResponse", indent + 1) }
}
