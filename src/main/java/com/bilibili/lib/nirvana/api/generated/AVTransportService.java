package com.bilibili.lib.nirvana.api.generated;

import com.bilibili.lib.nirvana.api.ActionData0;
import com.bilibili.lib.nirvana.api.ActionData8;
import com.bilibili.lib.nirvana.api.NvaAction;
import com.bilibili.lib.nirvana.api.UPnPRemoteService;
import com.bilibili.lib.nirvana.api.ValueConverter;

/**
 * Server side of the UPnP AVTransport service, in the form of RenderingControlService beside it.
 * Subclasses supply the player's actions; this class parses the string arguments of an incoming
 * action and calls them, and sets the state variables the player's state is published through.
 */
public abstract class AVTransportService extends UPnPRemoteService {
    @Override
    public final String getName() {
        return "AVTransport";
    }

    @Override
    public final String getScpd() {
        // Variable names as the renderer publishes them on attach (the metadata ones spelt "Metadata").
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">\n    <specVersion>\n        <major>1</major>\n        <minor>0</minor>\n    </specVersion>\n    <actionList>\n        <action>\n            <name>SetAVTransportURI</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>CurrentURI</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>AVTransportURI</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>CurrentURIMetaData</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>AVTransportURIMetadata</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>GetPositionInfo</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Track</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>CurrentTrack</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>TrackDuration</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>CurrentTrackDuration</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>TrackMetaData</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>CurrentTrackMetadata</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>TrackURI</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>CurrentTrackURI</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>RelTime</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>RelativeTimePosition</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>AbsTime</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>AbsoluteTimePosition</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>RelCount</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>RelativeCounterPosition</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>AbsCount</name>\n                    <direction>out</direction>\n                    <relatedStateVariable>AbsoluteCounterPosition</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>Stop</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>Play</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Speed</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>TransportPlaySpeed</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>Pause</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>Seek</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Unit</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_SeekMode</relatedStateVariable>\n                </argument>\n                <argument>\n                    <name>Target</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_SeekTarget</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>Next</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n        <action>\n            <name>Previous</name>\n            <argumentList>\n                <argument>\n                    <name>InstanceID</name>\n                    <direction>in</direction>\n                    <relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable>\n                </argument>\n            </argumentList>\n        </action>\n    </actionList>\n    <serviceStateTable>\n        <stateVariable sendEvents=\"yes\">\n            <name>LastChange</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_InstanceID</name>\n            <dataType>ui4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_SeekMode</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>A_ARG_TYPE_SeekTarget</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>TransportState</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>TransportStatus</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>TransportPlaySpeed</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>AVTransportURI</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>AVTransportURIMetadata</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>NextAVTransportURI</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>NextAVTransportURIMetadata</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>NumberOfTracks</name>\n            <dataType>ui4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>CurrentTransportActions</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>PossiblePlaybackStorageMedia</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>PossibleRecordStorageMedia</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>PossibleRecordQualityModes</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>PlaybackStorageMedium</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>RecordStorageMedium</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>RecordMediumWriteStatus</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>CurrentPlayMode</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>CurrentRecordQualityMode</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>CurrentMediaDuration</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>CurrentTrack</name>\n            <dataType>ui4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>CurrentTrackDuration</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>CurrentTrackMetadata</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>CurrentTrackURI</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>RelativeTimePosition</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>AbsoluteTimePosition</name>\n            <dataType>string</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>RelativeCounterPosition</name>\n            <dataType>i4</dataType>\n        </stateVariable>\n        <stateVariable sendEvents=\"no\">\n            <name>AbsoluteCounterPosition</name>\n            <dataType>i4</dataType>\n        </stateVariable>\n    </serviceStateTable>\n</scpd>";
    }

    protected abstract ActionData0 loadMedia(int aInstanceId, String aCurrentURI, String aCurrentURIMetaData);
    protected abstract ActionData0 play(int aInstanceId, String aSpeed);
    protected abstract ActionData0 pause(int aInstanceId);
    protected abstract ActionData0 stop(int aInstanceId);
    protected abstract ActionData0 seek(int aInstanceId, String aUnit, String aTarget);
    protected abstract ActionData0 next(int aInstanceId);
    protected abstract ActionData0 previous(int aInstanceId);
    /**
     * Optional: the default returns null, and the request then reports false.
     */
    protected ActionData8<Integer, String, String, String, String, String, Integer, Integer> queryPositionInfo(int aInstanceId) { return null; }

    protected final void setTransportState(String value) { getController().setVariable("TransportState", value); }
    protected final void setTransportStatus(String value) { getController().setVariable("TransportStatus", value); }
    protected final void setAVTransportURI(String value) { getController().setVariable("AVTransportURI", value); }
    protected final void setAVTransportURIMetaData(String value) { getController().setVariable("AVTransportURIMetadata", value); }
    protected final void setCurrentMediaDuration(String value) { getController().setVariable("CurrentMediaDuration", value); }
    protected final void setCurrentTrackDuration(String value) { getController().setVariable("CurrentTrackDuration", value); }
    protected final void setCurrentTrackMetaData(String value) { getController().setVariable("CurrentTrackMetadata", value); }
    protected final void setCurrentTrackURI(String value) { getController().setVariable("CurrentTrackURI", value); }
    protected final void setRelativeTimePosition(String value) { getController().setVariable("RelativeTimePosition", value); }
    protected final void setAbsoluteTimePosition(String value) { getController().setVariable("AbsoluteTimePosition", value); }

    private int instanceId(NvaAction action) {
        return ValueConverter.parseInt(action.getArgument("InstanceID"));
    }

    /**
     * The setter actions report true once the call returns (the subclass's result is not read), as in
     * RenderingControlService; GetPositionInfo reports whether the subclass gave a result.
     */
    @Override
    public final boolean onActionRequest(NvaAction action) {
        String actionName = action.getName();
        if (actionName.equals("SetAVTransportURI")) {
            loadMedia(instanceId(action), ValueConverter.toStringOrEmpty(action.getArgument("CurrentURI")), ValueConverter.toStringOrEmpty(action.getArgument("CurrentURIMetaData")));
            return true;
        }
        if (actionName.equals("GetPositionInfo")) {
            return queryPositionInfo(instanceId(action)) != null;
        }
        if (actionName.equals("Play")) {
            play(instanceId(action), ValueConverter.toStringOrEmpty(action.getArgument("Speed")));
            return true;
        }
        if (actionName.equals("Pause")) {
            pause(instanceId(action));
            return true;
        }
        if (actionName.equals("Stop")) {
            stop(instanceId(action));
            return true;
        }
        if (actionName.equals("Seek")) {
            seek(instanceId(action), ValueConverter.toStringOrEmpty(action.getArgument("Unit")), ValueConverter.toStringOrEmpty(action.getArgument("Target")));
            return true;
        }
        if (actionName.equals("Next")) {
            next(instanceId(action));
            return true;
        }
        if (actionName.equals("Previous")) {
            previous(instanceId(action));
            return true;
        }
        return false;
    }
}
