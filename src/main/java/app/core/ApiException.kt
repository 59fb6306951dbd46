/*
 * Exception that hands its optional message and cause to WrappedException.
 */
package app.core

class ApiException @JvmOverloads constructor(
        message: String? = null,
        cause: Throwable? = null
) : WrappedException(message, cause)
