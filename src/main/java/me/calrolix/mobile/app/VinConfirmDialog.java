/*
 * Confirmation dialog that shows a looked-up vehicle's VIN, year, make and model, and runs a
 * caller-supplied action from its positive button. show builds the dialog and puts the vehicle
 * into the fragment arguments. onAttach reads it back into mVehicle before onCreateView fills the
 * text views, so the vehicle also comes back when the fragment is recreated from its arguments.
 */
package me.calrolix.mobile.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Vehicle;

public class VinConfirmDialog extends CalrolixDialog {

    public static final String TAG = VinConfirmDialog.class.getSimpleName();

    public static VinConfirmDialog show(final FragmentManager aMgr, final Vehicle aVehicle, final Runnable aPositiveAction) {
        VinConfirmDialog dialog = new VinConfirmDialog();
        // The vehicle goes into the arguments bundle as a Parcelable instead of a field, so it can
        // be read back in onAttach.
        dialog.setContentView(R.layout.ss_dialog_vin_confirm)
                .setPositiveButton(R.string.ss_vin_confirm_ok, aPositiveAction)
                .getArguments().putParcelable(ARG_VEHICLE, aVehicle);
        dialog.show(aMgr, TAG);
        return dialog;
    }

    /**
     * Argument key made from the canonical class name plus ".VEHICLE".
     */
    private static final String ARG_VEHICLE = VinConfirmDialog.class.getCanonicalName().concat(".VEHICLE");

    private Vehicle mVehicle;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so mVehicle is set by the time the views are filled.
        mVehicle = getArguments().getParcelable(ARG_VEHICLE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        ((TextView) view.findViewById(R.id.vin_confirm_vin)).setText(mVehicle.vin);
        ((TextView) view.findViewById(R.id.vin_confirm_year)).setText(Integer.toString(mVehicle.year));
        ((TextView) view.findViewById(R.id.vin_confirm_make)).setText(mVehicle.make);
        ((TextView) view.findViewById(R.id.vin_confirm_model)).setText(mVehicle.model);

        return view;
    }
}
