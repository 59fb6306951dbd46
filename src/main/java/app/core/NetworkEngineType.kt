package app.core

/**
 * 网络引擎类型：定义网络请求引擎类型
 * 
 * 每个类型对应一个字符串值
 */
internal enum class NetworkEngineType(val value: String) {
    /** OkHttp 引擎 */
    OKHTTP("2000"),
    /** Moss Cronet 引擎 */
    MOSS_CRONET("2100"),
    /** Moss OkHttp 引擎 */
    MOSS_OKHTTP("2101"),
    /** Moss 降级 OkHttp 引擎 */
    MOSS_DOWNGRADE_OKHTTP("2102");

}
