// Stand-in for the interactive overlay's RPC library (tv.danmaku.rpc_api): a message and the type its reply is
// read as.
package tv.danmaku.rpc_api;

public class Invoker<T> {
    private final RpcMessage message;
    private final Class<T> resultType;

    public Invoker(RpcMessage message, Class<T> resultType) {
        this.message = message;
        this.resultType = resultType;
    }

    public RpcMessage getMessage() {
        return message;
    }

    public Class<T> getResultType() {
        return resultType;
    }
}
