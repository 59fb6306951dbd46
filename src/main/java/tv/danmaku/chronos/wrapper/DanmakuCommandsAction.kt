/*
 * Iterator action that delivers one fixed set of danmaku commands to each command listener it is
 * run on.
 */
package tv.danmaku.chronos.wrapper

import tv.danmaku.biliplayerv2.collection.Collections
import tv.danmaku.chronos.wrapper.command.api.DanmakuCommands

internal class DanmakuCommandsAction<E> constructor(private val commands: DanmakuCommands) :
    Collections.IteratorAction<CommandListener> {

    override fun run(block: CommandListener) {
        block.onCommands(commands)
    }

}
