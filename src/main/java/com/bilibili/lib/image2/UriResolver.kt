/*
 * Declares the contract for turning an image URI plus a target size into the URI to fetch,
 * optional cache candidates and an optional first-frame URI. ResolvedUris and ResolveParams are
 * value holders whose equals, hashCode and toString are written by hand.
 */
package com.bilibili.lib.image2

import android.net.Uri
import app.core.UriMapper

interface UriResolver {

    fun resolve(originUri: Uri, width: Int, height: Int, params: ResolveParams): ResolvedUris

    class ResolvedUris(
        /**
         * 真实要请求的 url
         */
        val requestUri: Uri,
        val mayCachedUris: Array<Uri>?,
        /**
         * 资源的第一帧
         */
        val firstFrameUri: Uri?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResolvedUris) return false

            if (requestUri != other.requestUri) return false
            // Arrays are compared by content, since Kotlin array equality is by identity. Two
            // nulls are equal, but null against an array is not.
            if (mayCachedUris != null) {
                if (other.mayCachedUris == null) return false
                if (!mayCachedUris.contentEquals(other.mayCachedUris)) return false
            } else if (other.mayCachedUris != null) return false
            if (firstFrameUri != other.firstFrameUri) return false

            return true
        }

        override fun hashCode(): Int {
            var result = requestUri.hashCode()
            // Uses contentHashCode so equal arrays hash alike, and a null array contributes 0.
            result = 31 * result + (mayCachedUris?.contentHashCode() ?: 0)
            result = 31 * result + (firstFrameUri?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ImageUri(requestUri=$requestUri, mayCachedUris=${mayCachedUris.contentToString()}, firstFrameUri=$firstFrameUri)"
        }
    }

    class ResolveParams constructor(
        /**
         * 标识符
         */
        val identityId: String,
        /**
         * 是否需要解析第一帧
         */
        var requiredFirstFrame: Boolean,
        /**
         * 缩略图 url 解析
         */
        var thumbnailUrlTransformation: UriMapper
    ) {
        /**
         * Without an identity, the literal string "null" is used, so such params compare equal
         * whenever the flag and the mapper match.
         */
        constructor(requiredFirstFrame: Boolean = false, thumbnailUrlTransformation: UriMapper) : this("null", requiredFirstFrame, thumbnailUrlTransformation)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResolveParams) return false

            if (identityId != other.identityId) return false
            if (requiredFirstFrame != other.requiredFirstFrame) return false
            if (thumbnailUrlTransformation != other.thumbnailUrlTransformation) return false

            return true
        }

        /**
         * The two var fields feed the hash, so changing them after storing the params in a
         * hash-based collection makes them unfindable there.
         */
        override fun hashCode(): Int {
            var result = identityId.hashCode()
            result = 31 * result + (if (requiredFirstFrame) 1 else 0)
            result = 31 * result + thumbnailUrlTransformation.hashCode()
            return result
        }

        override fun toString(): String {
            return "Params(identityId=$identityId, requiredFirstFrame=$requiredFirstFrame, thumbnailUrlTransformation=$thumbnailUrlTransformation)"
        }
    }
}
