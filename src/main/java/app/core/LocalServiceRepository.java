/*
 * Routes local RPC calls by name to a LayerView. attach builds one handler object per call name,
 * binds each to the given view, and stores it in methodTable under that name; findMethod then
 * looks a name up so the caller can invoke the handler. Each handler records its call name and the
 * class its param must be. Its invoke casts the param to that class and hands it, together with
 * the IReceiver, to one LayerView method, so the view, not this class, produces any reply. Until
 * attach has run, findMethod returns null for every name.
 */
package app.core;

import java.util.HashMap;

import tv.danmaku.chronos.wrapper.rpc.local.model.Configurations;
import tv.danmaku.chronos.wrapper.rpc.local.model.CurrentWork;
import tv.danmaku.chronos.wrapper.rpc.local.model.CurrentWorkInfo;
import tv.danmaku.chronos.wrapper.rpc.local.model.DanmakuConfig;
import tv.danmaku.chronos.wrapper.rpc.local.model.DanmakuFilterConfig;
import tv.danmaku.chronos.wrapper.rpc.local.model.DanmakuSwitch;
import tv.danmaku.chronos.wrapper.rpc.local.model.DeviceInfo;
import tv.danmaku.chronos.wrapper.rpc.local.model.DmView;
import tv.danmaku.chronos.wrapper.rpc.local.model.EventReport;
import tv.danmaku.chronos.wrapper.rpc.local.model.FeatureLists;
import tv.danmaku.chronos.wrapper.rpc.local.model.Gestures;
import tv.danmaku.chronos.wrapper.rpc.local.model.GrpcRequest;
import tv.danmaku.chronos.wrapper.rpc.local.model.LocalDanmaku;
import tv.danmaku.chronos.wrapper.rpc.local.model.NativeLog;
import tv.danmaku.chronos.wrapper.rpc.local.model.NetWorkState;
import tv.danmaku.chronos.wrapper.rpc.local.model.OGVEpParams;
import tv.danmaku.chronos.wrapper.rpc.local.model.PlayScene;
import tv.danmaku.chronos.wrapper.rpc.local.model.PlaybackStatus;
import tv.danmaku.chronos.wrapper.rpc.local.model.PreferenceParams;
import tv.danmaku.chronos.wrapper.rpc.local.model.RelationShipChain;
import tv.danmaku.chronos.wrapper.rpc.local.model.ReplyDanmakuParam;
import tv.danmaku.chronos.wrapper.rpc.local.model.ReportDanmakuParam;
import tv.danmaku.chronos.wrapper.rpc.local.model.ReportSubtitleParam;
import tv.danmaku.chronos.wrapper.rpc.local.model.RouteUrl;
import tv.danmaku.chronos.wrapper.rpc.local.model.ScreenState;
import tv.danmaku.chronos.wrapper.rpc.local.model.ShowToast;
import tv.danmaku.chronos.wrapper.rpc.local.model.StaffFollowState;
import tv.danmaku.chronos.wrapper.rpc.local.model.StoryDanmakuReport;
import tv.danmaku.chronos.wrapper.rpc.local.model.UiMode;
import tv.danmaku.chronos.wrapper.rpc.local.model.UnzipFile;
import tv.danmaku.chronos.wrapper.rpc.local.model.UpdateClipboard;
import tv.danmaku.chronos.wrapper.rpc.local.model.UpdatePlayerControlBar;
import tv.danmaku.chronos.wrapper.rpc.local.model.UrlParams;
import tv.danmaku.chronos.wrapper.rpc.local.model.UrlRequest;
import tv.danmaku.chronos.wrapper.rpc.local.model.UserInfo;
import tv.danmaku.chronos.wrapper.rpc.local.model.VideoSize;
import tv.danmaku.chronos.wrapper.rpc.local.model.ViewProgress;
import tv.danmaku.chronos.wrapper.rpc.local.model.YSTFocusDrop;
import tv.danmaku.chronos.wrapper.rpc.local.model.YSTFocusRequest;
import tv.danmaku.rpc_api.AbsLocalMethod;
import tv.danmaku.rpc_api.IReceiver;
import tv.danmaku.rpc_api.IServiceRepository;

public class LocalServiceRepository implements IServiceRepository<LayerView> {
    /**
     * Keyed by the exact, case-sensitive call name, and empty until attach runs. Each value also
     * reports its own name through setName, and every key here equals that name, so renaming one
     * string without the other leaves a handler reachable under a name it does not report.
     */
    HashMap<String, AbsLocalMethod> methodTable = new HashMap<>();

    @Override
    public void attach(LayerView service) {
        methodTable.put("OpenURLScheme", new OpenUrlSchemeMethod(service));
        methodTable.put("UpdateDanmakuSwitch", new UpdateDanmakuSwitchMethod(service));
        methodTable.put("GetConfigurations", new GetConfigurationsMethod(service));
        methodTable.put("SwitchMultiView", new SwitchMultiViewMethod(service));
        methodTable.put("DropYstFocus", new DropYstFocusMethod(service));
        methodTable.put("RegisterGestureEvents", new RegisterGestureEventsMethod(service));
        methodTable.put("EventReport", new EventReportMethod(service));
        methodTable.put("DoFavorite", new DoFavoriteMethod(service));
        methodTable.put("UnzipFile", new UnzipFileMethod(service));
        methodTable.put("GetDanmakuConfig", new GetDanmakuConfigMethod(service));
        methodTable.put("GetDanmakuFilter", new GetDanmakuFilterMethod(service));
        methodTable.put("GetDeviceInfo", new GetDeviceInfoMethod(service));
        methodTable.put("ReportSubtitle", new ReportSubtitleMethod(service));
        methodTable.put("GetFeatureLists", new GetFeatureListsMethod(service));
        methodTable.put("RequestYstFocus", new RequestYstFocusMethod(service));
        methodTable.put("UpdatePlayerControlBar", new UpdatePlayerControlBarMethod(service));
        methodTable.put("UpdatePreference", new UpdatePreferenceMethod(service));
        methodTable.put("GetLocalDanmaku", new GetLocalDanmakuMethod(service));
        methodTable.put("NativeLogger", new NativeLoggerMethod(service));
        methodTable.put("ReplyDanmaku", new ReplyDanmakuMethod(service));
        methodTable.put("GetNetWorkState", new GetNetWorkStateMethod(service));
        methodTable.put("GRPCRequest", new GrpcRequestMethod(service));
        methodTable.put("UpdatePlaybackStatus", new UpdatePlaybackStatusMethod(service));
        methodTable.put("UpdateVideoDetailPageState", new UpdateVideoDetailPageStateMethod(service));
        methodTable.put("UpdateClipboard", new UpdateClipboardMethod(service));
        methodTable.put("ShowStoryDanmakuInteraction", new ShowStoryDanmakuInteractionMethod(service));
        methodTable.put("GetViewProgress", new GetViewProgressMethod(service));
        methodTable.put("ShowPlayerWebView", new ShowPlayerWebViewMethod(service));
        methodTable.put("GetWorkInfo", new GetWorkInfoMethod(service));
        methodTable.put("ShowToast", new ShowToastMethod(service));
        methodTable.put("UpdateCurrentWork", new UpdateCurrentWorkMethod(service));
        methodTable.put("GetSceneAndBiz", new GetSceneAndBizMethod(service));
        methodTable.put("GetVideoSize", new GetVideoSizeMethod(service));
        methodTable.put("URLRequest", new UrlRequestMethod(service));
        methodTable.put("UpdatePlayerFullScreenState", new UpdatePlayerFullScreenStateMethod(service));
        methodTable.put("GetDmView", new GetDmViewMethod(service));
        methodTable.put("GetUserInfo", new GetUserInfoMethod(service));
        methodTable.put("UpdateRelationshipChain", new UpdateRelationshipChainMethod(service));
        methodTable.put("UpdateUIMode", new UpdateUiModeMethod(service));
        methodTable.put("ReportDanmaku", new ReportDanmakuMethod(service));
    }

    @Override
    public AbsLocalMethod findMethod(String method) {
        return methodTable.get(method);
    }

    /**
     * Handles "OpenURLScheme". The payload is a top-level RouteUrl rather than a nested Param
     * class, and it goes to openUrlScheme along with the unchanged receiver.
     */
    public static class OpenUrlSchemeMethod extends AbsLocalMethod {

        public LayerView service;

        public OpenUrlSchemeMethod(LayerView service) {
            this.service = service;
            setName("OpenURLScheme");
            setParamType(RouteUrl.class);
        }

        /**
         * The cast relies on param being the class given to setParamType: any other non-null type
         * throws ClassCastException here, while a null param passes through to the view as null.
         * The attachment map is not read.
         */
        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.openUrlScheme((RouteUrl) param, receiver);
        }
    }

    /**
     * Forwards "UpdateDanmakuSwitch" with a DanmakuSwitch.Param to updateDanmakuSwitch. Like most
     * handlers here it does not pass the attachment bytes on, so the view sees only the param and
     * receiver.
     */
    public static class UpdateDanmakuSwitchMethod extends AbsLocalMethod {

        public LayerView service;

        public UpdateDanmakuSwitchMethod(LayerView service) {
            this.service = service;
            setName("UpdateDanmakuSwitch");
            setParamType(DanmakuSwitch.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.updateDanmakuSwitch((DanmakuSwitch.Param) param, receiver);
        }
    }

    /**
     * Serves "GetConfigurations". invoke returns nothing, so any result can only reach the caller
     * through the receiver that getConfigurations is given.
     */
    public static class GetConfigurationsMethod extends AbsLocalMethod {

        public LayerView service;

        public GetConfigurationsMethod(LayerView service) {
            this.service = service;
            setName("GetConfigurations");
            setParamType(Configurations.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getConfigurations((Configurations.Param) param, receiver);
        }
    }

    /**
     * Maps "SwitchMultiView" to switchMultiView and takes a top-level OGVEpParams as its param
     * class instead of a nested Param.
     */
    public static class SwitchMultiViewMethod extends AbsLocalMethod {

        public LayerView service;

        public SwitchMultiViewMethod(LayerView service) {
            this.service = service;
            setName("SwitchMultiView");
            setParamType(OGVEpParams.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.switchMultiView((OGVEpParams) param, receiver);
        }
    }

    /**
     * dropYstFocus and requestYstFocus (RequestYstFocusMethod below) are separate entries with
     * separate param classes, so each call name needs its own registration in attach.
     */
    public static class DropYstFocusMethod extends AbsLocalMethod {

        public LayerView service;

        public DropYstFocusMethod(LayerView service) {
            this.service = service;
            setName("DropYstFocus");
            setParamType(YSTFocusDrop.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.dropYstFocus((YSTFocusDrop.Param) param, receiver);
        }
    }

    /**
     * Passes a Gestures object to registerGestureEvents. The receiver is handed over as well, so
     * the view decides when and whether to reply.
     */
    public static class RegisterGestureEventsMethod extends AbsLocalMethod {

        public LayerView service;

        public RegisterGestureEventsMethod(LayerView service) {
            this.service = service;
            setName("RegisterGestureEvents");
            setParamType(Gestures.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.registerGestureEvents((Gestures) param, receiver);
        }
    }

    /**
     * The call name "EventReport" and the view method reportEvent differ in word order. The map
     * key and setName both use the call name, never the Java method name.
     */
    public static class EventReportMethod extends AbsLocalMethod {

        public LayerView service;

        public EventReportMethod(LayerView service) {
            this.service = service;
            setName("EventReport");
            setParamType(EventReport.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.reportEvent((EventReport) param, receiver);
        }
    }

    /**
     * Declares UserInfo.Param, the same class GetUserInfoMethod declares. Both calls accept the
     * same payload shape, and only the registered name decides whether doFavorite or getUserInfo
     * runs.
     */
    public static class DoFavoriteMethod extends AbsLocalMethod {

        public LayerView service;

        public DoFavoriteMethod(LayerView service) {
            this.service = service;
            setName("DoFavorite");
            setParamType(UserInfo.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.doFavorite((UserInfo.Param) param, receiver);
        }
    }

    /**
     * Forwards an UnzipFile.Param to unzipFile. The attachment map, which carries raw bytes keyed
     * by string, is not passed on, so unzipFile sees only what the param object holds.
     */
    public static class UnzipFileMethod extends AbsLocalMethod {

        public LayerView service;

        public UnzipFileMethod(LayerView service) {
            this.service = service;
            setName("UnzipFile");
            setParamType(UnzipFile.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.unzipFile((UnzipFile.Param) param, receiver);
        }
    }

    /**
     * Forwards "GetDanmakuConfig" with a DanmakuConfig.Param to getDanmakuConfig. It is separate
     * from GetDanmakuFilterMethod, which declares its own class.
     */
    public static class GetDanmakuConfigMethod extends AbsLocalMethod {

        public LayerView service;

        public GetDanmakuConfigMethod(LayerView service) {
            this.service = service;
            setName("GetDanmakuConfig");
            setParamType(DanmakuConfig.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getDanmakuConfig((DanmakuConfig.Param) param, receiver);
        }
    }

    public static class GetDanmakuFilterMethod extends AbsLocalMethod {

        public LayerView service;

        public GetDanmakuFilterMethod(LayerView service) {
            this.service = service;
            setName("GetDanmakuFilter");
            // DanmakuFilterConfig.Param, not DanmakuConfig.Param: the two danmaku calls expect
            // different classes, so swapping one for the other would fail at the cast in invoke.
            setParamType(DanmakuFilterConfig.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getDanmakuFilter((DanmakuFilterConfig.Param) param, receiver);
        }
    }

    /**
     * Takes DeviceInfo.Param and hands it, with the receiver, to getDeviceInfo. The handler keeps
     * no state beyond the view reference.
     */
    public static class GetDeviceInfoMethod extends AbsLocalMethod {

        public LayerView service;

        public GetDeviceInfoMethod(LayerView service) {
            this.service = service;
            setName("GetDeviceInfo");
            setParamType(DeviceInfo.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getDeviceInfo((DeviceInfo.Param) param, receiver);
        }
    }

    /**
     * Its param is the top-level ReportSubtitleParam, named like ReplyDanmakuParam and
     * ReportDanmakuParam rather than like the nested Param classes.
     */
    public static class ReportSubtitleMethod extends AbsLocalMethod {

        public LayerView service;

        public ReportSubtitleMethod(LayerView service) {
            this.service = service;
            setName("ReportSubtitle");
            setParamType(ReportSubtitleParam.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.reportSubtitle((ReportSubtitleParam) param, receiver);
        }
    }

    /**
     * Forwards "GetFeatureLists" to getFeatureLists with a FeatureLists.Param.
     */
    public static class GetFeatureListsMethod extends AbsLocalMethod {

        public LayerView service;

        public GetFeatureListsMethod(LayerView service) {
            this.service = service;
            setName("GetFeatureLists");
            setParamType(FeatureLists.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getFeatureLists((FeatureLists.Param) param, receiver);
        }
    }

    /**
     * Counterpart entry to DropYstFocusMethod, using YSTFocusRequest.Param and requestYstFocus.
     */
    public static class RequestYstFocusMethod extends AbsLocalMethod {

        public LayerView service;

        public RequestYstFocusMethod(LayerView service) {
            this.service = service;
            setName("RequestYstFocus");
            setParamType(YSTFocusRequest.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.requestYstFocus((YSTFocusRequest.Param) param, receiver);
        }
    }

    /**
     * Sends an UpdatePlayerControlBar.Param to updatePlayerControlBar. The nested Param class sits
     * inside the model type that shares this call's name.
     */
    public static class UpdatePlayerControlBarMethod extends AbsLocalMethod {

        public LayerView service;

        public UpdatePlayerControlBarMethod(LayerView service) {
            this.service = service;
            setName("UpdatePlayerControlBar");
            setParamType(UpdatePlayerControlBar.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.updatePlayerControlBar((UpdatePlayerControlBar.Param) param, receiver);
        }
    }

    /**
     * Uses PreferenceParams, a top-level class, and routes it to updatePreference.
     */
    public static class UpdatePreferenceMethod extends AbsLocalMethod {

        public LayerView service;

        public UpdatePreferenceMethod(LayerView service) {
            this.service = service;
            setName("UpdatePreference");
            setParamType(PreferenceParams.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.updatePreference((PreferenceParams) param, receiver);
        }
    }

    /**
     * Forwards LocalDanmaku.Param to getLocalDanmaku.
     */
    public static class GetLocalDanmakuMethod extends AbsLocalMethod {

        public LayerView service;

        public GetLocalDanmakuMethod(LayerView service) {
            this.service = service;
            setName("GetLocalDanmaku");
            setParamType(LocalDanmaku.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getLocalDanmaku((LocalDanmaku.Param) param, receiver);
        }
    }

    /**
     * Registered as "NativeLogger", but it calls logNative with a NativeLog param. The key in
     * attach and the setName string must stay equal if either is renamed.
     */
    public static class NativeLoggerMethod extends AbsLocalMethod {

        public LayerView service;

        public NativeLoggerMethod(LayerView service) {
            this.service = service;
            setName("NativeLogger");
            setParamType(NativeLog.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.logNative((NativeLog) param, receiver);
        }
    }

    /**
     * Routes ReplyDanmakuParam to replyDanmaku. ReportDanmakuMethod at the end of the class uses a
     * separate ReportDanmakuParam.
     */
    public static class ReplyDanmakuMethod extends AbsLocalMethod {

        public LayerView service;

        public ReplyDanmakuMethod(LayerView service) {
            this.service = service;
            setName("ReplyDanmaku");
            setParamType(ReplyDanmakuParam.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.replyDanmaku((ReplyDanmakuParam) param, receiver);
        }
    }

    /**
     * The call name, model class and view method all spell "NetWork" with a capital W, so a lookup
     * for "GetNetworkState" finds nothing.
     */
    public static class GetNetWorkStateMethod extends AbsLocalMethod {

        public LayerView service;

        public GetNetWorkStateMethod(LayerView service) {
            this.service = service;
            setName("GetNetWorkState");
            setParamType(NetWorkState.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getNetWorkState((NetWorkState.Param) param, receiver);
        }
    }

    /**
     * The only handler that forwards the attachment map: grpcRequest receives the
     * GrpcRequest.Param, the byte attachments keyed by string, and the receiver. It is registered
     * as "GRPCRequest" in capitals, while the class and view method use Grpc.
     */
    public static class GrpcRequestMethod extends AbsLocalMethod {

        public LayerView service;

        public GrpcRequestMethod(LayerView service) {
            this.service = service;
            setName("GRPCRequest");
            setParamType(GrpcRequest.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.grpcRequest((GrpcRequest.Param) param, attachment, receiver);
        }
    }

    /**
     * Forwards PlaybackStatus.Param to updatePlaybackStatus.
     */
    public static class UpdatePlaybackStatusMethod extends AbsLocalMethod {

        public LayerView service;

        public UpdatePlaybackStatusMethod(LayerView service) {
            this.service = service;
            setName("UpdatePlaybackStatus");
            setParamType(PlaybackStatus.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.updatePlaybackStatus((PlaybackStatus.Param) param, receiver);
        }
    }

    /**
     * The call name and param class share no stem here: "UpdateVideoDetailPageState" expects a
     * StaffFollowState, which is what the cast in invoke requires.
     */
    public static class UpdateVideoDetailPageStateMethod extends AbsLocalMethod {

        public LayerView service;

        public UpdateVideoDetailPageStateMethod(LayerView service) {
            this.service = service;
            setName("UpdateVideoDetailPageState");
            setParamType(StaffFollowState.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.updateVideoDetailPageState((StaffFollowState) param, receiver);
        }
    }

    /**
     * Routes UpdateClipboard.Param to updateClipboard.
     */
    public static class UpdateClipboardMethod extends AbsLocalMethod {

        public LayerView service;

        public UpdateClipboardMethod(LayerView service) {
            this.service = service;
            setName("UpdateClipboard");
            setParamType(UpdateClipboard.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.updateClipboard((UpdateClipboard.Param) param, receiver);
        }
    }

    /**
     * Takes StoryDanmakuReport.Param, whose class name differs from the call name, and passes it
     * to showStoryDanmakuInteraction.
     */
    public static class ShowStoryDanmakuInteractionMethod extends AbsLocalMethod {

        public LayerView service;

        public ShowStoryDanmakuInteractionMethod(LayerView service) {
            this.service = service;
            setName("ShowStoryDanmakuInteraction");
            setParamType(StoryDanmakuReport.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.showStoryDanmakuInteraction((StoryDanmakuReport.Param) param, receiver);
        }
    }

    /**
     * Forwards ViewProgress.Param to getViewProgress.
     */
    public static class GetViewProgressMethod extends AbsLocalMethod {

        public LayerView service;

        public GetViewProgressMethod(LayerView service) {
            this.service = service;
            setName("GetViewProgress");
            setParamType(ViewProgress.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getViewProgress((ViewProgress.Param) param, receiver);
        }
    }

    /**
     * Uses the top-level UrlParams class. It is separate from the UrlRequest.Param of URLRequest
     * and the RouteUrl of OpenURLScheme, so the three calls cannot share payloads.
     */
    public static class ShowPlayerWebViewMethod extends AbsLocalMethod {

        public LayerView service;

        public ShowPlayerWebViewMethod(LayerView service) {
            this.service = service;
            setName("ShowPlayerWebView");
            setParamType(UrlParams.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.showPlayerWebView((UrlParams) param, receiver);
        }
    }

    /**
     * GetWorkInfo takes CurrentWorkInfo.Param, while UpdateCurrentWorkMethod takes
     * CurrentWork.Param. These are separate classes and are not interchangeable at the cast.
     */
    public static class GetWorkInfoMethod extends AbsLocalMethod {

        public LayerView service;

        public GetWorkInfoMethod(LayerView service) {
            this.service = service;
            setName("GetWorkInfo");
            setParamType(CurrentWorkInfo.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getWorkInfo((CurrentWorkInfo.Param) param, receiver);
        }
    }

    /**
     * The payload class has the same name as the call, ShowToast, and is used directly rather than
     * through a nested Param.
     */
    public static class ShowToastMethod extends AbsLocalMethod {

        public LayerView service;

        public ShowToastMethod(LayerView service) {
            this.service = service;
            setName("ShowToast");
            setParamType(ShowToast.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.showToast((ShowToast) param, receiver);
        }
    }

    /**
     * Forwards CurrentWork.Param to updateCurrentWork.
     */
    public static class UpdateCurrentWorkMethod extends AbsLocalMethod {

        public LayerView service;

        public UpdateCurrentWorkMethod(LayerView service) {
            this.service = service;
            setName("UpdateCurrentWork");
            setParamType(CurrentWork.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.updateCurrentWork((CurrentWork.Param) param, receiver);
        }
    }

    /**
     * Declares PlayScene.Param and forwards it to getSceneAndBiz.
     */
    public static class GetSceneAndBizMethod extends AbsLocalMethod {

        public LayerView service;

        public GetSceneAndBizMethod(LayerView service) {
            this.service = service;
            setName("GetSceneAndBiz");
            setParamType(PlayScene.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getSceneAndBiz((PlayScene.Param) param, receiver);
        }
    }

    /**
     * Forwards VideoSize.Param to getVideoSize.
     */
    public static class GetVideoSizeMethod extends AbsLocalMethod {

        public LayerView service;

        public GetVideoSizeMethod(LayerView service) {
            this.service = service;
            setName("GetVideoSize");
            setParamType(VideoSize.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getVideoSize((VideoSize.Param) param, receiver);
        }
    }

    /**
     * Registered as "URLRequest". Unlike GRPCRequest it does not pass the attachment map, so
     * urlRequest sees only the UrlRequest.Param and the receiver.
     */
    public static class UrlRequestMethod extends AbsLocalMethod {

        public LayerView service;

        public UrlRequestMethod(LayerView service) {
            this.service = service;
            setName("URLRequest");
            setParamType(UrlRequest.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.urlRequest((UrlRequest.Param) param, receiver);
        }
    }

    /**
     * Takes ScreenState.Param for updatePlayerFullScreenState.
     */
    public static class UpdatePlayerFullScreenStateMethod extends AbsLocalMethod {

        public LayerView service;

        public UpdatePlayerFullScreenStateMethod(LayerView service) {
            this.service = service;
            setName("UpdatePlayerFullScreenState");
            setParamType(ScreenState.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.updatePlayerFullScreenState((ScreenState.Param) param, receiver);
        }
    }

    /**
     * Forwards DmView.Param to getDmView.
     */
    public static class GetDmViewMethod extends AbsLocalMethod {

        public LayerView service;

        public GetDmViewMethod(LayerView service) {
            this.service = service;
            setName("GetDmView");
            setParamType(DmView.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getDmView((DmView.Param) param, receiver);
        }
    }

    /**
     * Shares UserInfo.Param with DoFavoriteMethod, so the same payload can reach either view
     * method depending on the call name.
     */
    public static class GetUserInfoMethod extends AbsLocalMethod {

        public LayerView service;

        public GetUserInfoMethod(LayerView service) {
            this.service = service;
            setName("GetUserInfo");
            setParamType(UserInfo.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.getUserInfo((UserInfo.Param) param, receiver);
        }
    }

    /**
     * The call name spells "Relationship" while the model class is RelationShipChain; the class
     * given to setParamType has to use the model's spelling for this to compile.
     */
    public static class UpdateRelationshipChainMethod extends AbsLocalMethod {

        public LayerView service;

        public UpdateRelationshipChainMethod(LayerView service) {
            this.service = service;
            setName("UpdateRelationshipChain");
            setParamType(RelationShipChain.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.updateRelationshipChain((RelationShipChain.Param) param, receiver);
        }
    }

    /**
     * Registered as "UpdateUIMode" with UI in capitals. The class and view method use UiMode, so
     * only the string decides the lookup.
     */
    public static class UpdateUiModeMethod extends AbsLocalMethod {

        public LayerView service;

        public UpdateUiModeMethod(LayerView service) {
            this.service = service;
            setName("UpdateUIMode");
            setParamType(UiMode.Param.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.updateUiMode((UiMode.Param) param, receiver);
        }
    }

    /**
     * The last entry registered in attach. It sends ReportDanmakuParam to reportDanmaku.
     */
    public static class ReportDanmakuMethod extends AbsLocalMethod {

        public LayerView service;

        public ReportDanmakuMethod(LayerView service) {
            this.service = service;
            setName("ReportDanmaku");
            setParamType(ReportDanmakuParam.class);
        }

        @Override
        public void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver) {
            service.reportDanmaku((ReportDanmakuParam) param, receiver);
        }
    }
}
