// Stand-in for the interactive overlay's RPC library (tv.danmaku.rpc_api): the failure of a call, with its code.
package tv.danmaku.rpc_api

class RpcException(val code: Int = -1, message: String) : Exception(message)
