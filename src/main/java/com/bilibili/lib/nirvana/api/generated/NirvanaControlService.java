package com.bilibili.lib.nirvana.api.generated;

import com.bilibili.lib.nirvana.api.ActionData0;
import com.bilibili.lib.nirvana.api.ActionData1;
import com.bilibili.lib.nirvana.api.ActionData3;
import com.bilibili.lib.nirvana.api.ActionData4;
import com.bilibili.lib.nirvana.api.NvaAction;
import com.bilibili.lib.nirvana.api.UPnPRemoteService;
import com.bilibili.lib.nirvana.api.ValueConverter;

/**
 * The renderer's own control service (danmaku, quality, sign-in by code, mirroring, play and account
 * information), in the form of RenderingControlService: Stub parses an action's string arguments,
 * calls the implementation and writes its out arguments back onto the action.
 */
public final class NirvanaControlService {
    private NirvanaControlService() {
    }

    public abstract static class Stub extends UPnPRemoteService {
        @Override
        public final String getName() {
            return "NirvanaControl";
        }

        @Override
        public final String getScpd() {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">\n    <specVersion>\n        <major>1</major>\n        <minor>0</minor>\n    </specVersion>\n    <actionList>\n        <action>\n            <name>SetDanmakuSwitch</name>\n            <argumentList>\n                <argument>\n                    <name>DesiredSwitch</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_DesiredSwitch</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>SwitchQuality</name>\n            <argumentList>\n                <argument>\n                    <name>Qn</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Qn</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>LoginWithCode</name>\n            <argumentList>\n                <argument>\n                    <name>Code</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Code</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>PrepareForMirrorProjection</name>\n            <argumentList>\n                <argument>\n                    <name>Width</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Width</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Height</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Height</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Url</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Url</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>AppendDanmaku</name>\n            <argumentList>\n                <argument>\n                    <name>Content</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Content</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Size</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Size</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Type</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Type</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Color</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Color</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>DanmakuId</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_DanmakuId</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Action</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Action</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>GetPlayInfo</name>\n            <argumentList>\n                <argument>\n                    <name>Params</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Params</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>PlayInfo</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>A_ARG_TYPE_PlayInfo</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>GetAccountInfo</name>\n            <argumentList>\n                <argument>\n                    <name>AccountInfo</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>A_ARG_TYPE_AccountInfo</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>GetAppInfo</name>\n            <argumentList>\n                <argument>\n                    <name>PackageName</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>A_ARG_TYPE_PackageName</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>AppKey</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>A_ARG_TYPE_AppKey</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Signature</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Signature</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>IsLogin</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>A_ARG_TYPE_IsLogin</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n    </actionList>\n    <serviceStateTable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_DesiredSwitch</name>\n            <dataType>boolean</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Qn</name>\n            <dataType>i4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Code</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Width</name>\n            <dataType>i4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Height</name>\n            <dataType>i4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Url</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Content</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Size</name>\n            <dataType>i4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Type</name>\n            <dataType>i4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Color</name>\n            <dataType>i4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_DanmakuId</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Action</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Params</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_PlayInfo</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_AccountInfo</name>\n            <dataType>i4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_PackageName</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_AppKey</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Signature</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_IsLogin</name>\n            <dataType>boolean</dataType>\n        </stateVariable>\n    </serviceStateTable>\n</scpd>";
        }

        protected abstract ActionData0 onSetDanmakuSwitch(boolean aDesiredSwitch);
        protected abstract ActionData0 onSwitchQuality(int aQn);
        protected abstract ActionData0 onLoginWithCode(String aCode);
        protected abstract ActionData3<Integer, Integer, String> onPrepareForMirrorProjection();
        protected abstract ActionData0 onAppendDanmaku(String aContent, int aSize, int aType, int aColor, String aDanmakuId, String aAction);
        protected abstract ActionData1<String> onGetPlayInfo(String aParams);
        protected abstract ActionData1<Integer> onGetAccountInfo();
        protected abstract ActionData4<String, String, String, Boolean> onGetAppInfo();

        /**
         * As in RenderingControlService: a setter action reports true once the call returns; a getter
         * writes its out arguments and reports true only when the implementation gave a result.
         */
        @Override
        public final boolean onActionRequest(NvaAction action) {
            switch (action.getName()) {
                case "SetDanmakuSwitch":
                    onSetDanmakuSwitch(ValueConverter.parseBoolean(action.getArgument("DesiredSwitch")));
                    return true;
                case "SwitchQuality":
                    onSwitchQuality(ValueConverter.parseInt(action.getArgument("Qn")));
                    return true;
                case "LoginWithCode":
                    onLoginWithCode(ValueConverter.toStringOrEmpty(action.getArgument("Code")));
                    return true;
                case "AppendDanmaku":
                    onAppendDanmaku(action.getArgument("Content"), ValueConverter.parseInt(action.getArgument("Size")),
                            ValueConverter.parseInt(action.getArgument("Type")), ValueConverter.parseInt(action.getArgument("Color")),
                            action.getArgument("DanmakuId"), action.getArgument("Action"));
                    return true;
                case "PrepareForMirrorProjection": {
                    ActionData3<Integer, Integer, String> result = onPrepareForMirrorProjection();
                    if (result != null) {
                        action.setArgument("Width", ValueConverter.toStringOrEmpty(result.getOut1()));
                        action.setArgument("Height", ValueConverter.toStringOrEmpty(result.getOut2()));
                        action.setArgument("Url", ValueConverter.toStringOrEmpty(result.getOut3()));
                    }
                    return result != null;
                }
                case "GetPlayInfo": {
                    ActionData1<String> result = onGetPlayInfo(action.getArgument("Params"));
                    if (result != null) {
                        action.setArgument("PlayInfo", ValueConverter.toStringOrEmpty(result.getOut1()));
                    }
                    return result != null;
                }
                case "GetAccountInfo": {
                    ActionData1<Integer> result = onGetAccountInfo();
                    if (result != null) {
                        action.setArgument("AccountInfo", ValueConverter.toStringOrEmpty(result.getOut1()));
                    }
                    return result != null;
                }
                case "GetAppInfo": {
                    ActionData4<String, String, String, Boolean> result = onGetAppInfo();
                    if (result != null) {
                        action.setArgument("PackageName", ValueConverter.toStringOrEmpty(result.getOut1()));
                        action.setArgument("AppKey", ValueConverter.toStringOrEmpty(result.getOut2()));
                        action.setArgument("Signature", ValueConverter.toStringOrEmpty(result.getOut3()));
                        action.setArgument("IsLogin", ValueConverter.booleanToString(result.getOut4()));
                    }
                    return result != null;
                }
                default:
                    return false;
            }
        }
    }
}
