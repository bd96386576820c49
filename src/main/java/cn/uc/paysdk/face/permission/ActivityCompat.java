package cn.uc.paysdk.face.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import cn.uc.paysdk.face.annotation.NonNull;

import com.ali.fixHelper;

/**
 * Helper for accessing features in {@link Activity}.
 */
class ActivityCompat {

    static {
        fixHelper.fixfunc(new int[]{2159, 1});
    }

    /**
     * Implemented by activities that validate request codes before permissions are requested.
     */
    public interface RequestPermissionsRequestCodeValidator {

        /**
         * Validates the given requestCode.
         */
        void validateRequestPermissionsRequestCode(int requestCode);
    }

    /**
     * Compat method for
     * {@link Context#checkSelfPermission(String)} method.
     *
     * @param context    The target context.
     * @param permission The permission to check.
     * @return {@link PackageManager#PERMISSION_GRANTED} if the permission is
     * granted or {@link PackageManager#PERMISSION_DENIED} if the permission
     * is not granted.
     */
    public static int checkSelfPermission(@NonNull Context context,
                                          @NonNull String permission) {
        // Only the permission is checked here. A null context still fails later, inside
        // checkPermission.
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        // This checks this process's own pid and uid, so the result reflects this app's grants.
        // Context.checkPermission exists on every API level, unlike checkSelfPermission.
        return context.checkPermission(permission, android.os.Process.myPid(),
                android.os.Process.myUid());
    }

    /**
     * Compat method for {@link Activity#requestPermissions(String[], int)}.
     *
     * @param activity    The target activity.
     * @param permissions The requested permissions.
     * @param requestCode Application specific request code to match with a result
     *                    reported to {Activity#onRequestPermissionsResult(int, String[], int[])}.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(final Activity activity, final String[] permissions,
                                          final int requestCode) {
        // The validator runs before the system request, so an activity can reject the request code
        // before any permission dialog is shown.
        if (activity instanceof RequestPermissionsRequestCodeValidator) {
            ((RequestPermissionsRequestCodeValidator) activity)
                    .validateRequestPermissionsRequestCode(requestCode);
        }
        // Activity.requestPermissions exists only from API 23. @TargetApi only silences lint, so
        // callers must check Build.VERSION first.
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Compat method for {@link Activity#shouldShowRequestPermissionRationale(String)}.
     *
     * @param activity   The target activity.
     * @param permission A permission your app wants to request.
     * @return Whether you can show permission rationale UI.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(Activity activity,
                                                               String permission) {
        // This needs API 23 or higher, just like requestPermissions.
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
