package app.core

/**
 * 二进制数据通道：定义二进制数据的发送和处理接口
 * 
 * 功能：
 * 1. 二进制数据处理：处理二进制数据
 * 2. 异步发送：异步发送二进制数据
 * 3. 监听器设置：设置二进制数据处理监听器
 * 4. 动作回调：继承 ActionCallback 接口
 * 
 */
interface BinaryChannel : ActionCallback {
    /**
     * 处理二进制数据
     * 
     * @param data 二进制数据
     * @return 处理结果，可能为 null
     */
    fun process(data: ByteArray): ByteArray?

    /**
     * 异步发送二进制数据
     * 
     * @param data 要发送的二进制数据
     * @param callback 回调函数
     */
    fun sendAsync(data: ByteArray, callback: (ByteArray?) -> Unit)

    /**
     * 设置二进制数据处理监听器
     * 
     * @param listener 处理监听器，可为 null
     */
    fun setListener(listener: BytesProcessor?)
}
