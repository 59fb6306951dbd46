// Stand-in for the interactive overlay's RPC library (tv.danmaku.rpc_api): a call to the overlay, its method name
// and its parameters.
package tv.danmaku.rpc_api;

public class RpcMessage {
    private final String method;
    private final Object params;

    public RpcMessage(String method, Object params) {
        this.method = method;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public Object getParams() {
        return params;
    }
}
