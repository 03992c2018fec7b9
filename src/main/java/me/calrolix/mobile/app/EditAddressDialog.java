package me.calrolix.mobile.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Estimate;

/** Edits the mailing address a check goes to; OK hands the changed estimate to the target fragment. */
public class EditAddressDialog extends CalrolixDialog {

    public interface AddressChangeListener {
        void onUserAddressChanged(Estimate aEstimate);
    }

    public static final String TAG = EditAddressDialog.class.getSimpleName();
    private static final String ARG_ESTIMATE = EditAddressDialog.class.getCanonicalName() + ".ESTIMATE";

    private Estimate mEstimate;
    private EditText mAddress1, mCity, mState, mZip;

    public static EditAddressDialog newInstance(Estimate aEstimate) {
        EditAddressDialog dialog = new EditAddressDialog();
        dialog.setContentView(R.layout.ss_dialog_edit_address)
                .setPositiveText(R.string.ss_ok)
                .setPositiveShowArrow(false)
                .setNegativeText(R.string.ss_cancel)
                .setNegativeShowArrow(false)
                .setTag(TAG)
                .getArguments().putParcelable(ARG_ESTIMATE, aEstimate);
        return dialog;
    }

    public void setTargetFragment(Fragment aFragment) {
        setTargetFragment(aFragment, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEstimate = getArguments().getParcelable(ARG_ESTIMATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mAddress1 = (EditText) view.findViewById(R.id.edit_address_1);
        mCity = (EditText) view.findViewById(R.id.edit_address_city);
        mState = (EditText) view.findViewById(R.id.edit_address_state);
        mZip = (EditText) view.findViewById(R.id.edit_address_zip);
        mAddress1.setText(mEstimate.address1);
        mCity.setText(mEstimate.city);
        mState.setText(mEstimate.state);
        mZip.setText(mEstimate.zip_code);
        return view;
    }

    @Override
    protected void onPositiveButtonPressed() {
        mEstimate.address1 = mAddress1.getText().toString().trim();
        mEstimate.city = mCity.getText().toString().trim();
        mEstimate.state = mState.getText().toString().trim();
        mEstimate.zip_code = mZip.getText().toString().trim();
        if (getTargetFragment() instanceof AddressChangeListener) {
            ((AddressChangeListener) getTargetFragment()).onUserAddressChanged(mEstimate);
        }
        super.onPositiveButtonPressed();
    }
}
