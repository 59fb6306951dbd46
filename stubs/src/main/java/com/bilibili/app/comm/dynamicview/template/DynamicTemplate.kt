// Stand-in for the dynamic-view SDK's template: one card style's layout as read from its package (the package's files
// resolve against templateRootPath), with its script, whether it ships in the APK, its version and its expression
// script. The SDK's engine that reads the layout is not rebuilt; the app's fetchers build and hand these on.
package com.bilibili.app.comm.dynamicview.template

class DynamicTemplate(
    val content: String,
    val templateRootPath: String,
    val style: String,
    val jsPath: String?,
    val isBuiltIn: Boolean,
    val version: String,
    val expressionJs: String?,
)
