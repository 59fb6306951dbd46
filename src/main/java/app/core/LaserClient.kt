package app.core

/**
 * The laser actions' name for [LaserManager], the client's static entry point.
 */
typealias LaserClient = LaserManager
