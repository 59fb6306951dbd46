/*
 * Writes protobuf messages to BLog for debugging, only when MossAppInfo.isDebug() and
 * GrpcConfig.isPrintProto are both true.
 */
package app.core

import com.bilibili.lib.moss.utils.MossAppInfo
import com.bilibili.lib.moss.utils.printProto
import com.google.protobuf.GeneratedMessageLite
import tv.danmaku.android.log.BLog

/**
 * Class for debug tools, such as log grpc proto
 */
class MossDebugLog {

    companion object {

        /**
         * This is computed once, when the companion is initialized, so later changes to the flags
         * are not seen. A null print flag counts as false.
         */
        val isDebugEnabled =
            (MossAppInfo.isDebug() && (GrpcConfig.isPrintProto ?: false))

        fun logProto(tag: String, message: GeneratedMessageLite<*, *>?) {

            if (isDebugEnabled) {

                val builder = StringBuilder()
                if (message != null) {
                    builder.append(message.printProto())
                } else {
                    // A null message logs an empty line.
                    builder.append("")
                }

                BLog.i(tag, builder.toString())
            }
        }
    }
}
