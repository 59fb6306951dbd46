/*
 * Wraps gRPC's internal unpadded base64 encoding for decoding metadata values; decode holds no
 * instance state.
 */
package com.bilibili.lib.moss.utils

import io.grpc.InternalMetadata

internal class MetadataCodec {

    companion object {
        // Decodes base64 written without padding.
        fun decode(`in`: String): ByteArray =
            InternalMetadata.BASE64_ENCODING_OMIT_PADDING.decode(`in`)
    }
}
