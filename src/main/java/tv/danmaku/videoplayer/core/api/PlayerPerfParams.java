package tv.danmaku.videoplayer.core.api;

/**
 * The player's timings for one play: each step is a node (start and end time), and the reported spans are taken
 * between them. A span whose ends are missing or out of order counts as 0.
 */
public class PlayerPerfParams implements IPerfParams {
    /** Where the play came from, as the playable params give it; no report is made without it. */
    private String playFrom;
    private String error;
    private PerfNode invokePlayNode = new PerfNode("invoke_play");
    private PerfNode resolveNode = new PerfNode("resolve");
    private PerfNode setResourceNode = new PerfNode("set_resource");
    private PerfNode setItemNode = new PerfNode("set_item");
    private PerfNode prepareAsyncNode = new PerfNode("prepare_async");
    private PerfNode releaseNativePlayerNode = new PerfNode("release_native_player");
    private PerfNode prepareNode = new PerfNode("prepare");
    private PerfNode nativeFirstVideoNode = new PerfNode("native_first_video");
    private PerfNode dispatchRenderStartNode = new PerfNode("dispatch_render_start");

    public String getPlayFrom() { return playFrom; }
    public void setPlayFrom(String playFrom) { this.playFrom = playFrom; }

    @Override
    public String getError() { return error; }
    public void setError(String error) { this.error = error; }

    public PerfNode getInvokePlayNode() { return invokePlayNode; }
    public PerfNode getResolveNode() { return resolveNode; }
    public PerfNode getSetResourceNode() { return setResourceNode; }
    public PerfNode getSetItemNode() { return setItemNode; }
    public PerfNode getPrepareAsyncNode() { return prepareAsyncNode; }
    public PerfNode getReleaseNativePlayerNode() { return releaseNativePlayerNode; }
    public PerfNode getPrepareNode() { return prepareNode; }
    public PerfNode getNativeFirstVideoNode() { return nativeFirstVideoNode; }
    public PerfNode getDispatchRenderStartNode() { return dispatchRenderStartNode; }

    public long getInvokeToResolveTime() { return span(invokePlayNode.getStartTime(), resolveNode.getStartTime()); }
    public long getResolveTime() { return resolveNode.getConsume(); }
    public long getResolveEndToSetResourceTime() { return span(resolveNode.getEndTime(), setResourceNode.getStartTime()); }
    public long getSetResourceToSetItemTime() { return span(setResourceNode.getStartTime(), setItemNode.getStartTime()); }
    public long getSetItemToPrepareTime() { return span(setItemNode.getStartTime(), prepareNode.getStartTime()); }
    public long getPrepareTime() { return prepareNode.getConsume(); }
    public long getNativeFirstVideoTime() { return nativeFirstVideoNode.getConsume(); }

    /** From the play call to the first frame handed to the listeners. */
    public long getFirstVideoTime() { return span(invokePlayNode.getStartTime(), dispatchRenderStartNode.getEndTime()); }

    public long getEndTime() { return dispatchRenderStartNode.getEndTime(); }

    @Override
    public PlayerPerfParams clone() {
        PlayerPerfParams copy = new PlayerPerfParams();
        copy.playFrom = playFrom;
        copy.error = error;
        copy.invokePlayNode = invokePlayNode.clone();
        copy.resolveNode = resolveNode.clone();
        copy.setResourceNode = setResourceNode.clone();
        copy.setItemNode = setItemNode.clone();
        copy.prepareAsyncNode = prepareAsyncNode.clone();
        copy.releaseNativePlayerNode = releaseNativePlayerNode.clone();
        copy.prepareNode = prepareNode.clone();
        copy.nativeFirstVideoNode = nativeFirstVideoNode.clone();
        copy.dispatchRenderStartNode = dispatchRenderStartNode.clone();
        return copy;
    }

    private static long span(long from, long to) {
        return from > 0 && to > from ? to - from : 0L;
    }
}
