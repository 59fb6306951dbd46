package com.galrator.tv.yst.player.secondary

/**
 * PlaybackEntry: 用于表示单个播放记录，包含视频或话题的信息
 * @property type 播放类型，用于标识该记录是视频还是话题
 * @property videoType 视频类型，仅当type为2时有效
 * @property videoId 视频ID，仅当type为2时有效
 * @property serialOid 系列ID，仅当type为2且视频类型为系列时有效
 * @property topicIndex 话题索引，仅当type为3时有效
 * @property topicId 话题ID，仅当type为3时有效
 */
class PlaybackEntry() {
    /**
     * Video entries get type 2 and topic entries get type 3. The bare constructor leaves the type
     * at 0.
     */
    constructor(videoType: String? = null, videoId: String?, serialOid: String? = null) : this() {
        this.videoType = videoType
        this.videoId = videoId
        this.serialOid = serialOid
        this.type = 2
    }
    constructor(topicIndex: Int, topicId: String?) : this() {
        this.topicIndex = topicIndex
        this.topicId = topicId
        this.type = 3
    }
    var type: Int = 0
        private set
    var videoType: String? = null
        private set
    var videoId: String? = null
        private set
    var serialOid: String? = null
        /**
         * The setter stays public because serial pages fill this in after construction, once the
         * card's first cid is known.
         */
        set
    var topicIndex: Int = 0
        private set
    var topicId: String? = null
        private set
}
