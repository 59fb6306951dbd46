// Stand-in for the interactive overlay's RPC library (tv.danmaku.rpc_api): where a local method's reply goes, with
// binary attachments when it has them.
package tv.danmaku.rpc_api;

import java.util.HashMap;

public interface IReceiver {
    void onCompleted(Object result);

    void onCompleted(Object result, HashMap<String, byte[]> attachment);

    void onError(RpcException exception);
}
