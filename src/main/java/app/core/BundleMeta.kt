/*
 * Describes one bundle as a record that Gson can map. Each field is bound to its JSON key by
 * @SerializedName. It holds identity and version values plus the modules, components, dependencies
 * and features the bundle carries.
 */
package app.core

import com.bilibili.lib.blrouter.model.StubModuleMeta
import com.google.gson.annotations.SerializedName

/**
 * compatibleVersions is the only list field declared nullable, so callers must handle it being
 * absent.
 */
data class BundleMeta(
    @SerializedName("name")
    val name: String,
    @SerializedName("versionCode")
    val versionCode: Long,
    @SerializedName("versionName")
    val versionName: String,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("builtIn")
    val builtIn: Boolean,
    @SerializedName("forceDependencyVersion")
    val forceDependencyVersion: Boolean,
    @SerializedName("modules")
    val modules: List<StubModuleMeta>,
    @SerializedName("components")
    val components: List<ComponentMeta>,
    @SerializedName("dataBindingPackages")
    val dataBindingPackages: List<String>,
    @SerializedName("compatibleVersions")
    val compatibleVersions: List<Long>?,
    @SerializedName("dependencies")
    val dependencies: List<DependencyMeta>,
    @SerializedName("packageId")
    val packageId: Int,
    @SerializedName("features")
    val features: List<FeatureMeta>,
)
