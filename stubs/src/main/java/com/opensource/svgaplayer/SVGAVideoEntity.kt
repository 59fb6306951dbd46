// Stand-in for the SVGA animation library's decoded animation: it keeps where the animation came from and the frame
// size it was asked for; the stand-in decodes no frames.
package com.opensource.svgaplayer

import java.net.URL

class SVGAVideoEntity(val source: URL, val frameWidth: Int, val frameHeight: Int)
