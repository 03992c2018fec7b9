package com.zendania.erstest.ers.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendania.erstest.ers.R;
import com.zendania.erstest.ers.analytics.AnalyticsState;
import com.zendania.erstest.ers.controller.ControllerFactory;
import com.zendania.erstest.ers.ui.view.IconClickListener;
import com.zendania.erstest.ers.ui.view.SingleVehicleDetailView;
import com.zendania.erstest.ers.ui.widget.AddressSearchView;
import com.zendania.erstest.ers.webservice.model.VehicleInfo;

/**
 * First page: where the car is (the pin's address, or one typed with suggestions) and which of the
 * member's vehicles; "Next" confirms the place.
 */
public class LocationFragment extends Fragment {
    private AddressSearchView search;
    private SingleVehicleDetailView vehicle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ers_location_page, container, false);
        search = (AddressSearchView) view.findViewById(R.id.ers_location_search);
        search.setIconifiedByDefault(false);
        search.setQueryHint(getString(R.string.ers_location_hint));
        search.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                Cursor row = search.getSuggestionsAdapter().getCursor();
                row.moveToPosition(position);
                String text = row.getString(1) + ", " + row.getString(2);
                search.setControlQuery(text);
                search.setSuggestionsAdapter(null);
                search.clearFocus();
                ControllerFactory.getInstance().getController().onAddressChosen(text);
                return true;
            }
        });
        vehicle = (SingleVehicleDetailView) view.findViewById(R.id.ers_location_vehicle);
        vehicle.setDetailTitleName(getString(R.string.ers_vehicle));
        vehicle.setDiscloseIcon(true);
        vehicle.setOnIconClickListener(new IconClickListener() {
            @Override
            public void onIconClick(String contentDescription) {
                ControllerFactory.getInstance().getController().nextVehicle();
            }
        });
        view.findViewById(R.id.ers_location_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerFactory.getInstance().getController().onPinConfirmed();
            }
        });
        showVehicle(ControllerFactory.getInstance().getController().getVehicle());
        AnalyticsState.setPageTitle(getString(R.string.ers_wt_ti_welcome));
        return view;
    }

    /** The address under the pin. */
    public void showAddress(android.location.Address address) {
        if (search != null) {
            search.resolveAddressText(address);
        }
    }

    public void showVehicle(VehicleInfo info) {
        if (vehicle != null) {
            vehicle.setDetailValue(info == null ? getString(R.string.ers_vehicle_none)
                    : join(info.getYear(), info.getMake(), info.getModel(), info.getColor()));
        }
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        return text.toString();
    }
}
