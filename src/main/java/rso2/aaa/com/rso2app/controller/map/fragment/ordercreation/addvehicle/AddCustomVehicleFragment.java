/*
 * Shows a form where the user types a make, model and colour for a vehicle and hands them to an
 * AddVehicleCallback. The Done button sends the three values to onCustomVehicleSelected only when
 * none of them is empty; otherwise it shows a long toast. The close image hides the soft keyboard
 * and then calls onCustomVehicleCanceled. The host may prefill the fields with setMakeModelColor
 * after the view exists. While no callback is set, both buttons do nothing.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.ordercreation.addvehicle;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.common.util.Strings;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.AddVehicleCallback;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

public class AddCustomVehicleFragment extends Fragment {

    private TextView addCustomVehicleLabel;
    private TextView customMakeLabel;
    private TextView customModelLabel;
    private TextView customColorLabel;
    private EditText customMakeEditText;
    private EditText customModelEditText;
    private EditText customColorEditText;
    private Button addVehicleButton;
    private ImageView closeImage;
    private AddVehicleCallback addVehicleCallback;
    /**
     * Loaded in onCreate, which the lifecycle runs before onCreateView applies them to the labels,
     * fields and button.
     */
    Typeface latoRegular, latoHeavy;

    private LinearLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rso_add_custom_vehicle, container, false);
        addCustomVehicleLabel = (TextView) view.findViewById(R.id.addCustomVehicleMake);
        customMakeLabel = (TextView) view.findViewById(R.id.addCustomMakeLabel);
        customModelLabel = (TextView) view.findViewById(R.id.addCustomModelLabel);
        customColorLabel = (TextView) view.findViewById(R.id.addCustomColorLabel);
        addCustomVehicleLabel.setTypeface(latoHeavy);
        customMakeLabel.setTypeface(latoHeavy);
        customModelLabel.setTypeface(latoHeavy);
        customColorLabel.setTypeface(latoHeavy);

        customMakeEditText = (EditText) view.findViewById(R.id.addVehicleMakeEditText);
        customModelEditText = (EditText) view.findViewById(R.id.addVehicleModelEditText);
        customColorEditText = (EditText) view.findViewById(R.id.addVehicleColorEditText);
        addVehicleButton = (Button) view.findViewById(R.id.addCustomVehicleDoneButton);
        customMakeEditText.setTypeface(latoRegular);
        customModelEditText.setTypeface(latoRegular);
        customColorEditText.setTypeface(latoRegular);
        addVehicleButton.setTypeface(latoHeavy);

        closeImage = (ImageView) view.findViewById(R.id.addCustomVehicleCloseButton);
        layoutManager = new LinearLayoutManager(getContext());

        addVehicleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback the tap is ignored completely, so no validation toast appears
                // either.
                if (addVehicleCallback != null) {
                    String make = customMakeEditText.getText().toString();
                    String model = customModelEditText.getText().toString();
                    String color = customColorEditText.getText().toString();
                    // All three fields must be non-empty; one empty field is enough to block the
                    // callback and show the toast.
                    if (!Strings.isEmpty(make) && !Strings.isEmpty(model) && !Strings.isEmpty(color)) {
                        addVehicleCallback.onCustomVehicleSelected(make, model, color);
                    } else {
                        Toast.makeText(getContext(), "Please enter all required values", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addVehicleCallback != null) {
                    // The keyboard is hidden before the host is told, so the soft input does not
                    // stay open after the host closes this form.
                    hideKeyboard();
                    addVehicleCallback.onCustomVehicleCanceled();
                }
            }
        });
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());
    }
    public void setAddVehicleCallback(AddVehicleCallback addVehicleCallback) {
        this.addVehicleCallback = addVehicleCallback;
    }

    /**
     * layoutManager is only assigned in onCreateView, so calling this before the view exists
     * throws a NullPointerException.
     */
    public void refresh() {
        layoutManager.scrollToPosition(0);
    }

    /**
     * A null argument keeps that field's current text, while an empty string clears it. The
     * EditText fields only exist after onCreateView.
     */
    public void setMakeModelColor (String make, String model, String color){

        if(make !=null){
            customMakeEditText.setText(make);
        }
        if(model !=null){
            customModelEditText.setText(model);
        }
        if(color !=null){
            customColorEditText.setText(color);
        }
    }

    /**
     * Hides the keyboard only when the input method reports it is accepting text, using the window
     * token of the activity's currently focused view.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            if (inputManager.isAcceptingText()) {
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

}
