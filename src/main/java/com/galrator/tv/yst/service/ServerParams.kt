package com.galrator.tv.yst.service

/**
 * What the cast receiver announces itself with: the name shown on phones, whether it is a test
 * receiver, and its stable id.
 */
data class ServerParams(val friendlyName: String?, val isTest: Boolean, val uuid: String?)
