package com.galrator.tv.yst.report.api.consume.sample

import androidx.annotation.Keep
import com.alibaba.fastjson.JSON

/**
 * A sampling rate (per mille) for the calls to one host whose path matches a pattern.
 */
@Keep
class BizSample {
    var host: String? = null
    var path: String? = null
    var sample: Int = 0

    companion object {
        /**
         * Malformed JSON yields null.
         */
        fun parseList(raw: String): List<BizSample>? = try {
            JSON.parseArray(raw, BizSample::class.java)
        } catch (e: Exception) {
            null
        }

        /**
         * The first rule for this host whose path pattern is found in the path; a rule without a
         * pattern takes every path. An invalid pattern matches nothing.
         */
        fun find(host: String, path: String, samples: List<BizSample>): BizSample? = samples.find {
            it.host == host && (it.path.isNullOrEmpty() || try {
                Regex(it.path!!).containsMatchIn(path)
            } catch (e: Exception) {
                false
            })
        }
    }
}
