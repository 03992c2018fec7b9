/*
 * Shows four map layers as yes/no radio button pairs (satellite, traffic, construction, scenic
 * byway), backed by the app's MapLayersRepo. onCreate fetches the typeface and the repo.
 * onViewCreated first attaches each pair's listeners, then checks one button of each pair from the
 * stored repo value. While it does so, applyingStoredState stops the listeners from acting. A
 * later user selection logs a tag event and writes the new value to the repo. On detach, a
 * REFRESH_MAP_LAYERS bundle is sent to the parent container, so the map can pick up the changes.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.maplayersv2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.repository.maplayers.MapLayersRepo;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;

public class MapLayerFragmentV2 extends ToolBarDialogFragment2 {

    /**
     * Used as the key of the boolean put in the refresh bundle, and as the name of the broadcast
     * that sendRefreshMapLayersSignal sends.
     */
    public static final String REFRESH_MAP_LAYERS = "REFRESH_MAP_LAYERS";

    /**
     * Unlike the lodging list, this takes no location. It only stores the title and the menu flag,
     * and it always shows the toolbar.
     */
    public static MapLayerFragmentV2 newInstance(String fragTag, String title, boolean includeMenu) {

        MapLayerFragmentV2 fragment = new MapLayerFragmentV2();
        fragment.setFragTag(fragTag);
        fragment.putArg("title", title);
        fragment.putArg("show_bottom_menu_bar", Boolean.valueOf(includeMenu));
        fragment.putArg("show_toolbar", Boolean.valueOf(true));

        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are fetched before onViewCreated, which uses them for every label and listener. The
        // repo comes from the application context, so its values outlive this fragment.
        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        mapLayersRepo = getAAAaaMapsApplicationContext().getMapLayersRepo();
    }
    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_map_layers_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View parent) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNumber) {

    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return MapLayerFragmentV2.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return -1;
    }

    private Typeface typefaceLatoRegular;
    MapLayersRepo mapLayersRepo;
    /**
     * True only while onViewCreated applies the repo values to the radio buttons; the listeners
     * check it.
     */
    private boolean applyingStoredState;
    private RadioButton switchSatelliteYes;
    private RadioButton switchSatelliteNo;
    private RadioButton switchTrafficYes;
    private RadioButton switchTrafficNo;
    private RadioButton switchConstructionYes;
    private RadioButton switchConstructionNo;
    private RadioButton switchScenicBywayYes;
    private RadioButton switchScenicBywayNo;

    /**
     * The listeners are set before the stored state is applied. While that state is applied the
     * listeners do nothing, so no tag is logged and no value is written back to the repo.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set before any button is checked. setChecked(true) calls the button's listener at once,
        // and without this flag restoring a stored value would log a tag and write the same value
        // back.
        applyingStoredState = true;
        setNavigationIcon(R.drawable.x_icon_white);

        TextView txtSatellite = (TextView) view.findViewById(R.id.txtSatellite);
        txtSatellite.setTypeface(typefaceLatoRegular);

        TextView txtTraffic = (TextView) view.findViewById(R.id.txtTraffic);
        txtTraffic.setTypeface(typefaceLatoRegular);

        TextView txtConstruction = (TextView) view.findViewById(R.id.txtConstruction);
        txtConstruction.setTypeface(typefaceLatoRegular);

        TextView txtScenicByway = (TextView) view.findViewById(R.id.txtScenicByway);
        txtScenicByway.setTypeface(typefaceLatoRegular);

        //Satellite
         switchSatelliteYes = (RadioButton) view.findViewById(R.id.switchSatelliteYes);
        switchSatelliteYes.setTypeface(typefaceLatoRegular);

        switchSatelliteYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a selection acts; an isChecked of false is ignored. So each change yields
                // one tag and one write, from the newly selected button.
                if (isChecked && !applyingStoredState) {
                    // on selected

                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPMapLayersPageView",
                                                                                "TTPSatelliteOn");
                    mapLayersRepo.setSatellite(true);
                }
            }
        });

        switchSatelliteNo = (RadioButton) view.findViewById(R.id.switchSatelliteNo);
        switchSatelliteNo.setTypeface(typefaceLatoRegular);

        switchSatelliteNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked && !applyingStoredState) {
                    // on selected

                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPMapLayersPageView",
                                                                                "TTPSatelliteOff");
                    // The No button mirrors the Yes button: it logs the Off tag and stores false.
                    mapLayersRepo.setSatellite(false);
                }
            }
        });

        // Exactly one button of the pair is checked. For example, if isSatellite() returns true,
        // the Yes button is checked and its listener runs with isChecked true. Because
        // applyingStoredState is true, nothing is logged or written.
        if (mapLayersRepo.isSatellite())
            switchSatelliteYes.setChecked(true);
        else
            switchSatelliteNo.setChecked(true);

        //Traffic
        switchTrafficYes = (RadioButton) view.findViewById(R.id.switchTrafficYes);
        switchTrafficYes.setTypeface(typefaceLatoRegular);

        switchTrafficYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !applyingStoredState) {
                    // on selected
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPMapLayersPageView",
                            "TTPTrafficOn");

                    // Same pattern as satellite: the Yes button stores true for traffic.
                    mapLayersRepo.setTraffic(true);
                }
            }
        });

        switchTrafficNo = (RadioButton) view.findViewById(R.id.switchTrafficNo);
        switchTrafficNo.setTypeface(typefaceLatoRegular);
        switchTrafficNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked && !applyingStoredState) {
                    // on selected

                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPMapLayersPageView",
                            "TTPTrafficOff");

                    // The No button stores false for traffic after logging the Off tag.
                    mapLayersRepo.setTraffic(false);
               }
            }
        });

        // Restores the stored traffic value, with the listeners suppressed by the flag.
        if (mapLayersRepo.isTraffic())
            switchTrafficYes.setChecked(true);
        else
            switchTrafficNo.setChecked(true);

        //Construction
        switchConstructionYes = (RadioButton) view.findViewById(R.id.switchConstructionYes);
        switchConstructionYes.setTypeface(typefaceLatoRegular);
        switchConstructionYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !applyingStoredState) {
                    // on selected
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPMapLayersPageView",
                            "TTPConstructionOn");

                    // The Yes button stores true for construction after logging the On tag.
                    mapLayersRepo.setConstruction(true);
               }
            }
        });

        switchConstructionNo = (RadioButton) view.findViewById(R.id.switchConstructionNo);
        switchConstructionNo.setTypeface(typefaceLatoRegular);

        switchConstructionNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked && !applyingStoredState) {
                    // on selected
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPMapLayersPageView",
                            "TTPConstructionOff");

                    // The No button stores false for construction.
                    mapLayersRepo.setConstruction(false);
               }
            }
        });

        // Restores the stored construction value without logging or writing.
        if (mapLayersRepo.isConstruction())
            switchConstructionYes.setChecked(true);
        else
            switchConstructionNo.setChecked(true);

        //Scenic Byway
        switchScenicBywayYes = (RadioButton) view.findViewById(R.id.switchScenicBywayYes);
        switchScenicBywayYes.setTypeface(typefaceLatoRegular);
        switchScenicBywayYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !applyingStoredState) {
                    // on selected
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPMapLayersPageView",
                            "TTPScenicBywayOn");

                    // The Yes button stores true for scenic byway.
                    mapLayersRepo.setScenicByway(true);
               }
            }
        });

        switchScenicBywayNo = (RadioButton) view.findViewById(R.id.switchScenicBywayNo);
        switchScenicBywayNo.setTypeface(typefaceLatoRegular);

        switchScenicBywayNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked && !applyingStoredState) {
                    // on selected

                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPMapLayersPageView",
                            "TTPScenicBywayOff");

                    // The No button stores false for scenic byway after logging the Off tag.
                    mapLayersRepo.setScenicByway(false);
                }
            }
        });

        // The last pair to be restored. The flag stays set until this step is done.
        if (mapLayersRepo.isScenicByway())
            switchScenicBywayYes.setChecked(true);
        else
            switchScenicBywayNo.setChecked(true);

        // Cleared only after all four pairs are restored. From here on, every user selection is
        // logged and written to the repo.
        applyingStoredState = false;

        // The page view is logged once each time the view is created, after the restore, so the
        // restore adds no click tags to it.
        TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(),"logTTPMapLayersPageView");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {

        super.onDetach();
        // Sent on every detach, whether or not any layer changed.
        sendRefreshMapLayersSignal();
    }

    /**
     * The same bundle, holding REFRESH_MAP_LAYERS set to true, goes out two ways: as a direct
     * message to the parent container and as a broadcast under that key.
     */
    private void sendRefreshMapLayersSignal() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(REFRESH_MAP_LAYERS, true);
        sendMessageBundleToParentContainer(bundle);
        sendMessageBundleBroadcastToParentContainer(REFRESH_MAP_LAYERS, bundle);
    }
}
