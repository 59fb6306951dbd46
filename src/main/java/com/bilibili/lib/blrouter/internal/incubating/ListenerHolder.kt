/*
 * A route action that also exposes the call listener it carries.
 */
package com.bilibili.lib.blrouter.internal.incubating

import com.bilibili.lib.blrouter.CallListener
import com.bilibili.lib.blrouter.RouteAction

interface ListenerHolder : RouteAction {

    val listener: CallListener
}
