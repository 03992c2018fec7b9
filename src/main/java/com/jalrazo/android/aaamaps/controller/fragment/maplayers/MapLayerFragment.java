/*
 * Lets the user turn four map layers on or off (satellite, traffic, construction, scenic byway)
 * through switches tied to a MapLayersRepo. onCreate takes the repo from the application context,
 * and onViewCreated needs it already set, because each switch starts from the repo's value and
 * writes back to it on every toggle. The repo therefore always holds the current choices while the
 * dialog is open. On detach a REFRESH_MAP_LAYERS bundle goes to the parent container, both as a
 * message and as a broadcast.
 */
package com.jalrazo.android.aaamaps.controller.fragment.maplayers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.repository.maplayers.MapLayersRepo;
import com.jalrazo.android.aaamapsv2.R;

public class MapLayerFragment extends ToolBarDialogFragment {

    /**
     * Used both as the boolean key inside the bundle and as the broadcast name in
     * sendRefreshMapLayersSignal.
     */
    public static final String REFRESH_MAP_LAYERS = "REFRESH_MAP_LAYERS";
    /**
     * Package-private and null until onCreate assigns it.
     */
    MapLayersRepo mapLayersRepo;
    private SwitchCompat switchSatellite;
    private SwitchCompat switchTraffic;
    private SwitchCompat switchConstruction;
    private SwitchCompat switchScenicByway;

    /**
     * As in LegendFragment, the toolbar flag is always true, whatever the caller passes.
     */
    public static MapLayerFragment newInstance(final String fragTag, final String title,
                                               final boolean showButtonBar) {
        final MapLayerFragment charportal = new MapLayerFragment();
        charportal.setFragTag(fragTag);
        charportal.putArg("title", title);
        charportal.putArg("show_bottom_menu_bar", showButtonBar);
        charportal.putArg("show_toolbar", true);
        return charportal;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before onViewCreated, which reads and writes this repo for every switch.
        mapLayersRepo = getAAAaaMapsApplicationContext().getMapLayersRepo();
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_map_layers;
    }

    @Override
    protected View getInjectedLayoutView(final LayoutInflater inflater, final View container) {
        return null;
    }

    @Override
    protected void actionButtonCallback(final ActionButtonEnum ActionButtonNumber) {
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return MapLayerFragment.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return -1;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        switchSatellite = (SwitchCompat) view.findViewById(R.id.switchSatellite);
        // The switch is checked before its listener is attached, so setting the starting value
        // does not write it back to the repo.
        switchSatellite.setChecked(mapLayersRepo.isSatellite());
        switchSatellite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written straight away, with no batching and no way to cancel.
                // Turning satellite on and then off leaves false in the repo.
                mapLayersRepo.setSatellite(isChecked);
            }
        });

        switchTraffic = (SwitchCompat) view.findViewById(R.id.switchTraffic);
        switchTraffic.setChecked(mapLayersRepo.isTraffic());
        switchTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mapLayersRepo.setTraffic(isChecked);
            }
        });

        switchConstruction = (SwitchCompat) view.findViewById(R.id.switchConstruction);
        switchConstruction.setChecked(mapLayersRepo.isConstruction());
        switchConstruction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mapLayersRepo.setConstruction(isChecked);
            }
        });
        switchScenicByway = (SwitchCompat) view.findViewById(R.id.switchScenicByway);
        switchScenicByway.setChecked(mapLayersRepo.isScenicByway());
        switchScenicByway.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mapLayersRepo.setScenicByway(isChecked);
            }
        });

        // The base onViewCreated runs only after all four switches are set up.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sent on every detach, whether or not any switch changed.
        sendRefreshMapLayersSignal();
    }

    private void sendRefreshMapLayersSignal() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(REFRESH_MAP_LAYERS, true);
        // The same bundle, with REFRESH_MAP_LAYERS set to true, goes through both the direct
        // message and the broadcast.
        sendMessageBundleToParentContainer(bundle);
        sendMessageBundleBroadcastToParentContainer(REFRESH_MAP_LAYERS, bundle);
    }
}
