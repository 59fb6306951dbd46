package com.bilibili.lib.blconfig.internal

/**
 * The two kinds of remote settings: plain config values and AB switches. Each keeps its data in
 * its own store, its versions in the environment's common store, and learns of a new version from
 * a response header.
 */
enum class TrackReporter(
    val label: String,
    val dataSpName: String,
    val dataSize: Int,
    val cdnPrefix: String,
    val versionNameInSp: String,
    val headerVersionNameInSp: String,
    val headerName: String
) {
    CONFIG("config", "config.sp", 8192, "https://config.example/config", "config_data_version", "config_header_version", "x-config-version"),
    AB("ab", "ab.sp", 4096, "https://config.example/ab", "ab_data_version", "ab_header_version", "x-ab-version")
}
