/*
 * Handles runtime permissions for one activity in two steps. checkPermissions requests any missing
 * permission under REQUEST_CODE. The activity then forwards its onRequestPermissionsResult here,
 * and the answer reaches the listener as granted or denied.
 */
package app.ui;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of one screen: checks a set, asks for the missing ones, and reads the answer.
 */
public class PermissionChecker {

    /**
     * One code both tags the request and filters the result, so results of other requests are
     * ignored.
     */
    public static final int REQUEST_CODE = 2001;

    public interface ResultListener {
        void onGranted();

        void onDenied();
    }

    private final Activity activity;

    private PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    public static PermissionChecker with(Activity activity) {
        return new PermissionChecker(activity);
    }

    /**
     * True when all are granted; otherwise the missing ones are requested and false is returned.
     */
    public boolean checkPermissions(String[] permissions) {
        // Only the missing permissions are requested: if camera and storage are checked and camera
        // is already granted, only storage is asked for.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The false return means the answer arrives later through onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, ResultListener listener) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // A single denial calls onDenied once and stops. An empty grantResults array skips the
        // loop and reaches onGranted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onDenied();
                return;
            }
        }
        listener.onGranted();
    }
}
