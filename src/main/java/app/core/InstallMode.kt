/*
 * Policies that say whether an install is refused, replaces existing content, or updates it.
 */
package app.core

enum class InstallMode {
    BANNED, OVERWRITE, UPDATE
}
