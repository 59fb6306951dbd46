/*
 * Unchecked exception for route request failures, with the three usual RuntimeException
 * constructor forms.
 */
package app.core

class RouteRequestException : RuntimeException {
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor() : super()
}
