/*
 * Requests Android runtime permissions for an activity or fragment and exposes each request as a
 * bolts Task that succeeds when the permissions are held or granted and is cancelled when denied.
 * grantPermissions either resolves at once, asks the system directly, or first shows a one-time
 * rationale dialog. The pending TaskCompletionSource is parked in a static map keyed by request
 * code until the host forwards its result callback to onPermissionResult, which settles and
 * removes it. getExternalPublicDir chains a storage grant to a step that resolves a public
 * external directory. Both static maps are shared by every caller in the process.
 */
package com.bilibili.lib.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.PermissionRes;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public final class PermissionsChecker {
    public static final String[] CAMERA_PERMISSION;
    public static final String[] PHONE_PERMISSION;
    public static final String[] STORAGE_PERMISSIONS;
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 17;
    public static final int REQUEST_CODE_PERMISSION_PHONE = 18;
    public static final int REQUEST_CODE_PERMISSION_STORAGE = 16;
    /**
     * Remembers, per rationale string resource, whether its dialog has already been shown; entries
     * are never cleared, so each rationale appears at most once per process.
     */
    private static final SparseBooleanArray rationaleShown;
    /**
     * Tasks awaiting a system permission callback, keyed by request code, so at most one request
     * per code is in flight and later callers for the same code share its task.
     */
    private static final SparseArray<Task<Void>.TaskCompletionSource> pendingRequests;

    static  {
        STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        CAMERA_PERMISSION = new String[]{"android.permission.CAMERA"};
        PHONE_PERMISSION = new String[]{"android.permission.READ_PHONE_STATE"};
        pendingRequests = new SparseArray<>();
        rationaleShown = new SparseBooleanArray();
    }

    /**
     * Builds the step run after storage permission is granted: it fails the task with
     * FileNotFoundException unless the storage state is MEDIA_MOUNTED, otherwise returns the
     * public directory for type, or a child named subPath when subPath is non-null. The directory
     * is not created here.
     */
    private static Continuation<Void, File> createExternalDirContinuation(final String type, final String subPath) {
        return new Continuation<Void, File>() {
            @Override
            public File then(Task<Void> task) throws Exception {
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    throw new FileNotFoundException("External storage isn\'t mounted");
                }
                File dir = Environment.getExternalStoragePublicDirectory(type);
                return subPath == null ? dir : new File(dir, subPath);
            }
        };
    }

    /**
     * The dialog is not cancelable, so the positive button is the only way out, and pressing it
     * runs action to make the real request.
     */
    private static void showRationaleDialog(final Activity activity, final int permissionRes, final Runnable action) {
        new AlertDialog.Builder(activity).setMessage(permissionRes).setCancelable(false).setPositiveButton(PermissionRes.positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                action.run();
            }
        }).show();
    }

    /**
     * Returns true only when every permission is granted, where 0 is PERMISSION_GRANTED; an empty
     * array yields true.
     */
    public static boolean checkSelfPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * onSuccess runs the directory step only when the grant succeeded; a cancelled or failed grant
     * passes straight through to the returned task.
     */
    public static <A extends BaseAppCompatActivity> Task<File> getExternalPublicDir(A activity, String type, String subPath) {
        return PermissionsChecker.grantExternalPermissions(activity).onSuccess(PermissionsChecker.createExternalDirContinuation(type, subPath));
    }

    public static <Activity extends BaseAppCompatActivity> Task<Void> grantCameraPermission(Activity activity) {
        return PermissionsChecker.grantPermissions(activity, CAMERA_PERMISSION, REQUEST_CODE_PERMISSION_CAMERA, PermissionRes.cameraRationale);
    }

    public static <A extends BaseAppCompatActivity> Task<Void> grantExternalPermissions(A activity) {
        return PermissionsChecker.grantPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_PERMISSION_STORAGE, PermissionRes.storageRationale);
    }

    public static Task<Void> grantPermissions(final Activity activity, final String[] permissions, final int requestCode, int rationaleRes) {
        final SparseArray<Task<Void>.TaskCompletionSource> requests = PermissionsChecker.pendingRequests;
        // Returning the existing task makes a second call with the same request code wait for the
        // first system dialog instead of opening another.
        Task<Void>.TaskCompletionSource pendingResult = requests.get(requestCode);
        if (pendingResult != null) {
            return pendingResult.getTask();
        }
        final Task<Void>.TaskCompletionSource completionSource = Task.create();
        if (!PermissionsChecker.checkSelfPermissions(activity, permissions)) {
            // The rationale shows only when it has not yet been shown for this resource and at
            // least one permission reports that a rationale is due, as after an earlier denial
            // without "don't ask again".
            if (!rationaleShown.get(rationaleRes, false) && PermissionsChecker.shouldShowRequestPermissionRationale(activity, permissions)) {
                PermissionsChecker.showRationaleDialog(activity, rationaleRes, new Runnable() {
                    @Override
                    public void run() {
                        // The source is registered only when the user taps the button, just before
                        // the request, so onPermissionResult can find it when the callback
                        // arrives.
                        requests.put(requestCode, completionSource);
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    }
                });
                // Marked as shown as soon as the dialog is displayed, not when it is dismissed.
                rationaleShown.put(rationaleRes, true);
            }
            else {
                requests.put(requestCode, completionSource);
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }
        else {
            // Already granted: the task completes successfully with no system dialog and no
            // pending entry.
            completionSource.trySetResult(null);
        }

        return completionSource.getTask();
    }

    public static <Activity extends BaseAppCompatActivity> Task<Void> grantPhonePermission(Activity activity) {
        return PermissionsChecker.grantPermissions(activity, PHONE_PERMISSION, REQUEST_CODE_PERMISSION_PHONE, PermissionRes.phoneRationale);
    }

    /**
     * The activity is not used; the result is matched purely by request code.
     */
    public static boolean onPermissionResult(BaseAppCompatActivity activity, int requestCode, String[] permissions, int[] results) {
        return PermissionsChecker.onPermissionResult(requestCode, permissions, results);
    }

    /**
     * True if any one permission wants a rationale; false for an empty array.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String[] permissions) {
        for (int i = 0; i < permissions.length; ++i) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Storage request for any FragmentActivity, using request code 16 and the storage rationale.
     */
    public static <A extends FragmentActivity> Task<Void> grantExternalPermissions(A activity) {
        return PermissionsChecker.grantPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_PERMISSION_STORAGE, PermissionRes.storageRationale);
    }

    /**
     * Returns false when no request with this code is pending, so the caller knows the callback
     * was not handled here; otherwise it settles the task and returns true.
     */
    public static boolean onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Task<Void>.TaskCompletionSource completionSource = PermissionsChecker.pendingRequests.get(requestCode);
        if (completionSource == null) {
            return false;
        } else {
            String.format("onRequestPermissionsResult(%d,%s,%s)", Integer.valueOf(requestCode), Arrays.toString(permissions), Arrays.toString(grantResults));
            // Example: results {-1, 0} leave granted true at the second entry and resolve the
            // task; {0, -1} break at the first; an empty array leaves granted false and the task
            // is cancelled.
            boolean granted = false;

            // Stops at the first granted result
            for (int result : grantResults) {
                if (result == 0) {
                    granted = true;
                } else {
                    granted = false;
                }

                if (granted) {
                    break;
                }
            }

            if (granted) {
                completionSource.trySetResult(null);
            } else {
                // A denial cancels the task rather than faulting it, so onSuccess chains skip
                // their step and callers see isCancelled().
                completionSource.trySetCancelled();
            }

            // Removing the entry lets the next grant call with this code start a fresh request.
            PermissionsChecker.pendingRequests.delete(requestCode);
            return true;
        }
    }

    public static <A extends FragmentActivity> Task<File> getExternalPublicDir(A activity, String type, String subPath) {
        return PermissionsChecker.grantExternalPermissions(activity).onSuccess(PermissionsChecker.createExternalDirContinuation(type, subPath));
    }

    public static <F extends BaseFragment> Task<Void> grantExternalPermissions(F fragment) {
        return PermissionsChecker.grantPermissions(fragment, STORAGE_PERMISSIONS, REQUEST_CODE_PERMISSION_STORAGE, PermissionRes.storageRationale);
    }

    public static <F extends BaseFragment> Task<File> getExternalPublicDir(F fragment, String type, String subPath) {
        return PermissionsChecker.grantExternalPermissions(fragment).onSuccess(PermissionsChecker.createExternalDirContinuation(type, subPath));
    }

    /**
     * Same delegation as the activity overload; the fragment argument is unused.
     */
    public static boolean onPermissionResult(BaseFragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        return PermissionsChecker.onPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Fragment version of the activity flow. The permission check uses the fragment's context and
     * the rationale dialog uses its host activity, while the request goes through
     * fragment.requestPermissions so the result reaches the fragment's callback. The fragment must
     * be attached, since both its context and its activity are needed.
     */
    public static Task<Void> grantPermissions(final Fragment fragment, final String[] permissions, final int requestCode, int rationaleRes) {
        final SparseArray<Task<Void>.TaskCompletionSource> requests = PermissionsChecker.pendingRequests;
        Task<Void>.TaskCompletionSource pendingResult = requests.get(requestCode);
        if (pendingResult != null) {
            return pendingResult.getTask();
        }
        final Task<Void>.TaskCompletionSource completionSource = Task.create();
        if (!PermissionsChecker.checkSelfPermissions(fragment.getContext(), permissions)) {
            if (!rationaleShown.get(rationaleRes, false) && PermissionsChecker.shouldShowRequestPermissionRationale(fragment.getActivity(), permissions)) {
                PermissionsChecker.showRationaleDialog(fragment.getActivity(), rationaleRes, new Runnable() {
                    @Override
                    public void run() {
                        requests.put(requestCode, completionSource);
                        fragment.requestPermissions(permissions, requestCode);
                    }
                });
                rationaleShown.put(rationaleRes, true);
            }
            else {
                requests.put(requestCode, completionSource);
                fragment.requestPermissions(permissions, requestCode);
            }
        }
        else {
            completionSource.trySetResult(null);
        }

        return completionSource.getTask();
    }
}
