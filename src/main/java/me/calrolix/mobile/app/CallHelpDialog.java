/*
 * A dialog that offers to dial a help number. newInstance stores the number in the fragment
 * arguments and falls back to the provider phone from CalrolixData unless a ten-character number
 * is given. onCreate turns the stored number into a tel: URI. The positive button opens the dialer
 * with it and tracks the click. The negative button finishes the host activity when the dialog is
 * not on the back stack.
 */
package me.calrolix.mobile.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import me.calrolix.mobile.R;

public class CallHelpDialog extends CalrolixDialog {

    public static final String TAG = CallHelpDialog.class.getSimpleName();
    private static final String ARG_PHONE = CallHelpDialog.class.getCanonicalName() + ".PHONE_NUMBER";
    private Uri mPhoneUri;

    public static CallHelpDialog newInstance(String aScreen) {
        // This form passes the provider phone as the override, so that number is always used.
        return newInstance(aScreen, CalrolixData.getProviderPhone().getPhone());
    }

    public static CallHelpDialog newInstance(String aScreen, String aPhoneNumber) {
        CallHelpDialog dialog = new CallHelpDialog();

        dialog.setContentView(R.layout.ss_dialog_call_help)
                .setPositiveText(R.string.ss_call_us)
                .setPositiveShowArrow(false)
                .setNegativeText(R.string.ss_cancel)
                .setNegativeShowArrow(false)
                .setTag(TAG);

        // Fall back to the provider phone unless a 10-digit number is given
        if (TextUtils.isEmpty(aPhoneNumber) || aPhoneNumber.length() != 10) {
            dialog.getArguments().putString(ARG_PHONE, CalrolixData.getProviderPhone().getPhone());
        } else {
            dialog.getArguments().putString(ARG_PHONE, aPhoneNumber);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built from the arguments, which survive recreation.
        mPhoneUri = Uri.parse("tel:" + getArguments().getString(ARG_PHONE));

    }
    @Override
    protected void onPositiveButtonPressed() {
        super.onPositiveButtonPressed();

        try {
            // ACTION_DIAL only opens the dialer with the number filled in. If starting it throws,
            // the exception is printed and the click is not tracked.
            startActivity(new Intent(Intent.ACTION_DIAL, mPhoneUri));
            CalrolixManager.getInstance().trackEvent("call_help_clicked", mPhoneUri.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onNegativeButtonPressed() {
        super.onNegativeButtonPressed();

        // When the dialog was not added to the back stack, cancelling also closes the activity
        // behind it.
        if (!mAddToBackStack) {
            getActivity().finish();
        }
    }
}
