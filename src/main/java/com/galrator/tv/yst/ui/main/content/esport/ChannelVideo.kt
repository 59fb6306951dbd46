package com.galrator.tv.yst.ui.main.content.esport

/**
 * Response of the channel video request of the e-sport page (held as the type of its call).
 */
class ChannelVideo
