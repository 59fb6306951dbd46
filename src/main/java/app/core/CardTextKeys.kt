/*
 * Holds the string keys used to look up card text fields.
 */
package app.core

object CardTextKeys {
    val totalDescKey: String
        get() = "total_desc"

    val titleKey: String
        get() = "title"

    val descKey: String
        get() = "desc"

    val rcmdReasonKey: String
        get() = "rcmd_reason"
}
