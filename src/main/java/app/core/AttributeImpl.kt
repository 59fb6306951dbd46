package app.core

/**
 * A named attribute with no rules of its own: differing values stay incompatible and no
 * candidate value is preferred.
 */
internal class AttributeImpl(val name: String) : RequestListener {
    override fun onRequestStart(request: Validatable) {}

    override fun onResponse(response: Availability) {}
}
