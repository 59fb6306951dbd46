package tv.danmaku.videoplayer.core.api

/**
 * The player's timings for one play: each step is a node (start and end time), and the reported spans are taken
 * between them. A span whose ends are missing or out of order counts as 0.
 */
class PlayerPerfParams : IPerfParams {
    /** Where the play came from, as the playable params give it; no report is made without it. */
    var playFrom: String? = null
    var error: String? = null

    var invokePlayNode = PerfNode("invoke_play")
        private set
    var resolveNode = PerfNode("resolve")
        private set
    var setResourceNode = PerfNode("set_resource")
        private set
    var setItemNode = PerfNode("set_item")
        private set
    var prepareAsyncNode = PerfNode("prepare_async")
        private set
    var releaseNativePlayerNode = PerfNode("release_native_player")
        private set
    var prepareNode = PerfNode("prepare")
        private set
    var nativeFirstVideoNode = PerfNode("native_first_video")
        private set
    var dispatchRenderStartNode = PerfNode("dispatch_render_start")
        private set

    val invokeToResolveTime: Long get() = span(invokePlayNode.startTime, resolveNode.startTime)
    val resolveTime: Long get() = resolveNode.getConsume()
    val resolveEndToSetResourceTime: Long get() = span(resolveNode.endTime, setResourceNode.startTime)
    val setResourceToSetItemTime: Long get() = span(setResourceNode.startTime, setItemNode.startTime)
    val setItemToPrepareTime: Long get() = span(setItemNode.startTime, prepareNode.startTime)
    val prepareTime: Long get() = prepareNode.getConsume()
    val nativeFirstVideoTime: Long get() = nativeFirstVideoNode.getConsume()

    /** From the play call to the first frame handed to the listeners. */
    val firstVideoTime: Long get() = span(invokePlayNode.startTime, dispatchRenderStartNode.endTime)
    val endTime: Long get() = dispatchRenderStartNode.endTime

    override fun getError(): String? = error

    override fun clone(): PlayerPerfParams {
        val copy = PlayerPerfParams()
        copy.playFrom = playFrom
        copy.error = error
        copy.invokePlayNode = invokePlayNode.clone()
        copy.resolveNode = resolveNode.clone()
        copy.setResourceNode = setResourceNode.clone()
        copy.setItemNode = setItemNode.clone()
        copy.prepareAsyncNode = prepareAsyncNode.clone()
        copy.releaseNativePlayerNode = releaseNativePlayerNode.clone()
        copy.prepareNode = prepareNode.clone()
        copy.nativeFirstVideoNode = nativeFirstVideoNode.clone()
        copy.dispatchRenderStartNode = dispatchRenderStartNode.clone()
        return copy
    }

    private fun span(from: Long, to: Long): Long = if (from > 0 && to > from) to - from else 0L
}
