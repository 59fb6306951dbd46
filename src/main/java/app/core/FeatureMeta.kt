/*
 * Holds a feature name and its list of compatible versions, with Gson field names fixed by
 * @SerializedName. Equality and hash code use both fields, so two instances match only when the
 * names match and the version lists hold the same values in the same order.
 */
package app.core

import com.google.gson.annotations.SerializedName

class FeatureMeta(
    @SerializedName("featureName") val featureName: String,
    @SerializedName("compatibleVersions") val compatibleVersions: List<Long>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureMeta) return false

        return featureName == other.featureName && compatibleVersions == other.compatibleVersions
    }

    override fun hashCode(): Int {
        var result = featureName.hashCode()
        result = 31 * result + compatibleVersions.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeatureMeta(featureName=$featureName, compatibleVersions=$compatibleVersions)"
    }
}
