/*
 * Shows a three-option alert dialog for getting a parking photo, and on a pick replaces the
 * activity's container with a new ParkingBuddyPhotoFragment whose "Camera Action" argument says
 * whether to open the gallery or the camera. The first label depends on whether DBUtils already
 * holds an image URI, but the action sent for that position does not.
 */
package com.zendania.android.parkingbuddy.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.zendania.android.parkingbuddy.Constants;
import com.zendania.android.parkingbuddy.R;
import com.zendania.android.parkingbuddy.util.DBUtils;

public class ParkingBuddyPhotoDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CharSequence[] items;

        // A stored, non-empty image URI means a photo already exists, so the first entry uses the
        // change-picture label; otherwise it reads "Choose Picture".
        if (!TextUtils.isEmpty(DBUtils.getImageUri(getContext()))) {
            items = new CharSequence[]{
                    Constants.ALERT_DIALOG_CHANGE_PICTURE,
                    "Take Picture",
                    "Cancel"};
        } else {
            items = new CharSequence[]{
                    "Choose Picture",
                    "Take Picture",
                    "Cancel"
            };
        }
        // Use an alert dialog to let the user choose or take a picture
        return new AlertDialog.Builder(getActivity())
                .setTitle("Select Option Below")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions follow the items array; position 0 always sends "Choose
                        // Picture" whichever label was shown, and "Cancel" only dismisses.
                        switch (which) {
                            case 0:
                                replacePhotoFragment("Choose Picture");
                                break;
                            case 1:
                                replacePhotoFragment("Take Picture");
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }

                })
                .create();
    }

    /**
     * The action string must equal one of the cases in ParkingBuddyPhotoFragment.onCreateView, or
     * the new fragment shows the layout without launching anything; replace swaps out whatever
     * sits in pb_container_FrameLayout under the tag "PhotoFragment".
     */
    private void replacePhotoFragment(String cameraAction) {

        Bundle bundle = new Bundle();
        bundle.putString("Camera Action", cameraAction);

        ParkingBuddyPhotoFragment parkingBuddyPhotoFragment = new ParkingBuddyPhotoFragment();
        parkingBuddyPhotoFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pb_container_FrameLayout,
                parkingBuddyPhotoFragment,
                "PhotoFragment")
                .commit();
    }
}
