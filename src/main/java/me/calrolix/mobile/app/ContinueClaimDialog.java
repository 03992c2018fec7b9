package me.calrolix.mobile.app;

import me.calrolix.mobile.R;

/**
 * Asks a signed-in user with an open claim whether to continue it; continuing brings the home
 * screen back with that claim, the other choice runs the caller's negative action.
 */
public class ContinueClaimDialog extends CalrolixDialog {

    public static final String TAG = ContinueClaimDialog.class.getSimpleName();
    private static final String ARG_CLAIM_ID = ContinueClaimDialog.class.getCanonicalName() + ".CLAIM_ID";

    public static ContinueClaimDialog newInstance(long aClaimId) {
        ContinueClaimDialog dialog = new ContinueClaimDialog();
        dialog.setContentView(R.layout.ss_dialog_continue_claim)
                .setPositiveText(R.string.ss_continue_caps)
                .setNegativeText(R.string.ss_login_start_new)
                .setTag(TAG)
                .getArguments().putLong(ARG_CLAIM_ID, aClaimId);
        return dialog;
    }

    @Override
    protected void onPositiveButtonPressed() {
        HomeActivity.redirectUser(getActivity(), getArguments().getLong(ARG_CLAIM_ID));
        super.onPositiveButtonPressed();
    }
}
