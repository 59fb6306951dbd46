/*
 * Collects router calls the app makes. It fetches the location off the main thread and delivers it
 * on the UI thread, builds share-callback action URLs keyed by an object's hash, routes a Uri, and
 * opens a QR scanner for a result.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import bolts.Task;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.router.Action;
import com.bilibili.lib.router.Router;

final class RouterHelper {

    @WorkerThread
    public static void fetchLocation(Context context,
                                     Action.Callback<JSONObject> callback,
                                     int timeout,
                                     boolean interceptGcoordinate2GcjAndReturn){
        // The router call runs on a background thread; the continuation runs on the UI thread
        // executor, so the callback is invoked on the UI thread.
        Task.callInBackground(() ->
                (JSONObject) Router.global()
                        .with(context)
                        .with("type",String.valueOf(timeout))
                        .with("canceled",String.valueOf(interceptGcoordinate2GcjAndReturn))
                        .call("action://main/get-location/")
        ).continueWith(task -> {
            JSONObject jsonObject = task.getResult();
            // A null result skips the callback entirely, so the caller is not notified.
            if(jsonObject!=null){
                callback.onActionDone(jsonObject);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static String shareCallbackUrl(Object srcObject){
        return srcObject == null ? "action://webproxy/share-callback/" :
                "action://webproxy/share-callback"+srcObject.hashCode()+"/";
    }

    /**
     * Returns whether the router reported success for a request built from the Uri alone.
     */
    public static boolean routeTo(@NonNull Context context, @NonNull Uri uri) {
        return BLRouter
                .INSTANCE
                .routeTo(new RouteRequest.Builder(uri).build(), context)
                .isSuccess();
    }

    /**
     * The scan result comes back to the activity under requestCode.
     */
    public static void openQrScanner(Activity activity,int requestCode){
        Router.global()
                .with(activity)
                .forResult(requestCode)
                .open("activity://qrcode/scan");
    }
}
