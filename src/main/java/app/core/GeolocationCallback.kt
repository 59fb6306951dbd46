package app.core

/**
 * Answers a page's geolocation permission prompt; each engine wraps its own callback in it.
 */
interface GeolocationCallback {
    fun invoke(origin: String?, allow: Boolean, retain: Boolean)
}
