/*
 * Process-wide flag that the session listener sets when a projection connects or disconnects.
 */
package com.vallevan.projection.dlna

/**
 * 投屏连接状态
 */
object ConnectionStatus {
  var connected = false
}
