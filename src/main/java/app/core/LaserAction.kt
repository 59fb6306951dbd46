package app.core

/**
 * The laser actions' name for [ReportProvider]: one type, so action classes register with the
 * executor as they are.
 */
typealias LaserAction = ReportProvider
