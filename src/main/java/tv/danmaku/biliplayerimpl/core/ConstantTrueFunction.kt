/*
 * Private singleton function that returns true on every call, for places that take a () ->
 * Boolean.
 */
package tv.danmaku.biliplayerimpl.core

private object ConstantTrueFunction : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
