/*
 * Callback that receives a DanmakuCommands value, which may be null.
 */
package tv.danmaku.chronos.wrapper

import tv.danmaku.chronos.wrapper.command.api.DanmakuCommands

interface CommandListener {

    fun onCommands(commands: DanmakuCommands?)
}
