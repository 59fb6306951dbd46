package com.bilibili.lib.blrouter.internal.generated

import com.bilibili.lib.blrouter.internal.module.ModuleContainer

/**
 * The module containers generated into this package, one a module of the app. A container whose
 * class is not in the build is left out.
 */
internal object BuiltInModules {

    private val names = arrayOf(
        "Ystui", "Ysttab", "Ystvideo", "PlayerCodecModule", "SessionModule", "AppStateModule",
        "DebugEnvContainer", "ChronosPackageContainer", "MissingModuleContainer",
        "YstprojectionContainer", "ContinuousContainer", "NirvanaContainer", "LiteDanmakuContainer", "PlayerImplContainer"
    )

    fun modules(): List<ModuleContainer> = names.mapNotNull { name ->
        val clazz = try {
            Class.forName("${BuiltInModules::class.java.`package`!!.name}.$name")
        } catch (e: ClassNotFoundException) {
            return@mapNotNull null
        }
        clazz.getDeclaredConstructor().run {
            isAccessible = true
            newInstance() as ModuleContainer
        }
    }
}
