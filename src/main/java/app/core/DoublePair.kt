/*
 * Holds two doubles: minButton is set from prevX and minCX from prevY.
 */
package app.core

class DoublePair(button: Double, cx: Double, prevX: Double, prevY: Double){
    val minButton = prevX
    val minCX = prevY
}
