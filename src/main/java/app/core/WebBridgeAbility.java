/*
 * Serves native features to web pages over a JavaScript bridge. dispatchMethod sends each call
 * name from getMethodNames to a handler that reads its JSON args, acts through the BridgeHost
 * (context, owner, key events, page type) and answers with sendCallback or triggerCallback,
 * usually with a code of 0 or -1. Handlers that open activities or schemes are posted to run
 * later, image saving waits on a storage permission request and then works on a background thread,
 * and activity results from the host come back through handleNativeEvent. Most handlers fetch the
 * host first and return silently when it is null.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;

import bolts.Task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.infoeyes.InfoEyesManager;
import com.bilibili.lib.neuron.api.Neurons;
import com.bilibili.lib.neuron.model.biz.ExposureContent;
import com.bilibili.lib.ui.PermissionsChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.android.log.BLog;

public final class WebBridgeAbility extends BaseJsBridgeHandler<WebBridgeAbility.BridgeHost> implements JsBridgeHandler {
    /**
     * Passed into every type 3 exposure report and kept for the lifetime of this handler; this
     * class never reads it itself.
     */
    private List<ExposureContent> pendingExposures = new ArrayList<>();

    public WebBridgeAbility(@Nullable BridgeHost host) {
        super(host);
    }

    /**
     * Runs from the runnable posted by scheduleOpenScheme and answers code 0 or -1: the login
     * scheme starts a login that returns to gobackurl, an http(s) URL outside the allow-list gets
     * -1, and everything else, including allowed http URLs, is decided by host.canHandleUri.
     */
    private void openScheme2(JSONObject args, String callbackId) {
        BridgeHost host = getHost();
        if (host == null) {
            return;
        }
        try {
            final String urlString = args.getString("url");
            final Uri url = Uri.parse(urlString);
            int code = 0;
            // The current page URL is passed as the login source, together with the gobackurl
            // query value.
            if ("bilibili".equals(url.getScheme()) && "loginWithGoBackUrl".equals(url.getHost())) {
                // bilibili://loginWithGoBackUrl?gobackurl=XXX
                LoginBridgeUtils.loginWithGoBackUrl(this, getBridgeContext().getWebView().getUrl(), url.getQueryParameter("gobackurl"), null);
                code = 0;
            } else if (urlString.startsWith("http") && !ActivityUtils2.isAllowedUrl(Uri.parse(urlString))) {
                code = -1;
            } else if (host.canHandleUri(url)) {
                code = 0;
            } else {
                code = -1;
            }

            if (!TextUtils.isEmpty(callbackId)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", code);
                if (code != 0) {
                    jsonObject.put("message", "invalid url: " + urlString);
                }
                sendCallback(callbackId, jsonObject);
            }
        } catch (Exception e) {
            // A missing url or any other failure ends here, and the caller then gets no callback.
            BLog.w(getAbilityName(), "Invalid args: #openScheme(" + args + ")");
            e.printStackTrace();
        }
    }

    /**
     * Runs on a background thread and forwards whether the permission task was cancelled to
     * ImageSaver; a callback is sent only when ImageSaver returns a result object.
     */
    private Void saveImageInBackground(
            String path, String dataStr, Task<Void> moveFileTask, String callbackId) throws Exception {
        JSONObject res = ImageSaver.saveBase64Image(path, dataStr, moveFileTask.isCancelled());
        if (res != null) {
            sendCallback(callbackId, res);
        }
        return null;
    }

    /**
     * Continuation of the permission request on the UI thread; checking isDestroyed here keeps
     * background work from starting for a host that is already gone.
     */
    private Void saveImageWithPermission(String path, String dataStr, String callbackId, Task<Void> moveFileTask) throws Exception {
        if (isDestroyed()) {
            BLog.e(getAbilityName(), "saveImageToPhotosAlbum after host is destroy");
            return null;
        }

        Task.callInBackground(() -> saveImageInBackground(path, dataStr, moveFileTask, callbackId));
        return null;
    }


    /**
     * Expects [requestCode, resultCode] with an optional third element that is ignored. Only
     * request codes 273 and 274 are consumed, by the login and half-screen handlers; for (274, -1)
     * the call is HalfScreenRouter.handleActivityResult(this, 274, -1). Args that are not Integers
     * throw, are logged and give false.
     */
    private boolean handleHostResult(@Nullable Object... args) {
        if (args != null && (args.length == 2 || args.length == 3)) {
            try {
                if ((Integer) args[0] == 273) {
                    return LoginBridgeUtils.onActivityResult(this, (Integer) args[0], (Integer) args[1]);
                } else if ((Integer) args[0] == 274) {
                    return HalfScreenRouter.handleActivityResult(this, (Integer) args[0], (Integer) args[1]);
                }
            } catch (Exception e) {
                BLog.w(getAbilityName(), "Invalid args: #onHostResult");
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Null args are dropped before posting, so openActivityNow runs later only with args present.
     */
    private void scheduleOpenActivity(@Nullable JSONObject args, @Nullable String callbackId) {
        if (args == null)
            return;
        post(() ->
                openActivityNow(args, callbackId)
        );
    }

    /**
     * Starts an ACTION_VIEW intent for the url right away, not posted; a missing url or a
     * disallowed http(s) URL returns with no reply.
     */
    private void openApplication(@Nullable JSONObject args, @Nullable String callbackId) {
        String urlString = args == null ? null : args.getString("url");
        if (urlString == null) {
            return;
        }
        Uri root = Uri.parse(urlString);
        if (urlString.startsWith("http") && !ActivityUtils2.isAllowedUrl(root)) {
            return;
        }
        Intent action = new Intent(Intent.ACTION_VIEW, root);
        Context context = null;
        if (getHost() != null) {
            context = getHost().getHostContext();
        }
        if (context != null){
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the host context is not an
            // Activity.
            action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(action);
            } catch (ActivityNotFoundException e) {
                BLog.w(getAbilityName(), "No activity for: #openApplication(" + args + ")");
            }
        }
    }

    private void scheduleOpenScheme(@Nullable JSONObject args, @Nullable String callbackId) {
        if (args == null)
            return;
        // The host is fetched again inside openScheme2 when the runnable runs, because it may be
        // gone by then.
        post(() -> {
            openScheme2(args, callbackId);
        });

    }
    /**
     * Posts a runnable that reads pid, panel_type and internal_track_id (empty string when absent)
     * plus the current page URL, and starts the half-screen page with callbackId so
     * HalfScreenRouter can answer the page.
     */
    private void openVipHalfScreenPage(@Nullable JSONObject args, @Nullable String callbackId) {
        if (args == null)
            return;
        // This try covers only the post call; exceptions thrown inside run are not caught here.
        try {
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeHost host = getHost();
                    if (host == null) {
                        return;
                    }
                    Context context = host.getHostContext();
                    if (context != null) {
                        String pid = args.getString("pid");
                        String panelType = args.getString("panel_type");
                        String track_id_internal = args.getString("internal_track_id");
                        if (track_id_internal == null) {
                            track_id_internal = "";
                        }
                        String vip_activity_url = getBridgeContext().getWebView().getUrl();
                        HalfScreenRouter.startHalfScreen(context, WebBridgeAbility.this, pid, panelType, callbackId, vip_activity_url, track_id_internal);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes callbackId and the host owner to CallbackRegistry.dispatchResult;
     * unregisterBackKeyEventListener also comes through here, with "" as the id.
     */
    private void registerBackKeyListener(String callbackId) {
        BridgeHost host = getHost();
        if (host == null)
            return;
        CallbackRegistry.INSTANCE.dispatchResult(callbackId, host.getOwner());
    }

    private void deliverCursor(String callbackId) {
        BridgeHost host = getHost();
        if (host == null)
            return;
        // Same pattern as the other registry methods, but through dispatchError.
        CallbackRegistry.INSTANCE.dispatchError(callbackId, host.getOwner());
    }

    private void registerKeyEventListener(String callbackId) {
        BridgeHost host = getHost();
        if (host == null)
            return;
        // Registry dispatch through dispatchEvent with the host owner.
        CallbackRegistry.INSTANCE.dispatchEvent(callbackId, host.getOwner());
    }

    private void notifyUserChanged(String callbackId) {
        BridgeHost host = getHost();
        if (host == null)
            return;
        // Registry dispatch through dispatchProgress with the host owner.
        CallbackRegistry.INSTANCE.dispatchProgress(callbackId, host.getOwner());
    }

    private void notifyVisibilityChanged(String callbackId) {
        BridgeHost host = getHost();
        if (host == null)
            return;
        // Registry dispatch through dispatchComplete with the host owner.
        CallbackRegistry.INSTANCE.dispatchComplete(callbackId, host.getOwner());
    }

    /**
     * Replies code 0 before parsing, so the page sees success even when params turn out unusable.
     */
    private void reportEvent(@Nullable JSONObject args, @Nullable String callbackId) {
        if (args == null)
            return;

        if (!TextUtils.isEmpty(callbackId)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 0);
            jsonObject.put("message", "");
            sendCallback(callbackId, jsonObject);
        }
        String event = args.getString("event");
        boolean isReal = args.getBoolean("isReal");
        String paramsString = args.getString("params");
        Map<String, Object> params = (Map<String, Object>) JSON.parseObject(paramsString);
        if (params == null || event == null)
            return;
        // params is read as positional keys "0".."size-1", with missing keys skipped; for
        // {"0":"a","2":5}, size 2 looks up "0" and "1" and yields ["a"], and "2" is never read.
        List<String> args2 = new ArrayList<>();
        for (int i = 0; i < params.size(); i++) {
            Object tempValue = params.get(String.valueOf(i));
            if (tempValue != null)
                args2.add(String.valueOf(tempValue));
        }
        String[] argsArray = new String[args2.size()];
        args2.toArray(argsArray);
        InfoEyesManager.getInstance().report(isReal, event, argsArray);
    }


    /**
     * Also replies code 0 first, then flattens params into a string map, where String.valueOf
     * turns 5 into "5" and a null value into "null". A missing or malformed params string ends in
     * the catch, and nothing is reported.
     */
    private void reportEventV3(@Nullable JSONObject args, String callbackId) {
        if (args == null)
            return;

        if (!TextUtils.isEmpty(callbackId)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 0);
            jsonObject.put("message", "");
            sendCallback(callbackId, jsonObject);
        }
        String event = args.getString("event");
        String paramsString = args.getString("params");
        // getIntValue gives 0 for an absent type, so such events go out as general H5 reports.
        int type = args.getIntValue("type");
        Map<String, String> stringMap = new HashMap<>();
        try {
            JSONObject jsonObject = JSON.parseObject(paramsString);
            for (String key: jsonObject.keySet()) {
                stringMap.put(key, String.valueOf(jsonObject.get(key)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Type 3 reports an exposure, 2 a click, 0 and 7 a general event, and 5 goes to the perf
        // tracker only with label webviewTracker; any other type reports nothing.
        switch (type) {
            case 3:
                Neurons.reportH5Exposure(false, event, stringMap, pendingExposures);
                break;
            case 2:
                Neurons.reportH5Click(false, event, stringMap);
                break;
            case 0:
            case 7:
                Neurons.reportH5(false, event, stringMap);
                break;
            case 5:
                String label = args.getString("label");
                if ("webviewTracker".equals(label)) {
                    WebViewPerfTracker.Companion.getInstance().reportWithParams(event, stringMap);
                }
                break;
        }
    }

    /**
     * Requires a callbackId because the result reaches the page only through a callback. The chain
     * is the permission request, then saveImageWithPermission on the UI thread, then
     * saveImageInBackground.
     */
    private void saveImageToPhotosAlbum2(@Nullable JSONObject args, @Nullable String callbackId) {
        if (args == null || TextUtils.isEmpty(callbackId))
            return;
        BridgeHost host = getHost();
        if (host == null)
            return;

        Activity context = ActivityUtils2.findActivity(host.getHostContext());
        if (context == null)
            return;

        String path = args.getString("filePath");
        final String dataStr = args.getString("base64Data");
        try {
            // continueWith runs the continuation however the permission request ends; the task is
            // handed on so its cancelled state can be checked later.
            PermissionsChecker.grantPermissions(context,
                    PermissionsChecker.STORAGE_PERMISSIONS,
                    16,
                    PermissionRes.STORAGE_RATIONALE).continueWith(
                    moveFileTask -> saveImageWithPermission(path, dataStr, callbackId, moveFileTask), Task.UI_THREAD_EXECUTOR);

        } catch (Exception e) {
            BLog.w(getAbilityName(), "Invalid args: #saveImageToPhotosAlbum(" + args + ")");
            e.printStackTrace();
        }
    }

    /**
     * With type "confirm" the dialog gets up to three buttons, each shown only when its label is
     * non-empty, and one shared listener maps the clicked button to its callback id. Any other
     * type shows one positive button. No callbackId reply is sent.
     */
    private void showAlert(@Nullable JSONObject args) {
        if (args == null)
            return;
        BridgeHost host = getHost();
        if (host == null)
            return;
        final Context context = host.getHostContext();
        if (context == null)
            return;

        try {
            String confirmButton;
            String neutralButton;
            String type = args.getString("type");
            // The isEmpty check also covers a null type, which then falls to the single-button
            // dialog.
            if (!TextUtils.isEmpty(type) && type.equals("confirm")) {
                String title = args.getString("title");
                String message = args.getString("message");
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);

                confirmButton = args.getString("confirmButton");
                String cancelButton = args.getString("cancelButton");
                neutralButton = args.getString("neutralButton");

                DialogInterface.OnClickListener listener = (dialog, which) -> onAlertButtonClick(args, dialog, which);

                if (!TextUtils.isEmpty(confirmButton)) {
                    builder.setPositiveButton(confirmButton, listener);
                }
                if (!TextUtils.isEmpty(cancelButton)) {
                    builder.setNegativeButton(cancelButton, listener);
                }
                if (!TextUtils.isEmpty(neutralButton)) {
                    builder.setNeutralButton(neutralButton, listener);
                }
                builder.create().show();
            } else{
                String title = args.getString("title");
                String message = args.getString("message");
                confirmButton = args.getString("confirmButton");
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
                String onConfirmCallbackId = args.getString("onConfirmCallbackId");
                // Without onConfirmCallbackId the listener stays null, and pressing the button
                // only dismisses the dialog.
                DialogInterface.OnClickListener listener = null;
                if (!TextUtils.isEmpty(onConfirmCallbackId)) {
                    listener = (dialog, which) -> onAlertCallbackClick(onConfirmCallbackId, dialog, which);
                }
                builder.setPositiveButton(confirmButton, listener);
                builder.create().show();
            }
        } catch (Exception e) {
            BLog.e(getAbilityName(), "Invalid args: #alert(" + args + ")");
            e.printStackTrace();
        }
    }

    /**
     * Replies {"type": pageType} to callbackId, with no check that the id is non-empty.
     */
    private void sendThemeType(@Nullable String callbackId) {
        BridgeHost host = getHost();
        if (host == null)
            return;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", host.getPageType());

        sendCallback(callbackId, jsonObject);
    }

    @UiThread
    @Override
    public boolean handleNativeEvent(@NonNull String eventId, @Nullable Object... args) {
        switch (eventId) {
            case "onActivityResult":
                return handleHostResult(args);
            default:
                return false;
        }
    }

    /**
     * Passes keyCode (0 when absent) to the host's thrower and sends {"state": n} to callbackId
     * each time the thrower reports a state.
     */
    private void throwKeyEvent2(@Nullable JSONObject args, @Nullable String callbackId) {
        if (args == null)
            return;
        BridgeHost host = getHost();
        if (host == null)
            return;
        int keyCode = args.getIntValue("keyCode");
        host.getKeyEventHost().throwKeyEvent(keyCode, new KeyEventCallback() {
            @Override
            public void onKeyEventState(int state) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("state", state);
                sendCallback(callbackId, jsonObject);
            }
        });
    }

    private void onAlertButtonClick(JSONObject args, DialogInterface dialog, int which) {
        String id = null;
        // A which value outside the three button constants leaves id null, so no callback fires.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                id = args.getString("onConfirmCallbackId");
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                id = args.getString("onCancelCallbackId");
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                id = args.getString("onNeutralCallbackId");
                break;
        }
        if (!TextUtils.isEmpty(id)) {
            triggerCallback(id);
        }
    }

    /**
     * The dialog and which are not used; every click fires the one confirm callback.
     */
    private void onAlertCallbackClick(String callbackId, DialogInterface dialog, int which) {
        triggerCallback(callbackId);
    }

    @Override
    protected void dispatchMethod(@NonNull String methodName, @Nullable JSONObject args, @Nullable String callbackId) {
        switch (methodName) {
            case "alert":
                showAlert(args);
                return;
            case "openScheme":
                scheduleOpenScheme(args, callbackId);
                return;
            case "saveImageToPhotosAlbum":
                saveImageToPhotosAlbum2(args, callbackId);
                return;
            case "reportEvent":
                reportEvent(args, callbackId);
                return;
            case "reportEventV3":
                reportEventV3(args, callbackId);
                return;
            case "currentThemeType":
                sendThemeType(callbackId);
                return;

            case "openApplication":
                openApplication(args, callbackId);
                return;
            case "registerKeyEventListener":
                registerKeyEventListener(callbackId);
                return;
            case "openActivity":
                scheduleOpenActivity(args, callbackId);
                return;

            case "registerBackKeyEventListener":
                registerBackKeyListener(callbackId);
                return;
            case "unregisterBackKeyEventListener":
                // An empty id is the only thing that tells unregistering apart from registering.
                registerBackKeyListener("");
                return;
            case "deliveryCursor":
                deliverCursor(callbackId);
                return;
            case "throwKeyEvent":
                throwKeyEvent2(args, callbackId);
                return;
            case "openVipHalfScreenPage":
                openVipHalfScreenPage(args, callbackId);
                return;
            case "visibilityChanged":
                notifyVisibilityChanged(callbackId);
                return;

            case "userChanged":
                notifyUserChanged(callbackId);
                return;
            default:
                return;
        }
    }

    /**
     * Runs from the posted runnable. An http(s) URL outside the allow-list gets code -1. Otherwise
     * it starts ACTION_VIEW with from_spmid=web and replies code 0 once startActivity returns. Any
     * exception, such as no matching activity, is logged and no reply is sent.
     */
    private void openActivityNow(JSONObject args, String callbackId) {
        BridgeHost host = getHost();
        if (host == null)
            return;

        try {
            final String urlString = args.getString("url");
            final Uri root = Uri.parse(urlString);
            if (urlString.startsWith("http") && !ActivityUtils2.isAllowedUrl(root)) {
                if (!TextUtils.isEmpty(callbackId)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", -1);
                    jsonObject.put("message", "invalid url: " + urlString);
                    sendCallback(callbackId, jsonObject);
                }
                return;
            }
            Intent action = new Intent(Intent.ACTION_VIEW);
            action.putExtra("from_spmid", "web");
            action.setData(root);

            Context context = host.getHostContext();
            context.startActivity(action);
            if (!TextUtils.isEmpty(callbackId)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 0);
                sendCallback(callbackId, jsonObject);
            }
        } catch (Exception e) {
            BLog.w(getAbilityName(), "Invalid args: #openActivity(" + args + ")");
            e.printStackTrace();
        }
    }

    @Override
    protected void onRegister() {
        // The base registration runs before this handler is attached to LoginBridgeUtils.
        super.onRegister();
        LoginBridgeUtils.attach(this);
    }

    /**
     * Everything the handlers need from the page container: URI handling, page type, a context
     * that may be null, an owner for CallbackRegistry and a key-event thrower.
     */
    public interface BridgeHost extends LoginBridgeUtils.LoginHost {
        boolean canHandleUri(Uri uri);

        int getPageType();

        @Nullable
        Context getHostContext();

        Object getOwner();

        KeyEventThrower getKeyEventHost();
    }


    public interface KeyEventThrower {
        void throwKeyEvent(int keyCode, KeyEventCallback callback);
    }

    public interface KeyEventCallback {
        void onKeyEventState(int state);
    }

    /**
     * Each create call builds a new ability bound to the same host, which may be null.
     */
    public static final class WebBridgeAbilityFactory implements AbilityFactory {
        @Nullable
        private BridgeHost host;

        public WebBridgeAbilityFactory(@Nullable BridgeHost host) {
            this.host = host;
        }

        @Nullable
        @Override
        public JsHandler2 create() {
            return new WebBridgeAbility(host);
        }
    }

    @NonNull
    @Override
    protected String getAbilityName() {
        // Also used as the log tag throughout this class.
        return "BiliJsBridgeCallHandlerAbility";
    }

    @NonNull
    @Override
    protected String[] getMethodNames() {
        // Must stay in step with the switch in dispatchMethod: a name listed here but missing
        // there is accepted and then ignored.
        String[] method = new String[]{
                "alert",
                "openScheme",
                "saveImageToPhotosAlbum",
                "reportEvent",
                "reportEventV3",
                "currentThemeType",
                "openApplication",
                "registerKeyEventListener",
                "openActivity",
                "registerBackKeyEventListener",
                "unregisterBackKeyEventListener",
                "openVipHalfScreenPage",
                "deliveryCursor",
                "throwKeyEvent",
                "visibilityChanged",
                "userChanged"
        };
        return method;
    }
}
