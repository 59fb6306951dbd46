package app.core

import com.bilibili.lib.nirvana.api.NvaAction
import com.bilibili.lib.nirvana.api.ServiceController
import com.bilibili.lib.nirvana.api.UPnPRemoteService

/**
 * UPnP ConnectionManager of the renderer: a sink for any HTTP stream, with the one connection (0)
 * that a renderer without connection set-up has.
 */
class ConnectionManagerService : UPnPRemoteService() {
    override val id: String = "urn:upnp-org:serviceId:ConnectionManager"

    override val type: String = "urn:schemas-upnp-org:service:ConnectionManager:1"

    override val name: String = "ConnectionManager"

    override val scpd: String = """<?xml version="1.0" encoding="utf-8"?>
<scpd xmlns="urn:schemas-upnp-org:service-1-0">
    <specVersion><major>1</major><minor>0</minor></specVersion>
    <actionList>
        <action><name>GetProtocolInfo</name><argumentList>
            <argument><name>Source</name><direction>out</direction><relatedStateVariable>SourceProtocolInfo</relatedStateVariable></argument>
            <argument><name>Sink</name><direction>out</direction><relatedStateVariable>SinkProtocolInfo</relatedStateVariable></argument>
        </argumentList></action>
        <action><name>GetCurrentConnectionIDs</name><argumentList>
            <argument><name>ConnectionIDs</name><direction>out</direction><relatedStateVariable>CurrentConnectionIDs</relatedStateVariable></argument>
        </argumentList></action>
        <action><name>GetCurrentConnectionInfo</name><argumentList>
            <argument><name>ConnectionID</name><direction>in</direction><relatedStateVariable>A_ARG_TYPE_ConnectionID</relatedStateVariable></argument>
            <argument><name>RcsID</name><direction>out</direction><relatedStateVariable>A_ARG_TYPE_RcsID</relatedStateVariable></argument>
            <argument><name>AVTransportID</name><direction>out</direction><relatedStateVariable>A_ARG_TYPE_AVTransportID</relatedStateVariable></argument>
            <argument><name>ProtocolInfo</name><direction>out</direction><relatedStateVariable>A_ARG_TYPE_ProtocolInfo</relatedStateVariable></argument>
            <argument><name>PeerConnectionManager</name><direction>out</direction><relatedStateVariable>A_ARG_TYPE_ConnectionManager</relatedStateVariable></argument>
            <argument><name>PeerConnectionID</name><direction>out</direction><relatedStateVariable>A_ARG_TYPE_ConnectionID</relatedStateVariable></argument>
            <argument><name>Direction</name><direction>out</direction><relatedStateVariable>A_ARG_TYPE_Direction</relatedStateVariable></argument>
            <argument><name>Status</name><direction>out</direction><relatedStateVariable>A_ARG_TYPE_ConnectionStatus</relatedStateVariable></argument>
        </argumentList></action>
    </actionList>
    <serviceStateTable>
        <stateVariable sendEvents="yes"><name>SourceProtocolInfo</name><dataType>string</dataType></stateVariable>
        <stateVariable sendEvents="yes"><name>SinkProtocolInfo</name><dataType>string</dataType></stateVariable>
        <stateVariable sendEvents="yes"><name>CurrentConnectionIDs</name><dataType>string</dataType></stateVariable>
        <stateVariable sendEvents="no"><name>A_ARG_TYPE_ConnectionStatus</name><dataType>string</dataType></stateVariable>
        <stateVariable sendEvents="no"><name>A_ARG_TYPE_ConnectionManager</name><dataType>string</dataType></stateVariable>
        <stateVariable sendEvents="no"><name>A_ARG_TYPE_Direction</name><dataType>string</dataType></stateVariable>
        <stateVariable sendEvents="no"><name>A_ARG_TYPE_ProtocolInfo</name><dataType>string</dataType></stateVariable>
        <stateVariable sendEvents="no"><name>A_ARG_TYPE_ConnectionID</name><dataType>i4</dataType></stateVariable>
        <stateVariable sendEvents="no"><name>A_ARG_TYPE_AVTransportID</name><dataType>i4</dataType></stateVariable>
        <stateVariable sendEvents="no"><name>A_ARG_TYPE_RcsID</name><dataType>i4</dataType></stateVariable>
    </serviceStateTable>
</scpd>"""

    override fun onAttach(controller: ServiceController) {
        controller.setVariable("SourceProtocolInfo", "")
        controller.setVariable("SinkProtocolInfo", SINK_PROTOCOL_INFO)
        controller.setVariable("CurrentConnectionIDs", "0")
    }

    override fun onActionRequest(action: NvaAction): Boolean {
        when (action.name) {
            "GetProtocolInfo" -> {
                action.setArgument("Source", "")
                action.setArgument("Sink", SINK_PROTOCOL_INFO)
            }
            "GetCurrentConnectionIDs" -> action.setArgument("ConnectionIDs", "0")
            "GetCurrentConnectionInfo" -> {
                action.setArgument("RcsID", "0")
                action.setArgument("AVTransportID", "0")
                action.setArgument("ProtocolInfo", "")
                action.setArgument("PeerConnectionManager", "")
                action.setArgument("PeerConnectionID", "-1")
                action.setArgument("Direction", "Input")
                action.setArgument("Status", "OK")
            }
            else -> return false
        }
        return true
    }

    private companion object {
        const val SINK_PROTOCOL_INFO = "http-get:*:*:*"
    }
}
