/*
 * Checks and requests Android runtime permissions in four groups: location, storage, contacts and
 * phone call. Each has* check returns true below API 23, where runtime grants do not apply, and
 * false for a null context. The request methods run those checks for the flagged groups, collect
 * the names of missing permissions into one list, and make a single system request. They return
 * whether a request was made. The outcome arrives in the receiving component's
 * onRequestPermissionsResult with the given request code, where isPermissionGranted can pick out
 * one permission's result. The notify methods show a blocking dialog that explains a refused
 * permission.
 */
package com.jalrazo.android.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.jalrazo.android.common.R;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.LinkedList;
import java.util.List;

/**
 * Runtime permission checks and requests.
 */

public class PermissionsUtil {
    /**
     * Used only by the debug log line in the activity-or-fragment request method.
     */
    static final String TAG = PermissionsUtil.class.getSimpleName();

    /**
     * Request codes callers can pass so their result callback can tell which group was asked for;
     * nothing in this class reads them.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS_LOCATION = 8111;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_STORAGE = 8112;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_PHONE_CALL = 8113;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_CONTACT = 8114;

    /**
     * @param context App Context
     * @return 'true' if fine or coarse location is granted; 'false' if context is null
     */
    public static boolean hasLocationPermissions(Context context) {
        // Starts true so that below API 23 the method passes without asking the system; only a
        // null context forces false.
        boolean hasLocationGroupPermission = true;

        if(context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasFineLocationPermission = ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                int hasCoarseLocationPermission = ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION);

                // Either grant is enough; for example, coarse granted and fine denied gives true,
                // so the request methods then add neither location name.
                hasLocationGroupPermission = hasFineLocationPermission == PackageManager.PERMISSION_GRANTED ||
                        hasCoarseLocationPermission == PackageManager.PERMISSION_GRANTED;
            }
        }
        else {
            hasLocationGroupPermission = false;
        }
        return hasLocationGroupPermission;
    }

    /**
     * @param context App Context
     * @return 'true' if read or write storage is granted; 'false' if context is null
     */
    public static boolean hasStoragePermissions(Context context) {

        // Same pattern as the location check: true below API 23, false for a null context.
        boolean hasStorageGroupPermission = true;
        if(context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasReadPermission = ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                int hasWritePermission = ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Read or write alone counts as the storage group being granted.
                hasStorageGroupPermission = hasReadPermission == PackageManager.PERMISSION_GRANTED ||
                        hasWritePermission == PackageManager.PERMISSION_GRANTED;
            }
        }
        else {
            hasStorageGroupPermission = false;
        }
        return hasStorageGroupPermission;
    }

    /**
     * @param context App Context
     * @return 'true' if the permission is granted; 'false' if context is null
     */
    public static boolean hasContactsPermissions(Context context) {
        // Same pattern, with a single permission deciding the group.
        boolean hasContactsGroupPermission = true;

        if(context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int readContactPermission = ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.READ_CONTACTS);

                hasContactsGroupPermission = readContactPermission == PackageManager.PERMISSION_GRANTED;
            }
        }
        else {
            hasContactsGroupPermission = false;
        }
        return hasContactsGroupPermission;
    }

    /**
     * @param context App Context
     * @return 'true' if the permission is granted; 'false' if context is null
     */
    public static boolean hasPhoneCallPermissions(Context context) {

        // Same pattern, with CALL_PHONE alone deciding the group.
        boolean hasPhoneCallGroupPermission = true;
        if(context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasCallPhonePermission = ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.CALL_PHONE);

                hasPhoneCallGroupPermission = hasCallPhonePermission == PackageManager.PERMISSION_GRANTED;
            }
        }
        else {
            hasPhoneCallGroupPermission = false;
        }
        return hasPhoneCallGroupPermission;
    }

    /**
     * Requests all runtime permission groups handled by this class
     *
     * @param fragment App Fragment
     * @param requestCode RequestPermission result code
     * @return bool true if a permission request was made
     */
    public static boolean requestAllPermissions(Fragment fragment, int requestCode){
        // All four groups are flagged, but only groups that are not already granted end up in the
        // request.
        return requestPermissions(fragment, requestCode, true, true, true, true);
    }

    /**
     * Requests all runtime permission groups handled by this class
     *
     * @param activity App Activity
     * @param fragment App Fragment
     * @param requestCode RequestPermission result code
     * @return bool true if a permission request was made
     */
    public static boolean requestAllPermissions(Activity activity, Fragment fragment, int requestCode){
        // All four groups are flagged; the activity is used when non-null, otherwise the fragment.
        return requestPermissions(activity, fragment, requestCode, true, true, true, true);
    }

    /**
     * Trigger runtime permission callback
     *
     * @param activity  Main activity
     * @param requestCode Response code
     * @param location  Request Location permission
     * @param storage   Request Storage permission
     * @param contacts  Request Contacts permission
     * @param phoneCall Request Phone Call permission
     * @return bool permission request status
     */
    public static boolean requestPermissions (
            Activity activity,
            int requestCode,
            boolean location,
            boolean storage,
            boolean contacts,
            boolean phoneCall) {
        // Stays false when every flagged group is already granted; this call then makes no request
        // and triggers no result callback.
        boolean result = false;

        // Names are collected in a fixed group order: location, storage, contacts, phone call.
        List<String> permissions = new LinkedList<>();

        if (location) {
            // The activity itself serves as the Context for the check.
            boolean hasLocationGroupPermission = hasLocationPermissions(activity);

            if (!hasLocationGroupPermission) {
                // Both location names are added, and only when neither of them is granted.
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        if (storage) {
            boolean hasStorageGroupPermission = hasStoragePermissions(activity);

            if (!hasStorageGroupPermission) {
                // Both storage names are added together, and only when neither is granted.
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (contacts) {
            boolean hasContactsGroupPermission = hasContactsPermissions(activity);

            if (!hasContactsGroupPermission) {
                permissions.add(Manifest.permission.READ_CONTACTS);
            }
        }

        if (phoneCall) {
            boolean hasCallPhoneGroupPermission = hasPhoneCallPermissions(activity);

            if (!hasCallPhoneGroupPermission) {
                permissions.add(Manifest.permission.CALL_PHONE);
            }
        }

        // For example, if location and contacts are flagged and only contacts is missing, the
        // array holds just READ_CONTACTS, one request is made, and the method returns true.
        if (permissions.size() > 0) {
            String[] permissionsArray = new String[permissions.size()];
            // Fills the presized array in list order.
            permissions.toArray(permissionsArray);
            // The system answers asynchronously through the activity's onRequestPermissionsResult,
            // tagged with requestCode.
            ActivityCompat.requestPermissions(activity, permissionsArray, requestCode);
            result = true;
        }
        return result;
    }

    /**
     * Trigger runtime permission callback
     *
     * @param fragment  Fragment requesting the permissions
     * @param requestCode Response code
     * @param location  Request Location permission
     * @param storage   Request Storage permission
     * @param contacts  Request Contacts permission
     * @param phoneCall Request Phone Call permission
     * @return bool permission request status
     */
    public static boolean requestPermissions(
            Fragment fragment,
            int requestCode,
            boolean location,
            boolean storage,
            boolean contacts,
            boolean phoneCall) {
        boolean result = false;

        List<String> permissions = new LinkedList<>();

        if (location) {
            // getContext() is null when the fragment is not attached; the check then returns
            // false, so the group is added.
            boolean hasLocationGroupPermission = hasLocationPermissions(fragment.getContext());

            if (!hasLocationGroupPermission) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        if (storage) {
            boolean hasStorageGroupPermission = hasStoragePermissions(fragment.getContext());

            if (!hasStorageGroupPermission) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (contacts) {
            boolean hasContactsGroupPermission = hasContactsPermissions(fragment.getContext());

            if (!hasContactsGroupPermission) {
                permissions.add(Manifest.permission.READ_CONTACTS);
            }
        }

        if (phoneCall) {
            boolean hasCallPhoneGroupPermission = hasPhoneCallPermissions(fragment.getContext());

            if (!hasCallPhoneGroupPermission) {
                permissions.add(Manifest.permission.CALL_PHONE);
            }
        }

        if (permissions.size() > 0) {
            String[] permissionsArray = new String[permissions.size()];
            permissions.toArray(permissionsArray);
            // Routes the result to the fragment's own onRequestPermissionsResult instead of the
            // activity's.
            fragment.requestPermissions(permissionsArray, requestCode);
            result = true;
        }
        return result;
    }

    /**
     * Requests through the activity when it is not null, otherwise through the fragment
     *
     * @param activity activity
     * @param fragment fragment
     * @param requestCode Response code
     * @param location Request Location permission
     * @param storage Request Storage permission
     * @param contacts Request Contacts permission
     * @param phoneCall Request Phone Call permission
     * @return boolean permission request status
     */
    public static boolean requestPermissions(
            Activity activity,
            Fragment fragment,
            int requestCode,
            boolean location,
            boolean storage,
            boolean contacts,
            boolean phoneCall) {
        // Combines the two overloads above: a non-null activity takes precedence for both the
        // checks and the request, so fragment must be non-null whenever activity is null.
        boolean result = false;

        List<String> permissions = new LinkedList<>();

        if (location) {
            boolean hasLocationGroupPermission;

            // Uses the application context for the check, which reflects the same app-wide grants
            // as the activity.
            if(activity != null)
                hasLocationGroupPermission = hasLocationPermissions(activity.getApplicationContext());
            else
                hasLocationGroupPermission = hasLocationPermissions(fragment.getContext());

            if (!hasLocationGroupPermission) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        if (storage) {
            boolean hasStorageGroupPermission;

            if(activity != null)
                hasStorageGroupPermission = hasStoragePermissions(activity.getApplicationContext());
            else
                hasStorageGroupPermission = hasStoragePermissions(fragment.getContext());

            if (!hasStorageGroupPermission) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (contacts) {
            // Debug trace that fires whenever contacts is flagged, whether or not the permission
            // is already granted.
            Log.d(TAG, "RunTimePermissions: LocationPermissions hasContactsPermission() was triggered!");
            boolean hasContactsGroupPermission;

            if(activity != null)
                hasContactsGroupPermission = hasContactsPermissions(activity.getApplicationContext());
            else
                hasContactsGroupPermission = hasContactsPermissions(fragment.getContext());

            if (!hasContactsGroupPermission) {
                permissions.add(Manifest.permission.READ_CONTACTS);
            }
        }

        if (phoneCall) {
            boolean hasCallPhoneGroupPermission;

            if(activity != null)
                hasCallPhoneGroupPermission = hasPhoneCallPermissions(activity.getApplicationContext());
            else
                hasCallPhoneGroupPermission = hasPhoneCallPermissions(fragment.getContext());

            if (!hasCallPhoneGroupPermission) {
                permissions.add(Manifest.permission.CALL_PHONE);
            }
        }

        // The list is empty when every flagged group is already granted; no request is made and
        // false is returned.
        if (permissions.size() > 0) {
            String[] permissionsArray = new String[permissions.size()];
            permissions.toArray(permissionsArray);
            // The same activity-or-fragment choice decides which component receives the result
            // callback.
            if(activity != null)
                ActivityCompat.requestPermissions(activity, permissionsArray, requestCode);
            else
                fragment.requestPermissions(permissionsArray, requestCode);
            result = true;
        }
        return result;
    }

    public static void notifyNoStoragePermission(Activity activity) {

        // Not cancelable, so only the OK button dismisses it; no button callback is set, so
        // nothing runs after dismissal.
        new MaterialDialog.Builder(activity)
                .content(R.string.runtime_permissions_storage_required)
                .cancelable(false)
                .positiveText(android.R.string.ok)
                .show();
    }

    /**
     * Same dialog shape as the storage notice, with the contacts message.
     */
    public static void notifyNoContactsPermission(Activity activity) {

        new MaterialDialog.Builder(activity)
                .content(R.string.runtime_permissions_contacts_required)
                .cancelable(false)
                .positiveText(android.R.string.ok)
                .show();
    }

    /**
     * Same dialog shape, with the phone call message.
     */
    public static void notifyNoCallPermission(Activity activity) {

        new MaterialDialog.Builder(activity)
                .content(R.string.runtime_permissions_phone_call_required)
                .cancelable(false)
                .positiveText(android.R.string.ok)
                .show();
    }

    /**
     * Same dialog shape, with the location message and the app's own OK string.
     */
    public static void notifyNoLocationPermission(Activity activity) {

        new MaterialDialog.Builder(activity)
                .content(R.string.runtime_permissions_location_required)
                .cancelable(false)
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * Reads the parallel arrays passed to onRequestPermissionsResult, where grantResults[i] is the
     * outcome for permissions[i].
     */
    public static boolean isPermissionGranted(String[] permissions, int[] grantResults, String permissionToCheck ){
        boolean isGranted = false;
        int i = 0;
        for(String permission : permissions) {
            // The first match wins and the loop stops; for example, permissions {FINE, COARSE}
            // with results {DENIED, GRANTED} checked for COARSE gives true at i = 1.
            if(permission.equals(permissionToCheck)) {

                // grantResults needs an entry at the matching index; if the permission is absent
                // or the arrays are empty, the result stays false.
                isGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

                break;
            }
            i++;
        }

        return isGranted;
    }
}
