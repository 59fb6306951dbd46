package com.galrator.tv.yst

class BuildVerifier {

    companion object {
        @JvmStatic
        fun verifyBuildId(buildId: String) {
        }
    }
}
