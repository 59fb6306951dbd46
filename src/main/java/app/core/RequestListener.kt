/*
 * Callback pair for a request starting and its response arriving.
 */
package app.core

interface RequestListener {
  fun onRequestStart(request: Validatable)
  fun onResponse(response: Availability)
}
