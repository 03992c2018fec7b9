/*
 * Lets the user pick a fuel station type (all, gas or electric) and a preferred gas grade for one
 * POI category, and shows how many stations in that category match. onCreate reads the category
 * code and title from the arguments. onViewCreated wires each radio button to a listener, then
 * setUpControls checks the buttons that match the settings stored in the sort settings repo. Every
 * checked change writes the choice back to that repo, sends a local broadcast naming the category,
 * and recounts the category's POIs. The isFirstLoadComplete flag keeps the initial restore from
 * being tagged as user clicks.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poitablistv2.filtersv2;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.model.FuelStationType;
import com.jalrazo.android.aaamaps.model.PreferredGasGrade;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;

import java.util.ArrayList;

public class PoiCategoryListFilterFragmentV2 extends ToolBarDialogFragment2 {

    /**
     * Used three ways: as the argument key for the category code, as the broadcast Intent action,
     * and as the extra key that carries the code in that broadcast.
     */
    public static String ARG_CAT_CODE = "ARG_CAT_CODE";

    Typeface latoRegular, latoHeavy;
    TextView txtResultsCount, txtStationsFound, txtfuelType;
    AppCompatRadioButton allFuel, justGas, justElectric;
    TextView preferedGasGradeLabel;
    /**
     * The six grade buttons are split over two RadioGroups; a RadioGroup only keeps its own
     * buttons exclusive, so each grade listener clears the other group to keep a single grade
     * checked overall.
     */
    RadioGroup gasSelectGroup1, gasSelectGroup2;
    AppCompatRadioButton regularSelect, midGradeSelect, premiumGradeSelect, dieselSelect, bioDieselSelect, e85Select;
    String title, catCode;

    /**
     * Replaced by each refreshGasFilterCount call; only its size is shown.
     */
    ArrayList<MarkerPoiItem> categoryMarkerPoiItems;

    /**
     * Stays false while setUpControls checks the stored options, so those programmatic checks send
     * no click tags; it is set true only after the page view tag.
     */
    boolean isFirstLoadComplete = false;

    /**
     * Only title and ARG_CAT_CODE are read back by this class, in onCreate.
     */
    public static PoiCategoryListFilterFragmentV2 newInstance(String fragTag, String catCode, String title) {
        PoiCategoryListFilterFragmentV2 fragment = new PoiCategoryListFilterFragmentV2();
        fragment.setFragTag(fragTag);

        fragment.putArg("show_toolbar", true);
        fragment.putArg("title", title);
        fragment.putArg(ARG_CAT_CODE, catCode);
        fragment.putArg("show_bottom_menu_bar", false);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here so they are ready when onViewCreated styles the views.
        latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelperV2.getTypeFaceLatoHeavy(getContext());

        // With no arguments, title and catCode stay null, and a null catCode is then passed to the
        // repo lookup and the broadcast.
        if(getArguments() != null) {
            title = getArguments().getString("title");
            catCode = getArguments().getString(ARG_CAT_CODE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationIcon(R.drawable.x_icon_white);

        // Title
        setTitle(title);

        txtResultsCount = (TextView) getView().findViewById(R.id.txtResultsCount);
        txtResultsCount.setTypeface(latoHeavy);

        txtStationsFound = (TextView) getView().findViewById(R.id.txtStationsFound);
        txtStationsFound.setTypeface(latoRegular);

        txtfuelType = (TextView) getView().findViewById(R.id.fuelTypeLabel);
        txtfuelType.setTypeface(latoRegular);

        allFuel = (AppCompatRadioButton) getView().findViewById(R.id.allFuel);
        allFuel.setTypeface(latoRegular);
        // Same pattern for every option button: tag only a real user check (isChecked true after
        // first load), then let the update method store the value; unchecked calls reach the
        // update method too but are ignored there.
        allFuel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isFirstLoadComplete && isChecked) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPFuelOptionsPageView", "TTPAllFuel");
                }
                updateFuelStationTypePreference(isChecked, FuelStationType.ALL);
            }
        });

        justGas = (AppCompatRadioButton) getView().findViewById(R.id.justGas);
        justGas.setTypeface(latoRegular);
        justGas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isFirstLoadComplete && isChecked) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPFuelOptionsPageView", "TTPGas");
                }
                updateFuelStationTypePreference(isChecked, FuelStationType.GAS);
            }
        });

        justElectric = (AppCompatRadioButton) getView().findViewById(R.id.justElectric);
        justElectric.setTypeface(latoRegular);
        justElectric.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isFirstLoadComplete && isChecked) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPFuelOptionsPageView", "TTPElectric");
                }
                updateFuelStationTypePreference(isChecked, FuelStationType.ELECTRIC);
            }
        });

        preferedGasGradeLabel = (TextView) getView().findViewById(R.id.preferedGasGradeLabel);
        preferedGasGradeLabel.setTypeface(latoRegular);

        gasSelectGroup1 = (RadioGroup) getView().findViewById(R.id.gasSelectGroup1);
        regularSelect = (AppCompatRadioButton) getView().findViewById(R.id.regularSelect);
        regularSelect.setTypeface(latoRegular);
        // Clearing group 2 unchecks any diesel, bio-diesel or E85 choice, so for example moving
        // from diesel to regular leaves only regular checked; the false callbacks this sends to
        // the cleared buttons store nothing.
        regularSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isFirstLoadComplete && isChecked) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPFuelOptionsPageView", "TTPRegular");
                }
                gasSelectGroup2.clearCheck();
                updateGasGajePreference(isChecked, PreferredGasGrade.REGULAR);
            }
        });
        midGradeSelect = (AppCompatRadioButton) getView().findViewById(R.id.midGradeSelect);
        midGradeSelect.setTypeface(latoRegular);
        midGradeSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isFirstLoadComplete && isChecked) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPFuelOptionsPageView", "TTPMidgrade");
                }
                gasSelectGroup2.clearCheck();
                updateGasGajePreference(isChecked, PreferredGasGrade.MID_GRADE);
            }
        });
        premiumGradeSelect = (AppCompatRadioButton) getView().findViewById(R.id.premiumGradeSelect);
        premiumGradeSelect.setTypeface(latoRegular);
        premiumGradeSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isFirstLoadComplete && isChecked) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPFuelOptionsPageView", "TTPPremium");
                }
                gasSelectGroup2.clearCheck();
                updateGasGajePreference(isChecked, PreferredGasGrade.PREMIUM);
            }
        });

        // Assigned after the group 1 listeners that call gasSelectGroup2.clearCheck(); this works
        // because those listeners first run in setUpControls, after this assignment.
        gasSelectGroup2 = (RadioGroup) getView().findViewById(R.id.gasSelectGroup2);
        dieselSelect = (AppCompatRadioButton) getView().findViewById(R.id.dieselSelect);
        dieselSelect.setTypeface(latoRegular);
        // Mirrors the group 1 listeners: a grade in this group clears group 1 before storing.
        dieselSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isFirstLoadComplete && isChecked) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPFuelOptionsPageView", "TTPDiesel");
                }
                gasSelectGroup1.clearCheck();
                updateGasGajePreference(isChecked, PreferredGasGrade.DIESEL);
            }
        });
        bioDieselSelect = (AppCompatRadioButton) getView().findViewById(R.id.bioDieselSelect);
        bioDieselSelect.setTypeface(latoRegular);
        bioDieselSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isFirstLoadComplete && isChecked) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPFuelOptionsPageView", "TTPBiodiesel");
                }
                gasSelectGroup1.clearCheck();
                updateGasGajePreference(isChecked, PreferredGasGrade.BIO_DIESEL);
            }
        });
        e85Select = (AppCompatRadioButton) getView().findViewById(R.id.e85Select);
        e85Select.setTypeface(latoRegular);
        e85Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isFirstLoadComplete && isChecked) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(),
                            "logTTPFuelOptionsPageView", "TTPE85");
                }
                gasSelectGroup1.clearCheck();
                updateGasGajePreference(isChecked, PreferredGasGrade.E85);
            }
        });

        // setChecked inside setUpControls fires the listeners above, which store the same values
        // again, broadcast and recount; only the tags are held back by the flag. The explicit
        // refresh still sets the count if none of the switch cases match.
        setUpControls();
        refreshGasFilterCount();

        // The page view is logged before the flag flips, so from here on only user checks produce
        // link-click tags.
        TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPFuelOptionsPageView");
        isFirstLoadComplete = true;
    }

    /**
     * Reads the category's POI list from the application's marker POI repo, using the fuel
     * preferences just stored, and shows its size; for a list of 12 items the label reads "12".
     */
    private void refreshGasFilterCount(){
        // count of stations in this category under the current fuel preferences
        categoryMarkerPoiItems = this.getAAAaaMapsApplicationContext()
                .getBaseMapMarkerPoiItemsManager()
                .getMarkerPoiItemsRepo()
                .getPOIListByCategory(catCode, true);
        // A null list leaves the previous count text in place.
        if(categoryMarkerPoiItems!=null){
            txtResultsCount.setText(String.valueOf(categoryMarkerPoiItems.size()));
        }
    }

    /**
     * Updates internal states
     * @param ischecked is checked
     * @param fuelStationType all fuel, just gas or electric
     */
    private void updateFuelStationTypePreference(boolean ischecked, FuelStationType fuelStationType) {
        // Only the newly checked button acts; the unchecked one in the same group also calls in
        // with false and is skipped, so each switch stores, broadcasts and recounts once.
        if(ischecked) {
            getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setPreferredFuelStationType(fuelStationType);
            sendFuelPreferrenceUpdateBroadcast();
            refreshGasFilterCount();
        }
    }

    /**
     * Stores the preferred gas grade and refreshes the results count
     * @param ischecked is checked
     * @param preferredGasGrade which gas fuel is checked
     */
    private void updateGasGajePreference(boolean ischecked, PreferredGasGrade preferredGasGrade) {
        // Same guard as the station type update: only the newly checked grade is stored, broadcast
        // and counted.
        if(ischecked) {
            getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setPreferredGasGrade(preferredGasGrade);
            sendFuelPreferrenceUpdateBroadcast();
            refreshGasFilterCount();
        }
    }

    /**
     * Sends within the app process only, through LocalBroadcastManager; receivers registered for
     * the ARG_CAT_CODE action can read the category code from the extra under the same key.
     */
    private void sendFuelPreferrenceUpdateBroadcast() {
        Intent filterIntent = new Intent(ARG_CAT_CODE);
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CAT_CODE, catCode);
        filterIntent.putExtras(bundle);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(filterIntent);
    }

    private void setUpControls() {
        // The repo must return a non-null grade, because switching on a null enum throws
        // NullPointerException; a grade with no case here checks no grade button.
        PreferredGasGrade preferredGasGrade = this.getAAAaaMapsApplicationContext().getSortSettingsStateRepo().getPreferredGasGrade();
        switch (preferredGasGrade) {
            case REGULAR:
                regularSelect.setChecked(true);
                break;
            case MID_GRADE:
                midGradeSelect.setChecked(true);
                break;
            case PREMIUM:
                premiumGradeSelect.setChecked(true);
                break;
            case DIESEL:
                dieselSelect.setChecked(true);
                break;
            case BIO_DIESEL:
                bioDieselSelect.setChecked(true);
                break;
            case E85:
                e85Select.setChecked(true);
                break;
        }

        // Restored after the grade, with the same null rule; each case checks one station type
        // button, which fires its listener as described above.
        FuelStationType preferredFuelStation = this.getAAAaaMapsApplicationContext().getSortSettingsStateRepo().getFuelStationType();
        switch (preferredFuelStation) {
            case ALL:
                allFuel.setChecked(true);
                break;
            case GAS:
                justGas.setChecked(true);
                break;
            case ELECTRIC:
                justElectric.setChecked(true);
                break;
        }
    }

    @Override
    protected int getInjectedLayoutResId() {
        // The layout holding every view looked up in onViewCreated; each findViewById result is
        // used without a null check, so all those ids must exist in it.
        return R.layout.fragment_fuel_filter_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        // Returns no view, leaving the layout id above as the only layout this class supplies.
        return null;
    }

    @Override
    protected String getConcreteClassName() {
        // Returns the fully qualified name of this class from Class.getName.
        return PoiCategoryListFilterFragmentV2.class.getName();
    }


    @Override
    protected boolean actionNavigationCallback(){
        // Always returns false for the navigation callback.
        return false;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum actionButtonNumber){

    }

    @Override
    protected int getMenuPosition(){
        // Always reports position 0.
        return 0;
    }
}
