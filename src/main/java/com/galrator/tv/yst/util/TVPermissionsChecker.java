/*
 * Grants runtime permissions as bolts Tasks. When every permission is already held, a grant call
 * returns a finished task. Otherwise it stores a TaskCompletionSource in pendingRequests under the
 * request code and asks the system. The host must then forward its permission-result callback to
 * onPermissionResult, which resolves or cancels that task and removes it. getExternalPublicDir
 * chains a storage grant with a lookup of a public external directory, and the Fragment path can
 * also show a one-time rationale dialog and join concurrent requests for the same code.
 */
package com.galrator.tv.yst.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.PermissionRes;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.bilibili.lib.ui.BaseFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public final class TVPermissionsChecker {
    /**
     * Request codes double as keys in pendingRequests, so each permission group has at most one
     * stored source.
     */
    public static final int REQUEST_CODE_PERMISSION_STORAGE = 0x10;
    public static final int REQUEST_CODE_PERMISSION_CAMERA  = 0x11;
    public static final int REQUEST_CODE_PERMISSION_PHONE   = 0x12;
    public static final String[] STORAGE_PERMISSIONS        = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_PERMISSION = { Manifest.permission.CAMERA };
    public static final String[] PHONE_PERMISSION = { Manifest.permission.READ_PHONE_STATE };

    /**
     * These static maps are shared by every activity and fragment in the process. The first holds
     * pending sources keyed by request code; the second records whether a rationale was shown,
     * keyed by its string resource id, for the life of the process.
     */
    private static final SparseArray<TaskCompletionSource> pendingRequests = new SparseArray<>();
    private static final SparseBooleanArray rationaleShown = new SparseBooleanArray();

    public static boolean checkSelfPermissions(final Context context,
                                               final String[] permissions) {
        // Every permission must be granted; an empty array returns true.
        for (final String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static Continuation<Void, File> externalDirContinuation(final String type,
                                                                    final String path) {
        return new Continuation<Void, File>() {
            @Override
            public File then(final Task<Void> task) throws Exception {
                // This runs only through onSuccess, so a cancelled or failed grant skips it and
                // passes the same state to the returned task. A thrown FileNotFoundException makes
                // that task fail.
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    throw new FileNotFoundException("External storage isn't mounted");
                }
                final File dir = Environment.getExternalStoragePublicDirectory(type);
                // A null path returns the public directory of the given type itself.
                return (path == null) ? dir : new File(dir, path);
            }
        };
    }

    public static <Activity extends AppCompatActivity> Task<File> getExternalPublicDir(final Activity activity,
                                                                                       final String type,
                                                                                       final String path) {
        return grantExternalPermissions(activity).onSuccess(externalDirContinuation(type, path));
    }

    public static <Activity extends AppCompatActivity> Task<Void> grantCameraPermission(final Activity activity) {
        return grantPermissions(activity, CAMERA_PERMISSION, REQUEST_CODE_PERMISSION_CAMERA, PermissionRes.cameraRationaleRes);
    }

    public static <Activity extends AppCompatActivity> Task<Void> grantExternalPermissions(final Activity activity) {
        return grantPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_PERMISSION_STORAGE, PermissionRes.storageRationaleRes);
    }

    /**
     * The Activity path shows no rationale dialog. The source is stored before requestPermissions
     * so that the result callback can find it by request code.
     */
    public static Task<Void> grantPermissions(final Activity activity,
                                              final String[] permissions,
                                              final int requestCode,
                                              final int rationaleRes) {
        final TaskCompletionSource pending = pendingRequests.get(requestCode);
        final TaskCompletionSource source = Task.create();
        if (!checkSelfPermissions(activity, permissions)) {
            pendingRequests.put(requestCode, source);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            // trySetResult(null) completes the Void task at once when every permission is already
            // held.
            source.trySetResult(null);
        }
        return source.getTask();
    }

    public static <Activity extends AppCompatActivity> Task<Void> grantPhonePermission(final Activity activity) {
        return grantPermissions(activity, PHONE_PERMISSION, REQUEST_CODE_PERMISSION_PHONE, PermissionRes.phoneRationaleRes);
    }

    private static void showRationaleDialog(final Activity context,
                                            final int messageRes,
                                            final Runnable action) {
        // The dialog cannot be cancelled, so the only way out is the confirm button, which runs
        // action.
        new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(PermissionRes.confirmButtonRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        action.run();
                    }
                }).show();
    }

    /**
     * The activity is not used; results are matched by request code alone.
     */
    public static boolean onPermissionResult(final AppCompatActivity activity,
                                             final int requestCode,
                                             final String[] permissions,
                                             final int[] grantResults) {
        return onPermissionResult(requestCode, permissions, grantResults);
    }

    public static boolean onPermissionResult(final int requestCode,
                                             final String[] permissions,
                                             final int[] grantResults) {
        boolean processed = false;
        final TaskCompletionSource source = pendingRequests.get(requestCode);
        // With no source stored for this code, false tells the caller the code was not handled
        // here.
        if (source != null) {
            boolean granted = false;
            String.format("onRequestPermissionsResult(%d,%s,%s)", requestCode, Arrays.toString(permissions), Arrays
                    .toString
                            (grantResults));
            // One granted entry is enough: for the two storage permissions, results of {GRANTED,
            // DENIED} resolve the task. An empty results array, which the system sends when a
            // request is interrupted, cancels it.
            for (final int result : grantResults) {
                if (granted) {
                    break;
                }
                if (result == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }
            if (granted) {
                source.trySetResult(null);
            } else {
                // Cancelling, rather than failing, means onSuccess continuations are skipped and
                // the task reports isCancelled.
                source.trySetCancelled();
            }
            // Once the entry is removed, a repeated callback for the same code returns false and a
            // later grant starts fresh.
            pendingRequests.delete(requestCode);
            processed = true;
        }
        return processed;
    }

    public static boolean shouldShowRequestPermissionRationale(final Activity activity,
                                                               final String[] permissions) {
        // Returns true as soon as any permission in the set calls for a rationale.
        boolean show = false;
        for (final String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                show = true;
                break;
            }
        }
        return show;
    }

    /**
     * This gives the same storage grant for any FragmentActivity. It goes through the
     * Activity-based grantPermissions, just like the AppCompatActivity overload.
     */
    public static <Activity extends FragmentActivity> Task<Void> grantExternalPermissions(final Activity activity) {
        return grantPermissions(activity,STORAGE_PERMISSIONS, REQUEST_CODE_PERMISSION_STORAGE, PermissionRes.storageRationaleRes);
    }

    public static <Activity extends FragmentActivity> Task<File> getExternalPublicDir(final Activity activity,
                                                                                       final String type,
                                                                                       final String path) {
        return grantExternalPermissions(activity).onSuccess(externalDirContinuation(type,path));
    }

    /**
     * Storage grant from a fragment, using the shared storage request code.
     */
    public static <F extends BaseFragment> Task<Void> grantExternalPermissions(final F fragment) {
        return grantPermissions(fragment, STORAGE_PERMISSIONS, REQUEST_CODE_PERMISSION_STORAGE, PermissionRes.storageRationaleRes);
    }

    public static <F extends BaseFragment> Task<File> getExternalPublicDir(final F fragment,
                                                                           final String type,
                                                                           final String child) {
        return grantExternalPermissions(fragment).onSuccess(externalDirContinuation(type, child));
    }

    public static Task<Void> grantPermissions(final Fragment fragment,
                                              final String[] permissions,
                                              final int requestCode,
                                              final int rationaleRes) {
        Task<Void> task = null;
        TaskCompletionSource source = pendingRequests.get(requestCode);
        // A request already waiting on this code is reused, so concurrent callers get the same
        // task and no second system dialog appears.
        if (source != null) {
            task = source.getTask();
        } else {
            source = Task.create();
            if (!checkSelfPermissions(fragment.getContext(), permissions)) {
                // The rationale is offered at most once per process for each rationale resource,
                // and only when the system reports that a rationale should be shown.
                if (!rationaleShown.get(rationaleRes) && shouldShowRequestPermissionRationale(fragment
                        .getActivity(), permissions)) {
                    final TaskCompletionSource finalSource = source;
                    showRationaleDialog(fragment.getActivity(),
                            rationaleRes,
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Registering the source and requesting wait for the confirm
                                    // click, so until then the source is not in pendingRequests.
                                    pendingRequests.put(requestCode, finalSource);
                                    fragment.requestPermissions(permissions, requestCode);
                                }
                            });
                    // The rationale is marked as shown when the dialog opens, not when it is
                    // confirmed.
                    rationaleShown.put(rationaleRes, true);
                } else {
                    pendingRequests.put(requestCode, source);
                    fragment.requestPermissions(permissions, requestCode);
                }
            } else {
                source.trySetResult(null);
            }
            task = source.getTask();
        }
        return task;
    }

    /**
     * The fragment is not used; this forwards by request code alone.
     */
    public static boolean onPermissionResult(final BaseFragment fragment,
                                             final int requestCode,
                                             final String[] permissions,
                                             final int[] grantResults) {
        return onPermissionResult(requestCode, permissions, grantResults);
    }

}
