/*
 * Three provider kinds, in ordinal order DYNAMIC, BUILTIN, STUB.
 */
package app.core

internal enum class ProviderType {
    DYNAMIC,
    BUILTIN,
    STUB
}
