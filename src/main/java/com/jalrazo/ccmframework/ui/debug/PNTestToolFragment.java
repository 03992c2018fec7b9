/*
 * A debug screen whose spinner lists named test locations; picking one copies that entry's
 * latitude and longitude strings into two edit fields. The three static arrays are parallel, so a
 * spinner position indexes all three. The apply button is enabled only when AppConfig holds a
 * non-empty token from getGcmToken. Otherwise a status view is shown instead.
 */
package com.jalrazo.ccmframework.ui.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.common.BaseFragment;

public class PNTestToolFragment extends BaseFragment {

    private View debugLocationView;
    private EditText etLatitude;
    private EditText etLongitude;

    public static PNTestToolFragment getInstance() {
        return new PNTestToolFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.acg_debug_pn_test_tool, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is kept so that later lookups search the same layout.
        debugLocationView = view;

        etLatitude = (EditText) view.findViewById(R.id.debug_latitude);
        etLongitude = (EditText) debugLocationView.findViewById(R.id.debug_longitude);

        Spinner spinner = (Spinner) debugLocationView.findViewById(R.id.debug_location_spinner);

        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_item,
                deals);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, position 4 ("La Bamba") fills in "27.9552516937256" and
                // "-82.5229568481445".
                etLatitude.setText(latitudes[i]);
                // Selecting an entry overwrites any coordinates typed by hand.
                etLongitude.setText(longitudes[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        View btnApply = debugLocationView.findViewById(R.id.btnUpdateDeviceLocation);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLocationChanges();
            }
        });
        // TextUtils.isEmpty treats both null and "" as empty, so a missing token also disables the
        // button.
        boolean isFCMAvail = !TextUtils.isEmpty(AppConfig.getInstance().getGcmToken());
        btnApply.setEnabled(isFCMAvail);
        // The status view is visible exactly when the apply button is disabled.
        debugLocationView.findViewById(R.id.gcm_status).setVisibility(isFCMAvail ? View.GONE : View.VISIBLE);
    }

    private void applyLocationChanges() {
        String latitudeStr = etLatitude.getText().toString();
        String longitudeStr = etLongitude.getText().toString();
    }

    /**
     * Spinner labels. These must stay the same length and in the same order as latitudes and
     * longitudes; each array has eight entries.
     */
    private static String deals[] = {
            "Double Tree", "Ollie\u2019s Lebanese Cuisine", "Landry\u2019s Inc",
            "Jack Demmer", "La Bamba", "Dunham Sports", "Village Ford", "The UPS Store"
    };

    private static String latitudes[] = {
            "42.332000732419", "42.3294792175293", "42.3213195800781", "42.3070182800293",
            "27.9552516937256", "42.3271141052246", "42.3010330200195", "42.4708099365234"
    };

    private static String longitudes[] = {
            "-83.2169723510742", "-83.2002334594727", "-83.2176361083984", "-83.2408828735352",
            "-82.5229568481445", "-83.2986450195313", "-83.2629623413086", "-83.3969192504883"
    };
}
