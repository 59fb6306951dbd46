/*
 * Combines the delegate, public service and handle contracts for a natively backed service, and
 * narrows owner to a removable handle.
 */
package com.bilibili.lib.nirvana.core.internal.service

import app.core.RemovableNirvanaHandle
import com.bilibili.lib.nirvana.api.UPnPService
import com.bilibili.lib.nirvana.core.ServiceDelegate
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle

internal interface NativeService : ServiceDelegate, UPnPService, HasHandle {

    override val owner: RemovableNirvanaHandle
}
