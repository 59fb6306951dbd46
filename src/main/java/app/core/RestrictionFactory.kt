/*
 * Builds a restriction with teenagers and lessons modes off and mode NORMAL, new on every call.
 */
package app.core

import com.fenrafen.bilibili.metadata.restriction.ModeType
import com.fenrafen.bilibili.metadata.restriction.Restriction

object RestrictionFactory {
    fun buildRestriction(): Restriction {
        return Restriction.newBuilder()
            .setTeenagersMode(false)
            .setLessonsMode(false)
            .setMode(ModeType.NORMAL)
            .build()
    }
}
