/*
 * Single hook handed the CurrentVideoPointer whose codec configuration should be checked.
 */
package tv.danmaku.biliplayerv2.service

interface CodecConfigDelegate {

    fun checkCodecConfig(item: CurrentVideoPointer)
}
