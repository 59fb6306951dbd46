/*
 * Maps each player event of PlayerEventRpc onto an RPC request. Every method pairs a fixed message
 * name with the caller's parameter object in an RpcMessage, then wraps it in an Invoker together
 * with the class the reply should be read as. Most events declare a plain String reply, while key,
 * gesture and control-bar events declare their own Result types. No fields are kept, so one
 * instance can serve any number of calls.
 */
package app.core;

import tv.danmaku.biliplayerv2.service.chronos.DanmakuLotteryParam;
import tv.danmaku.biliplayerv2.service.chronos.DanmakuQrParam;
import tv.danmaku.biliplayerv2.service.chronos.ShipChainParam;
import tv.danmaku.chronos.wrapper.rpc.local.model.ControlBarState;
import tv.danmaku.chronos.wrapper.rpc.remote.model.AccountStateParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.AddCustomDanmakusParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.CommandDanmakuParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.CurrentWorkParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.DanmakuConfigParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.DanmakuExposureParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.DanmakuFilterParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.DanmakuSentParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.DanmakuVisibleParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.DeviceInfoParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.DmViewParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.GestureEvent;
import tv.danmaku.chronos.wrapper.rpc.remote.model.NetWorkStateParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.PlaybackStateParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.RestoreParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.SaveParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.ScreenStateParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.VideoSizeParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.ViewProgressParam;
import tv.danmaku.chronos.wrapper.rpc.remote.model.YstKeyEvent;
import tv.danmaku.rpc_api.Invoker;
import tv.danmaku.rpc_api.RpcMessage;

/**
 * Every method builds a fresh RpcMessage and Invoker per call and passes params through without
 * any check, so a null parameter goes straight into the message.
 */
public class ChronosEventInvokers implements PlayerEventRpc {
    @Override
    public Invoker<String> videoSizeChanged(VideoSizeParam params) {
        // The message name is a separate string from the Java method name, here with an On prefix,
        // so renaming the method leaves the name sent in the message unchanged.
        return new Invoker<>(new RpcMessage("OnVideoSizeChanged", params), String.class);
    }

    @Override
    public Invoker<String> commandDanmakuVisibleChanged(DanmakuVisibleParam params) {
        // Shares DanmakuVisibleParam with danmakuSwitchChanged; only the message name tells the
        // two events apart.
        return new Invoker<>(new RpcMessage("OnCommandDanmakuVisibleChanged", params), String.class);
    }

    @Override
    public Invoker<String> danmakuSent(DanmakuSentParam params) {
        return new Invoker<>(new RpcMessage("OnDanmakuSent", params), String.class);
    }

    @Override
    public Invoker<String> relationshipChainChanged(ShipChainParam params) {
        return new Invoker<>(new RpcMessage("OnRelationshipChainChanged", params), String.class);
    }

    @Override
    public Invoker<String> playbackStatusChanged(PlaybackStateParam params) {
        return new Invoker<>(new RpcMessage("OnPlaybackStatusChanged", params), String.class);
    }

    @Override
    public Invoker<YstKeyEvent.Result> keyEventReceived(YstKeyEvent.Param params) {
        // The Invoker is given YstKeyEvent.Result.class instead of String.class, so the caller
        // gets a typed answer to the key press.
        return new Invoker<>(new RpcMessage("OnKeyEventReceived", params), YstKeyEvent.Result.class);
    }

    @Override
    public Invoker<String> currentWorkChanged(CurrentWorkParam params) {
        return new Invoker<>(new RpcMessage("OnCurrentWorkChanged", params), String.class);
    }

    @Override
    public Invoker<String> danmakuFilterChanged(DanmakuFilterParam params) {
        return new Invoker<>(new RpcMessage("OnDanmakuFilterChanged", params), String.class);
    }

    /**
     * Paired with save below: OnRestore and OnSave carry RestoreParam and SaveParam respectively.
     */
    @Override
    public Invoker<String> restore(RestoreParam params) {
        return new Invoker<>(new RpcMessage("OnRestore", params), String.class);
    }

    @Override
    public Invoker<String> playerFullScreenStateChanged(ScreenStateParam params) {
        return new Invoker<>(new RpcMessage("OnPlayerFullScreenStateChanged", params), String.class);
    }

    @Override
    public Invoker<String> danmakuSwitchChanged(DanmakuVisibleParam params) {
        // Same parameter type as commandDanmakuVisibleChanged but sent under
        // OnDanmakuSwitchChanged.
        return new Invoker<>(new RpcMessage("OnDanmakuSwitchChanged", params), String.class);
    }

    @Override
    public Invoker<String> netWorkStateChanged(NetWorkStateParam params) {
        return new Invoker<>(new RpcMessage("OnNetWorkStateChanged", params), String.class);
    }

    @Override
    public Invoker<GestureEvent.Result> gestureEventReceived(GestureEvent.Param params) {
        // Like key events, gesture events declare a typed GestureEvent.Result reply rather than a
        // String.
        return new Invoker<>(new RpcMessage("OnGestureEventReceived", params), GestureEvent.Result.class);
    }

    @Override
    public Invoker<String> save(SaveParam params) {
        return new Invoker<>(new RpcMessage("OnSave", params), String.class);
    }

    @Override
    public Invoker<ControlBarState.Result> playerControlBarChanged(ControlBarState.Param params) {
        // Control-bar changes also declare a typed reply, ControlBarState.Result, taken from the
        // local model package rather than the remote one.
        return new Invoker<>(new RpcMessage("OnPlayerControlBarChanged", params), ControlBarState.Result.class);
    }

    /**
     * resume takes a DanmakuQrParam, the same type as shareQrVc, but is sent as OnResume.
     */
    @Override
    public Invoker<String> resume(DanmakuQrParam params) {
        return new Invoker<>(new RpcMessage("OnResume", params), String.class);
    }

    @Override
    public Invoker<String> lotteryShow(DanmakuLotteryParam params) {
        return new Invoker<>(new RpcMessage("OnLotteryShow", params), String.class);
    }

    @Override
    public Invoker<String> shareQrVc(DanmakuQrParam params) {
        // The name ends in an upper-case VC, so it does not follow the method name's casing.
        return new Invoker<>(new RpcMessage("OnShareQrVC", params), String.class);
    }

    @Override
    public Invoker<String> danmakuExposureRequest(DanmakuExposureParam params) {
        // No On prefix here: the name DanmakuExposureRequest is sent exactly as written.
        return new Invoker<>(new RpcMessage("DanmakuExposureRequest", params), String.class);
    }

    @Override
    public Invoker<String> commandDanmakuSent(CommandDanmakuParam params) {
        return new Invoker<>(new RpcMessage("OnCommandDanmakuSent", params), String.class);
    }

    @Override
    public Invoker<String> userInfoChanged(AccountStateParam params) {
        return new Invoker<>(new RpcMessage("OnUserInfoChanged", params), String.class);
    }

    @Override
    public Invoker<String> deviceInfoChanged(DeviceInfoParam params) {
        return new Invoker<>(new RpcMessage("OnDeviceInfoChanged", params), String.class);
    }

    @Override
    public Invoker<String> dmViewChanged(DmViewParam params) {
        return new Invoker<>(new RpcMessage("OnDmViewChanged", params), String.class);
    }

    @Override
    public Invoker<String> danmakuConfigChanged(DanmakuConfigParam params) {
        return new Invoker<>(new RpcMessage("OnDanmakuConfigChanged", params), String.class);
    }

    @Override
    public Invoker<String> addCustomDanmakus(AddCustomDanmakusParam params) {
        // Like danmakuExposureRequest, this name lacks the On prefix that the event notifications
        // use.
        return new Invoker<>(new RpcMessage("AddCustomDanmakus", params), String.class);
    }

    @Override
    public Invoker<String> viewProgressChanged(ViewProgressParam params) {
        // Progress updates declare the same String reply type as the other notifications.
        return new Invoker<>(new RpcMessage("OnViewProgressChanged", params), String.class);
    }
}
