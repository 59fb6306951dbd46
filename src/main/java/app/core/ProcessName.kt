/*
 * Listener base that reports type 2 and the current process name, read once when an instance is
 * built.
 */
package app.core

import com.bilibili.droid.ProcessUtils

abstract class ProcessName : BbcStateListener() {

    private var myName = ProcessUtils.myProcName()

    override fun getType(): Int =2

    override fun getName(): String = myName
}
