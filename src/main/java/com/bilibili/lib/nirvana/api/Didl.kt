/*
 * Sets out a contract for turning media objects into DIDL text and back, for timestamp parsing and
 * formatting, and for finding protocol info and MIME types, plus factories for new items and
 * resources. MediaItem extends MediaObject. Each object has editable metadata, its own DIDL
 * conversion, a resource list and a reset. The companion defines single-bit Long flags that are
 * ORed together into a masks value. MediaObject.toDidl takes an Int rather than a Long, so a
 * combined mask must be converted, and only the low 32 bits survive that conversion.
 */
package com.bilibili.lib.nirvana.api

interface Didl {
    fun toDidl(objects: List<MediaObject>, masks: Long): String
    fun fromDiDl(didl: String): List<MediaObject>
    fun parseTimeStamp(timestamp: String): Int
    fun formatTimeStamp(second: Int): String
    fun getProtocolInfoFromMimeType(mineType: String, withDlnaExtension: Boolean): String
    fun getMineTypeFromExtension(ext: String): String
    fun newMediaItem(): MediaItem
    fun newMediaResource(): MediaResource
    interface MediaItem : MediaObject
    interface MediaObject {

        var title: String

        var objectId: String

        var parentId: String

        var objectClass: String

        var longDescription: String

        var publisher: String

        fun toDidl(masks: Int): String
        fun fromDidl(didl: String)
        fun getResources(): MediaResourceList
        fun reset()
    }

    interface MediaResourceList

    interface MediaResource

    companion object {
        const val DIDL_MASK_CREATOR = 1L shl 0
        const val DIDL_MASK_ARTIST = 1L shl 1
        const val DIDL_MASK_ALBUM = 1L shl 2
        const val DIDL_MASK_GENRE = 1L shl 3
        const val DIDL_MASK_ALBUMARTURI = 1L shl 4
        const val DIDL_MASK_DESCRIPTION = 1L shl 5
        const val DIDL_MASK_LONGDESCRIPTION = 1L shl 25
        /**
         * This is the highest flag. In an Int this bit is the sign bit, so a mask containing it
         * becomes negative.
         */
        const val DIDL_MASK_PUBLISHER = 1L shl 31
        const val DIDL_MASK_DATE = 1L shl 11
        const val DIDL_MASK_ORIGINALTRACK = 1L shl 8
        const val DIDL_MASK_CHILDCOUNT = 1L shl 7
        const val DIDL_MASK_WRITESTATUS = 1L shl 29
        const val DIDL_MASK_SERIESTITLE = 1L shl 13
        const val DIDL_MASK_RES = 1L shl 16
        const val DIDL_MASK_RES_DURATION = 1L shl 17
        const val DIDL_MASK_RES_SIZE = 1L shl 18
        const val DIDL_MASK_RES_PROTECTION = 1L shl 19
        const val DIDL_MASK_RES_RESOLUTION = 1L shl 20
        const val DIDL_MASK_RES_BITRATE = 1L shl 21
        const val DIDL_MASK_RES_BITSPERSAMPLE = 1L shl 22
        const val DIDL_MASK_RES_NRAUDIOCHANNELS = 1L shl 23
        const val DIDL_MASK_RES_SAMPLEFREQUENCY = 1L shl 24
        const val DIDL_MASK_ICON = 1L shl 26
        /**
         * This uses the same bit as DIDL_MASK_ICON, so a mask cannot tell the two apart.
         */
        const val DIDL_MASK_SEARCHCLASS = 1L shl 26
        const val DIDL_MASK_EPISODE = 1L shl 14
        const val DIDL_MASK_ACTOR = 1L shl 9
        const val DIDL_MASK_AUTHOR = 1L shl 10
        const val DIDL_MASK_PROGRAMTITLE = 1L shl 12
        const val DIDL_MASK_REFID = 1L shl 27
        const val DIDL_MASK_TITLE = 1L shl 15
        /**
         * This uses the same bit as DIDL_MASK_LONGDESCRIPTION, so the two are indistinguishable in
         * a mask.
         */
        const val DIDL_MASK_TOC = 1L shl 25
        const val DIDL_MASK_STORAGEMEDIUM = 1L shl 28
        const val DIDL_MASK_SEARCHABLE = 1L shl 6
        const val DIDL_MASK_NEWHEADER = 1L shl 30
        /**
         * Sets bits 0 through 31, which covers every flag defined above.
         */
        const val DIDL_MASK_ALL = 0xFFFFFFFFL
    }
}
