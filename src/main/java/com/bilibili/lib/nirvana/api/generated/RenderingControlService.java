/*
 * Exposes a UPnP RenderingControl service whose actions are answered by a subclass. getScpd
 * supplies the XML description that names eight actions, their arguments and the state variables
 * behind them. onActionRequest matches an incoming NvaAction's name against those actions and
 * passes it to one private handler. Each handler reads the in-arguments from the action by their
 * description names, converts them with ValueConverter and calls the matching protected method.
 * For the Get and List actions it then writes the returned values back onto the same action as
 * out-arguments. The action and argument strings in the handlers must stay identical to those in
 * the XML.
 */
package com.bilibili.lib.nirvana.api.generated;

import com.bilibili.lib.nirvana.api.ActionData0;
import com.bilibili.lib.nirvana.api.ActionData1;
import com.bilibili.lib.nirvana.api.ActionData2;
import com.bilibili.lib.nirvana.api.NvaAction;
import com.bilibili.lib.nirvana.api.UPnPRemoteService;
import com.bilibili.lib.nirvana.api.ValueConverter;

/**
 * Subclasses supply only the protected action methods. The name, the description and the routing
 * of requests are final here, so a subclass cannot change what is advertised or how requests are
 * dispatched.
 */
public abstract class RenderingControlService extends UPnPRemoteService {
    @Override
    public final String getName() {
        return "RenderingControl";
    }

    @Override
    public final String getScpd() {
        // Service description in UPnP SCPD form; its action and argument names are the keys the
        // handlers below pass to getArgument and setArgument. It limits Channel to Master and
        // PresetName and PresetNameList to FactoryDefaults, declares Mute as boolean and Volume as
        // ui2 from 0 to 100 in steps of 1. VolumeDB is i2 from -32767 to 32767, which fits the
        // Short results of getVolumeDB and getVolumeDBRange. LastChange is the only variable with
        // sendEvents set to yes.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">\n    <specVersion>\n        <major>1</major>\n        <minor>0</minor>\n    </specVersion>\n    <actionList>\n        <action>\n            <name>GetMute</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Channel</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Channel</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>CurrentMute</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>Mute</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>GetVolume</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Channel</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Channel</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>CurrentVolume</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>Volume</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>GetVolumeDB</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Channel</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Channel</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>CurrentVolume</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>VolumeDB</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>GetVolumeDBRange</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Channel</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Channel</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>MinValue</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>VolumeDB</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>MaxValue</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>VolumeDB</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>ListPresets</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>CurrentPresetNameList</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>PresetNameList</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>SelectPreset</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>PresetName</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_PresetName</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>SetMute</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Channel</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Channel</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>DesiredMute</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>Mute</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>SetVolume</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Channel</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_Channel</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>DesiredVolume</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>Volume</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n    </actionList>\n    <serviceStateTable>\n        <stateVariable sendEvents=\"yes\">\n            <name>LastChange</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_Channel</name>\n            <dataType>string</dataType>\n            <allowedValueList>\n                <allowedValue>Master</allowedValue>\n            </allowedValueList>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_InstanceID</name>\n            <dataType>ui4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>Volume</name>\n            <dataType>ui2</dataType>\n            <allowedValueRange>\n                <minimum>0</minimum>\n                <maximum>100</maximum>\n                <step>1</step>\n            </allowedValueRange>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>Mute</name>\n            <dataType>boolean</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>PresetNameList</name>\n            <dataType>string</dataType>\n            <allowedValueList>\n                <allowedValue>FactoryDefaults</allowedValue>\n            </allowedValueList>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_PresetName</name>\n            <dataType>string</dataType>\n            <allowedValueList>\n                <allowedValue>FactoryDefaults</allowedValue>\n            </allowedValueList>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>VolumeDB</name>\n            <dataType>i2</dataType>\n            <allowedValueRange>\n                <minimum>-32767</minimum>\n                <maximum>32767</maximum>\n            </allowedValueRange>\n        </stateVariable>\n    </serviceStateTable>\n</scpd>";
    }

    /**
     * Each abstract Get method receives the InstanceID parsed as an int and the Channel as a
     * string. If it returns null, its handler writes no out-arguments and reports false.
     */
    protected abstract ActionData1<Boolean> getMute(int aInstanceId, String aChannel);
    protected abstract ActionData1<Short> getVolume(int aInstanceId, String aChannel);
    protected abstract ActionData1<Short> getVolumeDB(int aInstanceId, String aChannel);
    /**
     * The handler writes getOut1 of the returned pair as MinValue and getOut2 as MaxValue.
     */
    protected abstract ActionData2<Short, Short> getVolumeDBRange(int aInstanceId, String aChannel);
    /**
     * Not abstract, so a subclass may leave presets unimplemented; this default returns null,
     * which makes ListPresets answer false.
     */
    protected ActionData1<String> listPresets(int aInstanceId) { return null; }
    /**
     * This default also returns null, but handleSelectPreset ignores the result, so SelectPreset
     * still answers true.
     */
    protected ActionData0 selectPreset(int aInstanceId, String aPresetName) { return null; }
    /**
     * The handlers do not inspect the ActionData0 returned by the Set methods; they report success
     * whenever the call returns.
     */
    protected abstract ActionData0 setMute(int aInstanceId, String aChannel, boolean aDesiredMute);
    /**
     * For example, an action carrying DesiredVolume "50" reaches this method as the short 50 after
     * ValueConverter.parseShort.
     */
    protected abstract ActionData0 setVolume(int aInstanceId, String aChannel, short aDesiredVolume);

    /**
     * Pattern shared by the Get and List handlers: the out-argument is set only when the subclass
     * returned a result. The same null test decides the boolean handed back to onActionRequest.
     */
    private boolean handleGetMute(NvaAction action) {
        ActionData1<Boolean> result = getMute(ValueConverter.parseInt(action.getArgument("InstanceID")), ValueConverter.toStringOrEmpty(action.getArgument("Channel")));
        if (result != null) {
            // The description declares Mute as boolean, so the Boolean result is sent in the
            // string form produced by ValueConverter.booleanToString.
            action.setArgument("CurrentMute", ValueConverter.booleanToString(result.getOut1()));
        }

        return result != null;
    }

    private boolean handleGetVolume(NvaAction action) {
        ActionData1<Short> result = getVolume(ValueConverter.parseInt(action.getArgument("InstanceID")), ValueConverter.toStringOrEmpty(action.getArgument("Channel")));
        if (result != null) {
            action.setArgument("CurrentVolume", ValueConverter.toStringOrEmpty(result.getOut1()));
        }

        return result != null;
    }

    private boolean handleGetVolumeDB(NvaAction action) {
        ActionData1<Short> result = getVolumeDB(ValueConverter.parseInt(action.getArgument("InstanceID")), ValueConverter.toStringOrEmpty(action.getArgument("Channel")));
        if (result != null) {
            // GetVolumeDB reuses the out-argument name CurrentVolume, exactly as its description
            // entry does, so this key must not be renamed to follow the method name.
            action.setArgument("CurrentVolume", ValueConverter.toStringOrEmpty(result.getOut1()));
        }

        return result != null;
    }

    private boolean handleGetVolumeDBRange(NvaAction action) {
        ActionData2<Short, Short> result = getVolumeDBRange(ValueConverter.parseInt(action.getArgument("InstanceID")), ValueConverter.toStringOrEmpty(action.getArgument("Channel")));
        if (result != null) {
            action.setArgument("MinValue", ValueConverter.toStringOrEmpty(result.getOut1()));
            action.setArgument("MaxValue", ValueConverter.toStringOrEmpty(result.getOut2()));
        }

        return result != null;
    }

    private boolean handleListPresets(NvaAction action) {
        // ListPresets has no Channel argument, so only InstanceID is read.
        ActionData1<String> result = listPresets(ValueConverter.parseInt(action.getArgument("InstanceID")));
        if (result != null) {
            action.setArgument("CurrentPresetNameList", ValueConverter.toStringOrEmpty(result.getOut1()));
        }

        return result != null;
    }

    private boolean handleSelectPreset(NvaAction action) {
        selectPreset(ValueConverter.parseInt(action.getArgument("InstanceID")), ValueConverter.toStringOrEmpty(action.getArgument("PresetName")));
        // Always true; the values are passed on without being compared with the FactoryDefaults
        // value in the description.
        return true;
    }

    private boolean handleSetMute(NvaAction action) {
        // DesiredMute is converted with ValueConverter.parseBoolean before the call, and nothing
        // is written back to the action.
        setMute(ValueConverter.parseInt(action.getArgument("InstanceID")), ValueConverter.toStringOrEmpty(action.getArgument("Channel")), ValueConverter.parseBoolean(action.getArgument("DesiredMute")));
        return true;
    }

    private boolean handleSetVolume(NvaAction action) {
        // Example: InstanceID "0", Channel "Master" and DesiredVolume "30" become the call
        // setVolume(0, "Master", 30) after parseInt and parseShort.
        setVolume(ValueConverter.parseInt(action.getArgument("InstanceID")), ValueConverter.toStringOrEmpty(action.getArgument("Channel")), ValueConverter.parseShort(action.getArgument("DesiredVolume")));
        return true;
    }

    /**
     * Entry point for every incoming action. It compares the name against the eight action names
     * with exact, case-sensitive equals and returns the chosen handler's result, so "getmute"
     * matches nothing. The names are all distinct, so the order of the checks does not change
     * which handler runs.
     */
    @Override
    public final boolean onActionRequest(NvaAction action) {
        String actionName = action.getName();
        if (actionName.equals("GetMute")) {
            return handleGetMute(action);
        }
        if (actionName.equals("GetVolume")) {
            return handleGetVolume(action);
        }
        if (actionName.equals("GetVolumeDB")) {
            return handleGetVolumeDB(action);
        }
        if (actionName.equals("GetVolumeDBRange")) {
            return handleGetVolumeDBRange(action);
        }
        if (actionName.equals("ListPresets")) {
            return handleListPresets(action);
        }
        if (actionName.equals("SelectPreset")) {
            return handleSelectPreset(action);
        }
        if (actionName.equals("SetMute")) {
            return handleSetMute(action);
        }
        if (actionName.equals("SetVolume")) {
            return handleSetVolume(action);
        }

        // For an unknown action name, no handler is called, the action is left untouched and the
        // result is false.
        return false;
    }
}
