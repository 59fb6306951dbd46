/*
 * Pairs an event id with its parameters; equality compares both.
 */
package app.core

data class PvInfo(val eventId: String,val paramsMap: Map<String, Any>)
