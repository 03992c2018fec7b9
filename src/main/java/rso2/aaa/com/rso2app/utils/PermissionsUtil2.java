/*
 * Checks and requests the READ_PHONE_STATE and READ_CONTACTS runtime permissions from an activity,
 * a fragment, or either one. The has-methods report whether the given context holds a grant. The
 * request methods gather only the permissions that their flags enable and that are still missing,
 * send one combined request, and return true when a request went out. The platform's answer
 * arrives later in the caller's permission-result callback under the passed request code, where
 * isPermissionGranted picks one permission's result out of the parallel arrays.
 * notifyNoCallPermission shows a blocking message about the phone-state permission.
 */
package rso2.aaa.com.rso2app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.LinkedList;
import java.util.List;

import rso2.aaa.com.rso2app.R;

public class PermissionsUtil2 {

    static final String TAG = PermissionsUtil2.class.getSimpleName();

    /**
     * Distinct request codes that a result callback can compare against to tell these requests
     * apart.
     */
    public final static int REQUEST_CODE_ASK_PERMISSIONS_READ_PHONE_STATE = 1113;
    public final static int REQUEST_CODE_ASK_PERMISSIONS_CONTACTS_STATE = 1156;

    /**
     * Below Android M permissions are granted at install, so the result there is true without a
     * check. A null context always gives false.
     */
    public static boolean hasReadPhoneStatePermissions (Context context){
        boolean hasReadPhoneStatePermission = true;
        if( context!=null ){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                int hasPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    hasReadPhoneStatePermission = false;
                }
            }
        }else{
            hasReadPhoneStatePermission = false;
        }
        return hasReadPhoneStatePermission;
    }

    /**
     * Same rules as the phone-state check, applied to READ_CONTACTS.
     */
    public static boolean hasReadContactsPermissions (Context context){
        boolean hasReadContactsPermission = true;
        if( context!=null ){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                int hasPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    hasReadContactsPermission = false;
                }
            }
        }else{
            hasReadContactsPermission = false;
        }
        return hasReadContactsPermission;
    }

    /**
     * Checks both permissions and requests any missing ones through the fragment.
     */
    public static boolean requestAllPermissions( Fragment targetFragment, int requestCode ){
        return PermissionsUtil2.requestPermissions(targetFragment, requestCode, true, true);
    }

    /**
     * Checks both permissions through the fragment's context, but sends the request through the
     * activity when the activity is not null.
     */
    public static boolean requestAllPermissions( Activity activity, Fragment targetFragment, int requestCode ){
        return requestPermissions(activity, targetFragment, requestCode, true, true);
    }

    /**
     * Returns false when every checked permission is already held or both flags are false; then no
     * system dialog appears and no result callback follows. True means the request was issued and
     * the outcome is still pending.
     */
    public static boolean requestPermissions( Activity fromActivity, int requestCode, boolean checkReadPhoneState, boolean checkReadContacts ){
        List<String> permissionsToRequest = new LinkedList<>();
        if( checkReadPhoneState ) {
            boolean hasReadPhoneStatePermission = PermissionsUtil2.hasReadPhoneStatePermissions(fromActivity);
            if (!hasReadPhoneStatePermission) {
                permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
            }
        }else{
            // don't check, no add to request
        }

        if( checkReadContacts ) {
            boolean hasReadContactsPermission = PermissionsUtil2.hasReadContactsPermissions(fromActivity);
            if (!hasReadContactsPermission) {
                permissionsToRequest.add(Manifest.permission.READ_CONTACTS);
            }
        }else{
            // don't check, no add to request
        }

        boolean hasPermissionBoolean = false;
        if( permissionsToRequest.size() > 0 ) {
            hasPermissionBoolean = true;
            // The list is copied into an array because the platform request takes String[]. The
            // order is phone state, then contacts.
            String[] permissionsArray = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(permissionsArray);
            ActivityCompat.requestPermissions(fromActivity, permissionsArray, requestCode);
        }
        return hasPermissionBoolean;
    }

    /**
     * Same flow as the activity version, but the request goes through Fragment.requestPermissions,
     * so the fragment's own result callback receives it. A detached fragment yields a null
     * context, which the checks count as not granted.
     */
    public static boolean requestPermissions( Fragment targetFragment, int requestCode, boolean checkReadPhoneState, boolean checkReadContacts ){
        List<String> permissionsToRequest = new LinkedList<>();
        if( checkReadPhoneState ) {
            boolean hasReadPhoneStatePermission = PermissionsUtil2.hasReadPhoneStatePermissions(targetFragment.getContext());
            if (!hasReadPhoneStatePermission) {
                permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
            }
        }else{
            // don't check, no add to request
        }

        if( checkReadContacts ) {
            boolean hasReadContactsPermission = PermissionsUtil2.hasReadContactsPermissions(targetFragment.getContext());
            if (!hasReadContactsPermission) {
                permissionsToRequest.add(Manifest.permission.READ_CONTACTS);
            }
        } else {
            // don't check, no add to request
        }

        boolean hasPermissionBoolean = false;
        if( permissionsToRequest.size() > 0 ) {
            hasPermissionBoolean = true;
            String[] permissionsArray = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(permissionsArray);
            targetFragment.requestPermissions(permissionsArray, requestCode);
        }
        return hasPermissionBoolean;
    }

    /**
     * Grant checks always use targetFragment's context, so targetFragment must be non-null even
     * when an activity is given. The activity only decides where the request, and therefore the
     * result callback, goes.
     */
    public static boolean requestPermissions( Activity activity, Fragment targetFragment, int requestCode, boolean checkReadPhoneState, boolean checkReadContacts ){
        List<String> permissionsToRequest = new LinkedList<>();
        if( checkReadPhoneState ) {
            boolean hasPhoneCallPermission = PermissionsUtil2.hasReadPhoneStatePermissions(targetFragment.getContext());
            if (!hasPhoneCallPermission) {
                permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
            }
        }else{
            // don't check, no add to request
        }
        if( checkReadContacts ) {
            boolean hasReadContactsPermission = PermissionsUtil2.hasReadContactsPermissions(targetFragment.getContext());
            if (!hasReadContactsPermission) {
                permissionsToRequest.add(Manifest.permission.READ_CONTACTS);
            }
        }else{
            // don't check, no add to request
        }
        boolean hasPermissionBoolean = false;
        if( permissionsToRequest.size() > 0 ) {
            hasPermissionBoolean = true;
            String[] permissionsArray = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(permissionsArray);
            if( activity != null ){
                ActivityCompat.requestPermissions(activity, permissionsArray, requestCode);
            }else {
                targetFragment.requestPermissions(permissionsArray, requestCode);
            }
        }
        return hasPermissionBoolean;
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch. It closes only through its OK
     * button, which has no callback, so nothing else runs afterwards.
     */
    public static void notifyNoCallPermission( final Activity activityTopOfStack){
        new MaterialDialog.Builder(activityTopOfStack)
                .content(R.string.rso2_runtime_permissions_read_phone_state_required)
                .cancelable(false)
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * permissions and grantResults are parallel arrays from the result callback, so index tracks
     * the position in both. Example: [READ_PHONE_STATE, READ_CONTACTS] with [granted, denied]
     * gives true for phone state and false for contacts. A permission that is absent from the
     * array also gives false.
     */
    public static boolean isPermissionGranted( String[] permissions, int[] grantResults, String permissionTypeToCheck ){
        boolean isPermissionGranted = false;
        int index = 0;
        for( String permission : permissions ){
            if( permission.equals(permissionTypeToCheck) ){
                // Only the first matching entry is checked
                if( grantResults[index] == PackageManager.PERMISSION_GRANTED ){
                    isPermissionGranted = true;
                }
                break;
            }
            index++;
        }
        return isPermissionGranted;
    }

}
