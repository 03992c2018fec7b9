/*
 * Hosts a toolbar dialog that shows a nearby dining list as a child list fragment and lets the
 * user sort that list or open a place's details. onCreate reads the location and category title
 * that newInstance stored as arguments. onViewCreated then reuses a restored child list by its tag
 * or creates one for the dining category. onAttachFragment makes this fragment the child's action
 * listener. A sort choice is written to the application's shared sort settings and the child list
 * is reloaded; MORE_INFO actions open a details fragment on the child back stack, and every other
 * action is forwarded to the hosting activity's listener.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.restaurantsv2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.service.myplaces.MyPlacesAPI;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.moreinfov2.AAAMoreInfoFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poitablistv2.PoiCategoryListFragmentV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.restaurantsv2.RestaurantsNearMeRepoV2;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

/***
 * RestaurantsFragmentV2 shows the dining POI category list near a location.
 * Close button present top left and Sort button top right.
 */

public class RestaurantsFragmentV2 extends ToolBarDialogFragment2 implements ViewOnActionListener {

    /**
     * Argument key written by newInstance and read back in onCreate; both sides must use the same
     * key or the location comes back null.
     */
    private static String ARG_CURRENT_LAT_LNG = "currentLatLng";
    /**
     * Set in onViewCreated, either restored from the child fragment manager or newly created; the
     * sort dialog reloads it after each choice.
     */
    PoiCategoryListFragmentV2 poiCategoryListFragmentV2;
    private static String ARG_CAT_TITLE = "ARG_CAT_TITLE";
    private String categoryTitle;
    /**
     * Set in onCreate from the hosting activity, and only when that activity implements
     * ViewOnActionListener; onAction's default branch forwards to it.
     */
    ViewOnActionListener parentViewOnActionListener;
    LatLng currentLatLng;
    /**
     * Repositories Provider
     */
    String poiProvider;


    /**
     * The toolbar is always shown regardless of the caller; the location goes into the arguments
     * as a parcelable under ARG_CURRENT_LAT_LNG.
     */
    public static RestaurantsFragmentV2 newInstance(String fragmentTag,
                                                    String title
            , String categoryTitle, LatLng currentLocation, boolean showBottomMenu) {

        RestaurantsFragmentV2 fragment = new RestaurantsFragmentV2();
        fragment.setFragTag(fragmentTag);
        fragment.putArg("title", title);
        fragment.putArg(ARG_CAT_TITLE, categoryTitle);
        fragment.putArg("show_bottom_menu_bar", showBottomMenu);
        fragment.putArg(ARG_CURRENT_LAT_LNG, currentLocation);
        fragment.putArg("show_toolbar", true);

        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_restaurants_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View contentView) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum actionButtonNumber) {
        // Only the first right menu button is handled; onViewCreated gives it the Sort label.
        if (ActionButtonEnum.RightMenuButton1 == actionButtonNumber) {
            showCondensedSortDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If injecting activity not injected yet
        if (parentViewOnActionListener == null) {
            if (getActivity() instanceof ViewOnActionListener) {
                parentViewOnActionListener = (ViewOnActionListener) getActivity();
            }
        }
        // Reads the arguments stored by newInstance; onCreate runs before onViewCreated, so both
        // values are ready when the child list is built.
        currentLatLng = getArguments().getParcelable(ARG_CURRENT_LAT_LNG);
        categoryTitle = getArguments().getString(ARG_CAT_TITLE);


    }

    /**
     * Builds the sort dialog from a resource array: item 0 sorts by name, item 1 by distance, and
     * any other index changes nothing. The choice is stored in the application-wide sort settings
     * repo before the child list reloads, so the list reads the new order.
     */
    protected void showCondensedSortDialog() {

        MaterialDialog.Builder sortDialog = new MaterialDialog.Builder(getActivity());
        sortDialog.title(R.string.sort_options)
                .items(R.array.sort_list_no_fuel_v2)
                .negativeText(R.string.close)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {


                        if (which == 0) {

                            getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortListBy(SortSettingsStateRepo.SortListBy.NAME,true);
                            poiCategoryListFragmentV2.reloadData();

                        } else if (which == 1) {

                            getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortListBy(SortSettingsStateRepo.SortListBy.DISTANCE,true);
                            poiCategoryListFragmentV2.reloadData();

                        }



                    }
                });
        MaterialDialog waypointSortDialog = sortDialog.build();
        waypointSortDialog.show();
    }


    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return null;
    }

    @Override
    protected int getMenuPosition() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        setNavigationIcon(R.drawable.x_icon_white);

        // Hardcode RestaurantsNearMeRepoV2 for AAAMaps
        poiProvider = RestaurantsNearMeRepoV2.class.getSimpleName();

        // After the fragment is recreated, the child manager restores the list under its
        // class-name tag; reusing it avoids stacking a second list in the container.
        Fragment restoredList = getChildFragmentManager().findFragmentByTag(PoiCategoryListFragmentV2.class.getSimpleName());
        if (restoredList instanceof PoiCategoryListFragmentV2) {
            poiCategoryListFragmentV2 = (PoiCategoryListFragmentV2) restoredList;
        } else {
            // Passes the dining category code, the provider name and the location from onCreate;
            // the final false is forwarded to the list as given.
            poiCategoryListFragmentV2 = PoiCategoryListFragmentV2.newInstance(AAAMapsCategories.DINNING.code, categoryTitle, poiProvider, currentLatLng, false);

            getChildFragmentManager().beginTransaction().add(R.id.restaurantsNearMeContainer, poiCategoryListFragmentV2, PoiCategoryListFragmentV2.class.getSimpleName()).commit();
        }


        // hardcode the sort button
        setActionButtonNumberResourceIdText(ActionButtonEnum.RightMenuButton1,R.string.sort);
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        // Runs for every attached child, including one restored after recreation, so the listener
        // is rewired even when onViewCreated did not create the list.
        if (childFragment instanceof PoiCategoryListFragmentV2) {
            PoiCategoryListFragmentV2 poiCategoryListFragmentV2 = (PoiCategoryListFragmentV2) childFragment;
            poiCategoryListFragmentV2.setViewOnActionListener(this);

        }

    }


    @Override
    public void onAction(ViewActionKey actionKey, Object thing, String callBackActionParam, String callBackActionParam2) {
        switch (actionKey) {

            // A MarkerPoiItem opens details for its POI id and type with the same provider name,
            // pushed onto this fragment's child back stack; any other object is ignored.
            case MORE_INFO:
                if (thing instanceof MarkerPoiItem) {
                    String aaaMoreInfoFragmentTag = getFragmentTagName(AAAMoreInfoFragmentV2.class);
                    String aaaMoreInfoFragmentTitle = getResources().getString(R.string.details);
                    AAAMoreInfoFragmentV2 aaaMoreInfoFragment = AAAMoreInfoFragmentV2.newInstance(aaaMoreInfoFragmentTag, aaaMoreInfoFragmentTitle, ((MarkerPoiItem) thing).getPoi().getId(), ((MarkerPoiItem) thing).getPoi().getType(), true, true, false, poiProvider, false, false, null, "TTPPOIList", null, null, RestaurantsFragmentV2.class.getSimpleName());
                    addChildBackFragment(aaaMoreInfoFragment, aaaMoreInfoFragmentTag);
                }
                break;


            // Events this fragment does not handle itself are forwarded to the activity's
            // listener.
            default:
                // just pass along the event
                parentViewOnActionListener.onAction(actionKey, thing, callBackActionParam, callBackActionParam2);
                break;


        }
    }



    @Override
    protected void popMeOffBackStack() {
        super.popMeOffBackStack();

        // After this fragment leaves the back stack, the saved places are reloaded through
        // MyPlacesAPI using the current context.
        MyPlacesAPI.loadMyPlacesAPI(getContext());
    }
}
