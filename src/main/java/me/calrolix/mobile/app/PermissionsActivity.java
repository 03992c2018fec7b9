/*
 * Gates app start on camera, storage and fine-location permissions. onCreate asks for whichever
 * are missing, and the next screen opens only when none are missing or all requested ones are
 * granted. A denial shows a dialog that either opens the app's settings page or closes the
 * activity. Returning from settings re-runs the check in onResume.
 */
package me.calrolix.mobile.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

import me.calrolix.mobile.R;

public class PermissionsActivity extends Activity {

    ArrayList<String> mPermissionsList = new ArrayList<>();
    /**
     * Size of the last request; results of a different length are ignored in
     * onRequestPermissionsResult.
     */
    int mCurrentRequestedPermissionsLength = 0;
    /**
     * Set only when the user is sent to settings, so onResume re-checks just after that trip and
     * not after the first onCreate.
     */
    boolean mUserCheckingPermissions = false;

    public static final int PERMISSION_REQUEST_CALROLIX_PERMISSIONS = 0;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissionsList.add(Manifest.permission.CAMERA);
        mPermissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mPermissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);

        checkPermissions();
    }

    @Override protected void onResume() {
        super.onResume();
        if(mUserCheckingPermissions) {
            mUserCheckingPermissions = false;
            checkPermissions();
        }
    }

    /**
     * Requests only the permissions not yet granted. For example, with camera already granted,
     * only storage and location are asked for, and the length becomes 2.
     */
    private void checkPermissions() {
        ArrayList<String> permissionsNeeded = new ArrayList<>();

        for(int i = 0; i < mPermissionsList.size(); i++) {
            String permission = mPermissionsList.get(i);
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
            }
        }

        mCurrentRequestedPermissionsLength = permissionsNeeded.size();
        if (permissionsNeeded.size() > 0) {
            String[] arrPermissions = new String[mCurrentRequestedPermissionsLength];
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(arrPermissions), PERMISSION_REQUEST_CALROLIX_PERMISSIONS);
        } else {
            // With nothing missing, HomeActivity opens and this activity finishes, so Back does
            // not return here.
            startNextActivity();
        }
    }

    private void startNextActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CALROLIX_PERMISSIONS:
                // Arrays of another length, such as the empty arrays of an interrupted request,
                // are ignored.
                if (grantResults.length == mCurrentRequestedPermissionsLength) {
                    boolean permissionDenied = false;

                    for (int i = 0; i < grantResults.length; i++) {
                        // One denial is enough to show the dialog.
                        if(grantResults[i] != PackageManager.PERMISSION_GRANTED ) {
                            permissionDenied = true;
                            break;
                        }
                    }

                    if (!permissionDenied) {
                        startNextActivity();
                    } else {
                        createPermissionsDialog();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void createPermissionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.calrolix_permissions_message))
                .setPositiveButton(getString(R.string.calrolix_permissions_positive_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The flag is set before leaving, so onResume runs checkPermissions on
                        // return.
                        mUserCheckingPermissions = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        // NEW_TASK opens the settings screen in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.calrolix_permissions_negative_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining closes the activity without opening HomeActivity.
                        finish();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
