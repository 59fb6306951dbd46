/*
 * Describes one template package: its pool and mod, the file names for the template and script
 * inside the zip, the newest known version and its style.
 */
package com.galrator.tv.ystdynamicview.template

data class TemplateDescriptor(
    val poolName: String,
    val modName: String,
    val nameInZip: String,
    val jsNameInZip: String,
    val latestKnownVersion: String,
    val style: String,
    val assetsPath: String?
) {

    companion object {
        const val DEFAULT_NAME_IN_ZIP = "template.json"
        const val DEFAULT_JS_NAME_IN_ZIP = "app.js"
        const val DEFAULT_EXPRESSION_JS_NAME_IN_ZIP = "expression.js"
        /**
         * The style fills both modName and style, with a fixed pool, default file names and no
         * assets path.
         */
        fun create(style: String, version: String) = TemplateDescriptor("new_ott_dynamic", style, nameInZip = DEFAULT_NAME_IN_ZIP, jsNameInZip = DEFAULT_JS_NAME_IN_ZIP,
            latestKnownVersion = version, style, assetsPath  = null)
    }

}
