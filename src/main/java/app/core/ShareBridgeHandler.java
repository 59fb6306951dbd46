/*
 * Handles four share calls from the JavaScript bridge by dispatching on the method name and
 * ignoring calls that carry no data. Each handler posts work that tags the JSON with a content
 * type and forwards it to the held ShareCallback. The set-content calls go to
 * onShareContentCallback and the show-window calls to onShareWindowCallback, each with the
 * payload's onShareCallbackId and the reserialized JSON. The Mpc variants tag the data "mpc" and
 * the others "comm". If no callback is held when the posted work runs, nothing is sent.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class ShareBridgeHandler extends ManagedResource<ShareBridgeHandler.ShareCallback> {

    public ShareBridgeHandler(@Nullable ShareCallback data) {
        super(data);
    }

    private void handleShowShareMpcWindow(@Nullable JSONObject data) {
        if (data == null) {
            return;
        }
        // The data object is captured by the lambda, so it is read and changed only when the
        // posted work runs.
        post(() -> sendMpcShareWindow(data));
    }

    private void handleShowShareWindow(@Nullable JSONObject data) {
        if (data == null) {
            return;
        }
        post(() -> sendCommShareWindow(data));
    }

    private void sendCommShareContent(JSONObject data) {
        ShareCallback callback = getResource();
        if (callback != null) {
            // The tag is written into the caller's JSONObject itself before it is serialized.
            data.put("share_inner_content_type", "comm");
            // If the payload has no onShareCallbackId, getString returns null and that null is
            // passed on as the id.
            callback.onShareContentCallback(data.getString("onShareCallbackId"), JSON.toJSONString(data));
        }
    }

    private void sendMpcShareContent(JSONObject data) {
        ShareCallback callback = getResource();
        if (callback != null) {
            data.put("share_inner_content_type", "mpc");
            callback.onShareContentCallback(data.getString("onShareCallbackId"), JSON.toJSONString(data));
        }
    }

    private void sendMpcShareWindow(JSONObject data) {
        ShareCallback callback = getResource();
        if (callback != null) {
            data.put("share_inner_content_type", "mpc");
            callback.onShareWindowCallback(data.getString("onShareCallbackId"), JSON.toJSONString(data));
        }
    }

    private void sendCommShareWindow(JSONObject data) {
        ShareCallback callback = getResource();
        if (callback != null) {
            data.put("share_inner_content_type", "comm");
            callback.onShareWindowCallback(data.getString("onShareCallbackId"), JSON.toJSONString(data));
        }
    }

    private void handleSetShareContent(@Nullable JSONObject data) {
        if (data == null) {
            return;
        }
        post(() -> sendCommShareContent(data));
    }

    private void handleSetShareMpcContent(@Nullable JSONObject data) {
        if (data == null) {
            return;
        }
        post(() -> sendMpcShareContent(data));
    }

    @Override
    protected void handleCall(@NonNull String method, @Nullable JSONObject data, @Nullable String callback) {
        // Unknown method names match no case and are ignored.
        switch (method) {
            case "setShareContent":
                handleSetShareContent(data);
                break;
            case "showShareWindow":
                handleShowShareWindow(data);
                break;
            case "setShareMpcContent":
                handleSetShareMpcContent(data);
                break;
            case "showShareMpcWindow":
                handleShowShareMpcWindow(data);
                break;
        }
    }

    @Override
    protected @NonNull String[] getSupportedMethods() {
        // This list must match the cases in handleCall, so a new method needs an entry in both.
        return new String[]{
                "setShareContent",
                "showShareWindow",
                "setShareMpcContent",
                "showShareMpcWindow"
        };
    }

    @Override
    protected @NonNull String getLogTag() {
        // Used to tag log output from this handler.
        return "BiliJsBridgeCallHandlerShare";
    }

    /**
     * 分享事件回调
     */
    public interface ShareCallback extends ReleasableResource {
        /**
         * 显示分享窗口事件
         */
        void onShareWindowCallback(@Nullable String param, @Nullable String data);
        /**
         * 设置分享数据事件
         */
        void onShareContentCallback(@Nullable String param, @Nullable String data);
    }

    /**
     * 创建相关Handler
     */
    public static final class ShareHandlerFactory implements HandlerFactory {
        @Nullable
        private ShareCallback callback;

        public ShareHandlerFactory(@Nullable ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public @Nullable JsHandler create() {
            // Each create() returns a new handler wrapping the same callback, so every handler
            // reports to one receiver.
            return new ShareBridgeHandler(callback);
        }
    }
}
