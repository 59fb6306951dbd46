/*
 * Gson-mapped record of a dependency's name, versionCode and depFeature. The setters are private,
 * so values come only from deserialization. equals and hashCode compare all three fields.
 */
package app.core

import com.google.gson.annotations.SerializedName

class DependencyMeta {

    constructor()

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("versionCode")
    var versionCode: Long = 0L
        private set

    @SerializedName("depFeature")
    var depFeature: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DependencyMeta) return false
        if (name != other.name) return false
        if (versionCode != other.versionCode) return false
        if (depFeature != other.depFeature) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + versionCode.hashCode()
        // A null depFeature hashes as 0, which keeps equal objects hashing alike.
        result = 31 * result + (depFeature?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DependencyMeta(name=$name, versionCode=$versionCode, depFeature=$depFeature)"
    }
}
