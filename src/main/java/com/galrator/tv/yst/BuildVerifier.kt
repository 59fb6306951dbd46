/*
 * Offers a static verify call, reachable from Java, taking a build identifier.
 */
package com.galrator.tv.yst

class BuildVerifier {

    companion object {
        @JvmStatic
        fun verify(buildId: String) {
        }
    }
}
