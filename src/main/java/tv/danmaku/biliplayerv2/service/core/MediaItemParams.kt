/*
 * Holds the options passed to IMediaItemTransformer.createMediaItem as nullable raw values, which
 * are built only through the nested Builder. A null raw value means the option was never set. Each
 * public getter turns that null into a default at read time, so a stored instance still tells set
 * from unset. Builder can start from an existing instance in two ways: its secondary constructor
 * copies every raw value including nulls, while setMediaItemParams overlays only the non-null
 * ones. build() then hands all collected values positionally to the private constructor.
 */
package tv.danmaku.biliplayerv2.service.core

import androidx.annotation.RestrictTo
import tv.danmaku.biliplayerv2.service.PlayCause
import com.bilibili.lib.media.resource.PlayerCodecConfig

/**
 * The constructor is private, so outside this class instances come only from Builder.build(), and
 * build() must pass its arguments in exactly this parameter order.
 */
class MediaItemParams private constructor(
        private val rawRequestId: String?,
        private val rawScheme: Int?,
        private val rawAutoHWCodecConfig: Boolean?,
        private val rawSkipLoopFilter: Int?,
        private val rawForceRenderLastFrame: Boolean?,
        private val rawCacheTime: Long?,
        private val rawStartWhenPrepared: Boolean?,
        private val rawTrackerMode: Int?,
        private val rawNeuronSession: String?,
        private val rawTrackerCid: Long?,
        private val rawStartPosition: Long?,
        private val rawAvid: Long?,
        private var rawIsHdr: Boolean?,
        private var rawAutoSwitchMaxQn: Int?,
        private var rawPlayerType: Int?,
        private var rawHevcEnable: Boolean?,
        private var rawPlayerCodecConfig: PlayerCodecConfig?,
        private val rawForceH264: Boolean?,
        private val rawSkippedHeader: Boolean?,
        private val rawEnableExternalRender: Boolean?,
        private var rawPlayCause: PlayCause?
) {

    /**
     * Reads as 0 when unset; the getters below follow the same null-to-default rule, with false
     * for flags, 0 for numbers and an empty string for text.
     */
    val autoSwitchMaxQn: Int
        get() = rawAutoSwitchMaxQn ?: 0

    val avid: Long
        get() = rawAvid ?: 0L

    val cacheTime: Long
        get() = rawCacheTime ?: 0L

    val enableExternalRender: Boolean
        get() = rawEnableExternalRender ?: false

    /**
     * 是否使用硬件解码
     */
    val enableHWCodex: Boolean
        get() = rawAutoHWCodecConfig ?: false

    val forceH264: Boolean
        get() = rawForceH264 ?: false

    val forceRenderLastFrame: Boolean
        get() = rawForceRenderLastFrame ?: false

    val hevcEnable: Boolean
        get() = rawHevcEnable ?: false

    val isHdr: Boolean
        get() = rawIsHdr ?: false

    /**
     * Backed by rawRequestId, which Builder.setId fills; unset reads as an empty string.
     */
    val id: String
        get() = rawRequestId ?: ""

    val neuronSession: String
        get() = rawNeuronSession ?: ""

    /**
     * Falls back to PlayCause.NORMAL, so callers never see a null cause.
     */
    val playCause: PlayCause
        get() = rawPlayCause ?: PlayCause.NORMAL

    /**
     * The only getter without a default: an unset codec config stays null here, so callers must
     * handle null.
     */
    val playerCodecConfig: PlayerCodecConfig?
        get() = rawPlayerCodecConfig

    /**
     * Unlike the other numeric options, an unset player type reads as 2, not 0, so a builder that
     * never calls setPlayerType still yields 2.
     */
    val playerType: Int
        get() = rawPlayerType ?: 2

    val scheme: Int
        get() = rawScheme ?: 0

    val skipLoopFilter: Int
        get() = rawSkipLoopFilter ?: 0

    val skippedHeader: Boolean
        get() = rawSkippedHeader ?: false

    val startPosition: Long
        get() = rawStartPosition ?: 0L

    val startWhenPrepared: Boolean
        get() = rawStartWhenPrepared ?: false

    val trackerCid: Long
        get() = rawTrackerCid ?: 0L

    val trackerMode: Int
        get() = rawTrackerMode ?: 0

    /**
     * Collects options in nullable fields that mirror the raw constructor parameters. Every setter
     * stores one value and returns this for chaining, with no validation, so repeated calls keep
     * the last value written. The no-argument constructor is marked RestrictTo LIBRARY_GROUP,
     * which lint uses to limit callers to the same library group.
     */
    class Builder @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) constructor() {
        /**
         * Each field stays null until it is set or copied in, and build() passes that null through
         * as unset.
         */
        private var id: String? = null
        private var scheme: Int? = null
        private var enableHWCodex: Boolean? = null
        private var skipLoopFilter: Int? = null
        private var forceRenderLastFrame: Boolean? = null
        private var cacheTime: Long? = null
        private var startWhenPrepared: Boolean? = null
        private var trackerMode: Int? = null
        private var neuronSession: String? = null
        private var trackerCid: Long? = null
        private var startPosition: Long? = null
        private var isHdr: Boolean? = null
        private var avid: Long? = null
        private var autoSwitchMaxQn: Int? = null
        private var playerType: Int? = null
        private var hevcEnable: Boolean? = null
        private var playerCodecConfig: PlayerCodecConfig? = null
        private var forceH264: Boolean? = null
        private var skippedHeader: Boolean? = null
        private var enableExternalRender: Boolean? = null
        private var playCause: PlayCause? = null

        /**
         * Copies every raw value, nulls included, so an option that was unset there stays unset
         * here and still reads its default after build(). Example: copying params whose
         * rawPlayerType is null and building again gives playerType 2 from the getter, not from a
         * stored value.
         */
        constructor(itemParams: MediaItemParams) : this() {
            this.scheme = itemParams.rawScheme
            this.enableHWCodex = itemParams.rawAutoHWCodecConfig
            this.skipLoopFilter = itemParams.rawSkipLoopFilter
            this.forceRenderLastFrame = itemParams.rawForceRenderLastFrame
            this.cacheTime = itemParams.rawCacheTime
            this.startWhenPrepared = itemParams.rawStartWhenPrepared
            this.trackerMode = itemParams.rawTrackerMode
            this.neuronSession = itemParams.rawNeuronSession
            this.trackerCid = itemParams.rawTrackerCid
            this.startPosition = itemParams.rawStartPosition
            this.isHdr = itemParams.rawIsHdr
            this.id = itemParams.rawRequestId
            this.avid = itemParams.rawAvid
            this.autoSwitchMaxQn = itemParams.rawAutoSwitchMaxQn
            this.playerType = itemParams.rawPlayerType
            this.hevcEnable = itemParams.rawHevcEnable
            this.playerCodecConfig = itemParams.rawPlayerCodecConfig
            this.forceH264 = itemParams.rawForceH264
            this.skippedHeader = itemParams.rawSkippedHeader
            this.enableExternalRender = itemParams.rawEnableExternalRender
            this.playCause = itemParams.rawPlayCause
        }

        fun setAutoSwitchMaxQn(qn: Int): Builder {
            this.autoSwitchMaxQn = qn
            return this
        }

        fun setAvid(avid: Long): Builder {
            this.avid = avid
            return this
        }

        fun setCacheTime(cacheTime: Long): Builder {
            this.cacheTime = cacheTime
            return this
        }

        fun setEnableExternalRender(enable: Boolean): Builder {
            this.enableExternalRender = enable
            return this
        }

        fun setForceH264(force: Boolean): Builder {
            this.forceH264 = force
            return this
        }

        fun setForceRenderLastFrame(forceRenderLastFrame: Boolean): Builder {
            this.forceRenderLastFrame = forceRenderLastFrame
            return this
        }

        /**
         * Writes the field that build() passes as rawAutoHWCodecConfig, which is read back through
         * enableHWCodex.
         */
        fun setHWCodexEnable(enable: Boolean): Builder {
            this.enableHWCodex = enable
            return this
        }

        fun setHdr(isHdr: Boolean): Builder {
            this.isHdr = isHdr
            return this
        }

        fun setHevcEnable(hevcEnable: Boolean): Builder {
            this.hevcEnable = hevcEnable
            return this
        }

        /**
         * Sets the value stored as rawRequestId and returned by id.
         */
        fun setId(id: String): Builder {
            this.id = id
            return this
        }

        /**
         * Overlays another instance onto this builder: each non-null raw value overwrites the
         * builder's field, while a null leaves the field as it was. Example: after setScheme(3),
         * merging params whose rawScheme is null keeps 3, and merging params whose rawScheme is 5
         * gives 5. The copy constructor would instead reset scheme to null in the first case.
         */
        fun setMediaItemParams(itemParams: MediaItemParams): Builder {
            itemParams.rawRequestId?.let {
                id = it
            }
            itemParams.rawScheme?.let {
                scheme = it
            }
            itemParams.rawAutoHWCodecConfig?.let {
                enableHWCodex = it
            }
            itemParams.rawSkipLoopFilter?.let {
                skipLoopFilter = it
            }
            itemParams.rawForceRenderLastFrame?.let {
                forceRenderLastFrame = it
            }
            itemParams.rawCacheTime?.let {
                cacheTime = it
            }
            itemParams.rawStartWhenPrepared?.let {
                startWhenPrepared = it
            }
            itemParams.rawTrackerMode?.let {
                trackerMode = it
            }
            itemParams.rawNeuronSession?.let {
                neuronSession = it
            }
            itemParams.rawTrackerCid?.let {
                trackerCid = it
            }
            itemParams.rawStartPosition?.let {
                startPosition = it
            }
            itemParams.rawAvid?.let {
                avid = it
            }
            itemParams.rawIsHdr?.let {
                isHdr = it
            }
            itemParams.rawAutoSwitchMaxQn?.let {
                autoSwitchMaxQn = it
            }
            itemParams.rawPlayerType?.let {
                playerType = it
            }
            itemParams.rawHevcEnable?.let {
                hevcEnable = it
            }
            // Because nulls are skipped, a merge can never clear a codec config, or any other
            // option, that was already set here.
            itemParams.rawPlayerCodecConfig?.let {
                playerCodecConfig = it
            }
            itemParams.rawForceH264?.let {
                forceH264 = it
            }
            itemParams.rawSkippedHeader?.let {
                skippedHeader = it
            }
            itemParams.rawEnableExternalRender?.let {
                enableExternalRender = it
            }
            itemParams.rawPlayCause?.let {
                playCause = it
            }
            return this
        }

        fun setNeuronSession(session: String): Builder {
            this.neuronSession = session
            return this
        }

        fun setPlayCause(playCause: PlayCause): Builder {
            this.playCause = playCause
            return this
        }

        fun setPlayerCodecConfig(playerCodecConfig: PlayerCodecConfig): Builder {
            this.playerCodecConfig = playerCodecConfig
            return this
        }

        /**
         * Any Int is accepted. Passing 2 gives the same getter result as never calling this, but
         * the raw value is then non-null, so later merges carry it over.
         */
        fun setPlayerType(playerType: Int): Builder {
            this.playerType = playerType
            return this
        }

        fun setScheme(scheme: Int): Builder {
            this.scheme = scheme
            return this
        }

        fun setSkippedHeader(skipped: Boolean): Builder {
            this.skippedHeader = skipped
            return this
        }

        fun setStartPosition(startPosition: Long): Builder {
            this.startPosition = startPosition
            return this
        }

        fun setStartWhenPrepared(startWhenPrepared: Boolean): Builder {
            this.startWhenPrepared = startWhenPrepared
            return this
        }

        fun setTrackerCid(trackerCid: Long): Builder {
            this.trackerCid = trackerCid
            return this
        }

        fun setTrackerMode(trackerMode: Int): Builder {
            this.trackerMode = trackerMode
            return this
        }

        /**
         * Arguments are positional and must follow the constructor's order. Several neighbours
         * share a type, such as the runs of Boolean and Long values, so a swap would still compile
         * and silently mix up options. Each call creates a new instance from the current fields,
         * so one builder can build several times.
         */
        fun build(): MediaItemParams {
            return MediaItemParams(id,
                    scheme,
                    enableHWCodex,
                    skipLoopFilter,
                    forceRenderLastFrame,
                    cacheTime, startWhenPrepared,
                    trackerMode,
                    neuronSession,
                    trackerCid,
                    startPosition,
                    avid,
                    isHdr,
                    autoSwitchMaxQn,
                    playerType,
                    hevcEnable,
                    playerCodecConfig,
                    forceH264,
                    skippedHeader,
                    enableExternalRender,
                    playCause)
        }
    }

    /**
     * Starts with hashCode(), which this class does not override, then prints raw values inside
     * the braces, so unset options there show as null. forceH264, skippedHeader and playCause
     * follow the braces and go through their getters, so they show defaults instead of null.
     */
    override fun toString(): String {
        return "ITemParams@${hashCode()}: " +
                "{" +
                "id=$rawRequestId," +
                "scheme=$rawScheme," +
                "enableHWCodex=$rawAutoHWCodecConfig," +
                "skipLoopFilter=s$rawSkipLoopFilter," +
                "forceRenderLastFrame=$rawForceRenderLastFrame," +
                "cacheTime=$rawCacheTime," +
                "startWhenPrepared=$rawStartWhenPrepared," +
                "neuronSession$rawNeuronSession," +
                "trackerCid=$rawTrackerCid," +
                "avid=$rawAvid," +
                "isHdr=$rawIsHdr," +
                "playerType=$rawPlayerType," +
                "hevcEnable=$rawHevcEnable," +
                "startPosition=$rawStartPosition" +
                "}," +
                "forceH264=$forceH264" +
                "skippedHeader=$skippedHeader" +
                "playCause=$playCause" +

                ""
    }
}
