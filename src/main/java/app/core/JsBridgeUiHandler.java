/*
 * Turns JavaScript bridge calls into calls on a BridgeUiView held through ManagedResource.
 * handleCall routes a method name to a private handler, which checks the JSON arguments and hands
 * work to post. Each posted task fetches the view again with getResource and skips the call if it
 * is null at that moment. getSupportedMethods lists the three handled names, and Factory wraps one
 * view so that every create() call returns a new handler sharing it.
 */
package app.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

/**
 * JS的BridgeUI交互
 */
final public class JsBridgeUiHandler extends ManagedResource<JsBridgeUiHandler.BridgeUiView> {

    /**
     * Returned by getLogTag.
     */
    private static final String NAME = "BiliJsBridgeCallHandlerUI";

    public JsBridgeUiHandler(@Nullable BridgeUiView view) {
        super(view);
    }

    /**
     * The JSON argument is ignored, because hiding the navigation needs no parameters.
     */
    private void onHideNavigation(@Nullable JSONObject json) {
        post(this::hideNavigationBar);
    }

    private void hideNavigationBar() {
        // The view is read when the posted task runs, not when it is posted, so a view that has
        // become null by then is skipped.
        BridgeUiView view = getResource();
        if (view != null) {
            view.hideNavigation();
        }
    }

    private void applyStatusBarVisibility(JSONObject json) {
        BridgeUiView view = getResource();
        if (view != null) {
            // Any nonzero isShow shows the bar (1 or 2 both show it), and 0 hides it; fastjson's
            // getIntValue returns 0 for a missing key, so that also hides it.
            view.setStatusBarVisible(json.getIntValue("isShow") != 0);
        }
    }

    private void applyTitle(String title) {
        BridgeUiView view = getResource();
        if (view != null) {
            view.setTitle(title);
        }
    }

    private void onStatusBarVisibility(@Nullable JSONObject json) {
        if (json == null) return;
        post(() -> applyStatusBarVisibility(json));
    }

    private void onSetTitle(@Nullable JSONObject json) {
        if (json == null) return;
        String title = json.getString("title");
        // A null or empty title is dropped here, because BridgeUiView.setTitle takes a non-null
        // title.
        if (TextUtils.isEmpty(title)) return;
        post(() -> applyTitle(title));
    }

    @Override
    protected void handleCall(@NonNull String method, @Nullable JSONObject json,
                            @Nullable String callback) {
        // An unknown method name matches no case and does nothing, and the callback is never used
        // by any branch.
        switch (method) {
            case "setTitle":
                onSetTitle(json);
                break;
            case "hideNavigation":
                onHideNavigation(json);
                break;
            case "setStatusBarVisibility":
                onStatusBarVisibility(json);
                break;
        }
    }

    @Override
    @NonNull
    protected String[] getSupportedMethods() {
        // Keep this list in step with the cases in handleCall.
        return new String[]{
                "setTitle",
                "hideNavigation",
                "setStatusBarVisibility",
        };
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return NAME;
    }

    /**
     * Holds a single view reference that every handler it creates shares.
     */
    static public final class Factory implements HandlerFactory {
        @Nullable
        private BridgeUiView view;

        public Factory(@Nullable BridgeUiView view) {
            this.view = view;
        }

        @Override
        @Nullable
        public JsHandler create() {
            return new JsBridgeUiHandler(view);
        }
    }

    public interface BridgeUiView extends ReleasableResource {

        /**
         * 设置web页面顶部状态栏可见性
         *
         * @deprecated 勿使用
         */
        @Deprecated
        void setStatusBarVisible(boolean visible);

        /**
         * 隐藏标题栏
         *
         * @deprecated 勿使用
         */
        @Deprecated
        void hideNavigation();

        /**
         * 设置页面标题
         *
         * @param titleString 标题
         */
        void setTitle(@NonNull String titleString);

    }
}
