package app.core

/**
 * A resource error of the web view; each engine wraps its own error in it.
 */
abstract class WebResourceError2
