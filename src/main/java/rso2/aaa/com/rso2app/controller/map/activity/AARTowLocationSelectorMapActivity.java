/*
 * Lets the user pick a tow destination from a map tab or a list tab and returns the chosen repair
 * shop to the calling activity. The breakdown location read from the intent is handed to the map
 * fragment and to the list fragment. Bundle messages drive the flow: a search suggestion moves the
 * map, a POI cards response fills the list, and a show request opens a details fragment. A select
 * request builds a Towing record, returns it as JSON with RESULT_OK and closes the screen. The
 * details fragment calls back through OnSelectShopListener, and those calls are routed into the
 * same message handler.
 */
package rso2.aaa.com.rso2app.controller.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.AAATowLocationSelectorMapActivityListener;
import rso2.aaa.com.rso2app.controller.map.Interfaces.OnSelectShopListener;
import rso2.aaa.com.rso2app.controller.map.fragment.aardetails.AARDetailsFragment;
import rso2.aaa.com.rso2app.controller.map.fragment.map.AAARsoTowLocationListFragment;
import rso2.aaa.com.rso2app.controller.map.fragment.map.AAARsoTowLocationMapFragment;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.models.geo.GeocodedLocation;
import rso2.aaa.com.rso2app.models.poi.Poi;
import rso2.aaa.com.rso2app.models.poi.PoiCardsResponse;
import rso2.aaa.com.rso2app.models.roadservice.Towing;
import rso2.aaa.com.rso2app.models.search.SearchedPlace;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.FormatUtils;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.view.control.AAAViewPager;

/**
 * Root activity view controlling parent container and loading
 * Child fragments as needed.
 */
public class AARTowLocationSelectorMapActivity extends BaseRSO2Activity implements OnSelectShopListener,
        AAATowLocationSelectorMapActivityListener {

    AAARsoTowLocationMapFragment aaaRsoTowLocationMapFragment = null;

    ImageView closeButton;

    TabLayout tabLayout;

    AAAViewPager aaaViewPager;

    AAAPagerAdapter aaaPagerAdapter;

    TextView pageTitle;

    RelativeLayout headerParent;

    GeocodedLocation breakDownLocation;

    AAARsoTowLocationListFragment aaaRsoTowLocationListFragment = null;

    /**
     * The order matches the pager positions: the map is at 0 and the list at 1.
     */
    private int[] tabIcons = {
            R.mipmap.map_view_icon,
            R.mipmap.list_view_icon};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RSOGlobal.restore(this);
        setContentView(R.layout.activity_rso_tow_location);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // This stays null when the intent has no extras, and it is passed on to both fragments
            // unchecked.
            breakDownLocation = (GeocodedLocation) getIntent().getExtras().getSerializable("KEY_BREAKDOWN_LOCATION");
        }

        headerParent = (RelativeLayout) findViewById(R.id.headerParent);
        /*page title*/
        pageTitle = (TextView) findViewById(R.id.pageTitle);
        pageTitle.setTypeface(TypeFaceHelper.getTypeFaceLatoHeavy(this));

        /*close button*/
        closeButton = (ImageView) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        aaaPagerAdapter = new AAAPagerAdapter();

        /*page container*/
        aaaViewPager = (AAAViewPager) findViewById(R.id.aaaViewPager);
        aaaViewPager.setAdapter(aaaPagerAdapter);

        /*tab layout*/
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tabs are built from the adapter's count of two, so icons can only be set after this
        // call.
        tabLayout.setupWithViewPager(aaaViewPager);
        setupTabIcons();

    }

    /**
     * Loads the various tab layout icons
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    }

    /**
     * The two fragment fields are assigned only here, so onDataBundleMessage and onKeyDown depend
     * on this method having run.
     */
    @Override
    protected List<ContainedFragment> getEmbeddedFragments() {
        List<ContainedFragment> containedFragmentList = null;
        try {
            // If the map fragment is absent, the next call throws, and the method returns null
            // instead of a partial list.
            aaaRsoTowLocationMapFragment = (AAARsoTowLocationMapFragment)
                    getSupportFragmentManager().findFragmentById(R.id.aaaRsoTowLocationMapFragment);
            /*pass though breakdown location from parent container*/
            aaaRsoTowLocationMapFragment.setBreakDownLocation(breakDownLocation);
            aaaRsoTowLocationMapFragment.setAAATowLocationSelectorMapActivityListener(this);

            aaaRsoTowLocationListFragment = (AAARsoTowLocationListFragment)
                    getSupportFragmentManager().findFragmentById(R.id.aaaRsoTowLocationListFragment);

            containedFragmentList = new LinkedList<>();
            containedFragmentList.add(aaaRsoTowLocationMapFragment);
            containedFragmentList.add(aaaRsoTowLocationListFragment);
        } catch (Exception e) {
            /*swallow error*/
            containedFragmentList = null;
        }

        return containedFragmentList;
    }

    /**
     * onDataBundleMessage
     * Handles search suggestions, POI card responses and AAR shop
     * selection or display messages not handled by the parent.
     */
    @Override
    public boolean onDataBundleMessage(Bundle bundleMessage) {

        // A null bundle is treated as handled, so the caller sees true and nothing below runs.
        boolean handledByAbs = super.onDataBundleMessage(bundleMessage);
        if (handledByAbs || bundleMessage == null) {
            return true;
        }

        // Missing keys read as false, and the flags are tested in this order, so only the first
        // true one acts.
        boolean hasSearchSuggestion = bundleMessage.getBoolean("HAS_SEARCH_SUGGESTION");
        boolean hasPoiCardsResponse = bundleMessage.getBoolean("HAS_POI_CARDS_RESPONSE");
        boolean hasSelectAARShop = bundleMessage.getBoolean("HAS_SELECT_AAR_SHOP");
        boolean showAARShop = bundleMessage.getBoolean("HAS_SHOW_AAR_SHOP");

        if (hasSearchSuggestion) {
            SearchedPlace suggestion = (SearchedPlace) bundleMessage.getSerializable("SEARCH_SUGGESTION");
            if (suggestion != null && suggestion.getLatLng() != null) {
                aaaRsoTowLocationMapFragment.zoomToLocationAndDropSearchedPin(suggestion);
            }
        } else if (hasPoiCardsResponse) {
            PoiCardsResponse poiCardsResponse = (PoiCardsResponse)
                    bundleMessage.getSerializable("KEY_POI_CARDS_RESPONSE");
            aaaRsoTowLocationListFragment.setPoiCardsResponse(poiCardsResponse, breakDownLocation);
        } else if (hasSelectAARShop) {
            /*select aar shop*/
            Poi selectedPoi = (Poi) bundleMessage.getSerializable("KEY_SELECT_AAR_SHOP_POI");
            // With no POI in the bundle, nothing is returned and the screen stays open.
            if (selectedPoi != null) {
                /*select the AAA Shop*/
                Towing towing = new Towing();
                towing.setRepairId(selectedPoi.getId());
                towing.setFacility(selectedPoi.getName());
                towing.setStreetAddress(selectedPoi.getStreetAddress());
                towing.setCity(selectedPoi.getCity());
                towing.setState(selectedPoi.getState());
                // Coordinates are stored as formatted strings, not numbers.
                towing.setLat(FormatUtils.formatLatLngStr(selectedPoi.getLat()));
                towing.setLongitude(FormatUtils.formatLatLngStr(selectedPoi.getLong()));
                towing.setTowingType(Towing.TowingType.AAR);

                /*set result form call*/
                Bundle bundle = new Bundle();
                // The caller receives a JSON string rather than a Towing object and must parse it
                // back with Gson.
                bundle.putSerializable("KEY_TOWING_LOCATION", new Gson().toJson(towing));
                // The result has to be set before finish so that it reaches the calling activity.
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                /*finish this activity*/
                finish();
            }
        } else if (showAARShop) {
            Poi showPoi = (Poi) bundleMessage.getSerializable("KEY_SHOW_AAR_SHOP_POI");

            if (showPoi != null) {
                String fragmentTagName = getFragmentTagName(AARDetailsFragment.class);
                AARDetailsFragment aarDetailsFragment =
                        AARDetailsFragment.newInstance(fragmentTagName, showPoi);
                // The details fragment reports selection back through onSelectShop, which ends in
                // the select branch above.
                aarDetailsFragment.setOnSelectShopListener(this);

                addChildBackFragment(aarDetailsFragment, fragmentTagName);
            }
        }
        return true;
    }

    /**
     * AAA Pager adapter container
     */
    private class AAAPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // The pager creates no views; it hands back containers that already exist in the
            // layout for each tab.
            int resource;
            switch (position) {
                case 0:
                    resource = R.id.mainFragmentParent;
                    break;
                case 1:
                    resource = R.id.list_fragment_container;
                    break;
                default:
                    resource = 0;
                    break;
            }
            return findViewById(resource);
        }

        @Override
        public int getCount() {
            // This count must match the two entries in tabIcons, or setupTabIcons fails on a
            // missing tab.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The returned container view is its own key, so identity comparison is enough.
            return arg0 == arg1;
        }
    }

    @Override
    public void onSelectShop(Bundle bundle) {
        RSO2TagHelper.RSO2LogHelperLinkClickAction(this,
                "logRSOProblemDescriptionPageView",
                "RSOTowDestinationSelected");

        // A tag event is logged first; the bundle then takes effect only if it carries one of the
        // HAS_ flags checked in onDataBundleMessage.
        onDataBundleMessage(bundle);
    }


    @Override
    public void onShowShop(Bundle bundle) {
        // No tag is logged here, unlike onSelectShop.
        onDataBundleMessage(bundle);
    }

    /**
     * getSearchOffsetHeight: return total height of headings.
     */
    @Override
    public int getSearchOffsetHeight() {
        // Measured heights are zero before layout; for example, a 120 px header and 96 px tabs
        // give 216.
        return tabLayout != null && headerParent != null ?
                headerParent.getMeasuredHeight() + tabLayout.getMeasuredHeight() : 0;
    }

    /*back key: child fragments first, then list tab, then selected marker, else close*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Keys other than back, and back while child fragments are shown, are passed on to super.
        if (keyCode != KeyEvent.KEYCODE_BACK || hasChildFragments()) {
            return super.onKeyDown(keyCode, event);
        }
        // Back from the list tab returns to the map instead of closing.
        if (aaaViewPager.getCurrentItem() == 1) {
            aaaViewPager.setCurrentItem(0);
        } else {
            /*check to see if we can clear a marker*/
            boolean clearedMarker = aaaRsoTowLocationMapFragment.clearSelectedMarker();
            // Only when there is no selected marker to clear does back close the activity.
            if (!clearedMarker) {
                finish();
            }
        }
        // Returning true consumes the back key, so the default back handling does not run as well.
        return true;
    }
}
