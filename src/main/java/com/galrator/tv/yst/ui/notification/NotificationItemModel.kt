/*
 * Carries one notification row's data; focused and read are vars so list code can flip them in
 * place.
 */
package com.galrator.tv.yst.ui.notification

import com.galrator.tv.yst.api.notification.Notification

data class NotificationItemModel(
    val data: Notification?,
    val title: CharSequence?,
    val subtitle: CharSequence?,
    var focused: Boolean,
    var read: Boolean,
    val time: String?,
    val picUrl: String? = null
)
