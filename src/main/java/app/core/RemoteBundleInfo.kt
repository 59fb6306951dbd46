/*
 * Describes a remote bundle as mapped by Gson field names, and treats two entries as equal when
 * their names match.
 */
package app.core

import com.google.gson.annotations.SerializedName

class RemoteBundleInfo(
    @SerializedName("name") var name: String = "",
    @SerializedName("bundle_ver") var bundleVer: Long = 0,
    @SerializedName("md5") val md5: String = "",
    @SerializedName("apk_cdn_url") var apkCdnUrl: String = "",
    @SerializedName("priority") var priority: Int = 0
) {
    /**
     * Two entries with the same name but different bundleVer or md5 are equal, so a set or map
     * keyed on them keeps only one.
     */
    override fun equals(other: Any?): Boolean {  // 只用name字段去对比
        if (this === other) return true
        // Exact class check, so an instance of a subclass never equals a RemoteBundleInfo.
        if (javaClass != other?.javaClass) return false

        other as RemoteBundleInfo

        return name == other.name
    }

    /**
     * Hashes the name alone so that equal entries share a hash.
     */
    override fun hashCode(): Int { // 同时也要重写hashCode方法
        return name.hashCode()
    }

    override fun toString(): String {
        return "BBrInfo(name=$name, bundle_ver=$bundleVer, md5=$md5, apk_cdn_url=$apkCdnUrl, priority=$priority)"
    }
}
