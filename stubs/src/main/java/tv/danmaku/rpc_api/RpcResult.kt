// Stand-in for the interactive overlay's RPC library (tv.danmaku.rpc_api): the reply to a call, its result or the
// failure.
package tv.danmaku.rpc_api

class RpcResult<T> {
    var result: T? = null
    var exception: RpcException? = null
}
