package app.core;

/**
 * Texts of the permission request dialogs.
 */
public final class PermissionRes {
    public static final int STORAGE_RATIONALE = R.string.permission_storage_rationale;
    public static final int storageRationale = R.string.permission_storage_rationale;
    public static final int storageRationaleRes = R.string.permission_storage_rationale;
    public static final int cameraRationale = R.string.permission_camera_rationale;
    public static final int cameraRationaleRes = R.string.permission_camera_rationale;
    public static final int phoneRationale = R.string.permission_phone_rationale;
    public static final int phoneRationaleRes = R.string.permission_phone_rationale;
    public static final int positiveButton = R.string.confirm;
    public static final int confirmButtonRes = R.string.confirm;
}
