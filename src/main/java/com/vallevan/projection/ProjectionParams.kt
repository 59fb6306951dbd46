/*
 * Defines the abstract, parcelable base for projection request parameters, whose subclasses supply
 * most values. The optional v2Param is the single source of commonData. Events sent through
 * dispatchEvent reach the player event bus held by that commonData. businessKind reduces
 * businessType to a small integer code.
 */
package com.vallevan.projection

import android.os.Parcelable
import com.galrator.tv.yst.player.compatible.ProjectionV2Param
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.data.CommonData

/**
 * Base for projection request parameters. v2Param can be null until it is set, and
 * while it is null commonData is null too.
 */
abstract class ProjectionParams(
    private var projectionV2Param: ProjectionV2Param?,
    val protocol: ProjectionType,
) : Parcelable {
    /**
     * This wraps the private constructor field so that it can be set after construction; each
     * assignment also changes what commonData returns and where dispatchEvent delivers events.
     */
    var v2Param: ProjectionV2Param?
        get() = projectionV2Param
        set(value) {
            projectionV2Param = value
        }
    abstract val accessKey: String?
    open val title: String = ""
    abstract val titleText: String
    val commonData: CommonData?
        get() = v2Param?.commonData
    abstract val fromTag: String
    abstract val spmid: String
    abstract val contentType: Int
    abstract val businessType: BusinessType?
    abstract val deviceName: String?
    abstract val projectionMode: Int
    abstract val playbackSpeed: Float
    open val description: String = ""
    open val startPosition: Long = 0L
    open val cid: Long = 0L
    open val duration: Long = 0L
    open val currentPosition: Long = 0L
    open val endPosition: Long = 0L
    open val seekPosition: Long = 0L
    abstract fun setSeekPosition(position: Long)
    abstract val mediaUrl: String
    abstract val isAutoNext: Boolean
    abstract fun setPlaying(autoNext: Boolean)
    abstract val isPlaying: Boolean
    abstract val isPrepared: Boolean
    abstract val extras: Map<String, Any?>
    open val extraFlag: Boolean? = null
    open fun updateFlag(enabled: Boolean) {}
    open val videoQuality: Int = 0
    open val autoPlayEnabled: Boolean? = null
    abstract val autoPlay: Boolean?
    open val bizId: Long = 0L

    // The index of the next item when auto-next plays on (-1: none); no params kind in the tree names one.
    open val nextIndex: Int = -1

    /**
     * Null means the value was never set; apart from v2Param, this is the only state the base
     * class lets callers change.
     */
    var pipEnabled: Boolean? = null


    /**
     * For example, TYPE_PROJECTION_PGC gives 1, while a null businessType or any other type, such
     * as live, falls to -1.
     */
    val businessKind: Int
        get() = when (businessType) {
            BusinessType.TYPE_PROJECTION_UGC -> 0
            BusinessType.TYPE_PROJECTION_PGC -> 1
            else -> -1
        }

    fun dispatchEvent(eventId: Int, vararg data: Any) {
        // If v2Param, its commonData or the event bus is null, the event is dropped without error;
        // the varargs are spread unchanged.
        commonData?.mPlayerEventBus?.dispatchEvent(eventId, *data)
    }

}
