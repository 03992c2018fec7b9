/*
 * Map controls: satellite and traffic switches, a directions button and a search button. The layer
 * flags live in the MapLayersRepo taken from the host's AAAMapsApplicationContext, and actions are
 * forwarded to the host through MapControlListener. If the host does not implement
 * MapControlListener, every control does nothing. If it does not implement AAAMapsApplication,
 * onActivityCreated throws.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.repository.maplayers.MapLayersRepo;
import com.jalrazo.ccmframework.R;

public class MapControlFrament extends Fragment {

    /**
     * Implemented by the hosting activity to respond to the map controls.
     */
    public interface MapControlListener {

        public void refreshLayers();

        public void launchDirections(boolean isSatellite, boolean isTraffic);

        public void launchSearch();
    }

    LinearLayout btnDirections;
    Switch switchTraffic;
    Switch switchSatellite;
    ImageView btnSearchBox;
    MapControlListener mapControlListener;
    MapLayersRepo mapLayersRepo;

    /**
     * Both onAttach overloads assign the same listener, so whichever one the framework calls
     * leaves it set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof MapControlListener) {
            mapControlListener = (MapControlListener) getActivity();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof MapControlListener) {
            mapControlListener = (MapControlListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.acg_map_controller_fragment, container, false);

        switchSatellite = (Switch) view.findViewById(R.id.switchSatellite);
        switchSatellite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // mapLayersRepo is assigned in onActivityCreated before either switch is set in
                // code, so the repo already exists when a change reaches this point.
                if (mapControlListener != null) {

                    mapLayersRepo.setSatellite(isChecked);
                    mapControlListener.refreshLayers();
                }
            }
        });

        switchTraffic = (Switch) view.findViewById(R.id.switchTraffic);
        switchTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (mapControlListener != null) {

                    mapLayersRepo.setTraffic(isChecked);
                    mapControlListener.refreshLayers();
                }
            }
        });

        btnDirections = (LinearLayout) view.findViewById(R.id.btnDirections);
        btnDirections.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mapControlListener != null) {
                    // Passes the flags stored in the repo, which the switches keep in step with
                    // their checked state.
                    mapControlListener.launchDirections(mapLayersRepo.isSatellite(), mapLayersRepo.isTraffic());
                }
            }
        });

        btnSearchBox = (ImageView) view.findViewById(R.id.btnSearchBox);
        btnSearchBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mapControlListener != null) {
                    mapControlListener.launchSearch();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The repo must be assigned before the two setChecked calls. When the stored value differs
        // from the layout's default, setChecked fires the listener, which writes the same value
        // back and calls refreshLayers if a listener is attached.
        mapLayersRepo = getMapsApplicationContext().getMapLayersRepo();
        switchTraffic.setChecked(mapLayersRepo.isTraffic());
        switchSatellite.setChecked(mapLayersRepo.isSatellite());
    }

    /**
     * Throws instead of returning null, so onActivityCreated fails immediately for a host that
     * does not implement AAAMapsApplication.
     */
    public AAAMapsApplicationContext getMapsApplicationContext(){
        Activity activity = getActivity();
        if (activity instanceof AAAMapsApplication) {
            return ((AAAMapsApplication)activity).getAAAMapsApplicationContext();
        }
        throw new RuntimeException("Hosting activity needs to implement AAAMapsApplication interface");
    }
}
