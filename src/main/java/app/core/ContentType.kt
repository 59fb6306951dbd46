/*
 * Declares four constants, UGC, OGV, LIVE and NONE, with no further data.
 */
package app.core

enum class ContentType {
    UGC,
    OGV,
    LIVE,
    NONE
}
