/*
 * Hosts a list of lodging places near a given location inside a toolbar dialog fragment, and lets
 * the user re-sort that list. newInstance stores the title, category title, location and menu
 * flags as arguments, and onCreate reads them back. onViewCreated adds a PoiCategoryListFragmentV2
 * child to hotelsNearMeContainer, or reuses one that is already there. The child reports actions
 * to this fragment through the listener set in onAttachFragment. A MORE_INFO action on a
 * MarkerPoiItem opens a details fragment stacked as a child, and every other key goes up to
 * parentViewOnActionListener.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.hotelsv2;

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
import com.jalrazo.android.aaamapsv2.repositoryv2.hotelsv2.HotelsNearMeRepoV2;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

public class HotelsFragmentV2 extends ToolBarDialogFragment2 implements ViewOnActionListener {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static String ARG_CURRENT_LAT_LNG = "currentLatLng";
    private static String ARG_CAT_TITLE = "ARG_CAT_TITLE";
    private String categoryTitle;

    /**
     * Only fills the argument bundle. The toolbar flag is always true, and the bottom menu follows
     * includeMenu.
     */
    public static HotelsFragmentV2 newInstance(String fragTag, String title,
                                               String categoryTitle, LatLng currentLatLng, boolean includeMenu) {
        HotelsFragmentV2 fragment = new HotelsFragmentV2();
        fragment.setFragTag(fragTag);
        fragment.putArg("title", title);
        fragment.putArg(ARG_CAT_TITLE, categoryTitle);
        fragment.putArg("show_bottom_menu_bar", Boolean.valueOf(includeMenu));
        fragment.putArg(ARG_CURRENT_LAT_LNG, currentLatLng);
        fragment.putArg("show_toolbar", Boolean.valueOf(true));
        return fragment;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View parent) {
        return null;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_hotels_v2;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNumber) {
        // Only RightMenuButton1 reacts; onViewCreated labels it with the sort string. Any other
        // button is ignored.
        if (ActionButtonEnum.RightMenuButton1 == ActionButtonNumber) {
            showCondensedSortDialog();
        }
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

    LatLng currentLatLng;
    PoiCategoryListFragmentV2 poiCategoryListFragmentV2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps a listener that was already set. Otherwise it takes the activity, if the activity
        // implements the interface. If neither holds, the field stays null, and the default branch
        // of onAction calls it.
        if (parentViewOnActionListener == null
                && getActivity() instanceof ViewOnActionListener) {
            parentViewOnActionListener = (ViewOnActionListener) getActivity();
        }

        // The arguments come from newInstance. The location is read back as a Parcelable and
        // handed unchanged to the child list.
        currentLatLng = getArguments().getParcelable(ARG_CURRENT_LAT_LNG);
        categoryTitle = getArguments().getString(ARG_CAT_TITLE);
    }

    ViewOnActionListener parentViewOnActionListener;
    String poiProvider;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        setNavigationIcon(R.drawable.x_icon_white);
        // The repo class's simple name serves as the provider id. The same string goes to the
        // child list and to the details fragment, so both use one provider.
        poiProvider = HotelsNearMeRepoV2.class.getSimpleName();
        // The child list is created or reused here, and showCondensedSortDialog reloads it, so
        // sorting relies on this step having run.
        Fragment existingList = getChildFragmentManager().findFragmentById(R.id.hotelsNearMeContainer);
        // After recreation, the child manager restores the earlier list into the container.
        // Reusing it here keeps a second copy from being added on top.
        if (existingList instanceof PoiCategoryListFragmentV2) {
            poiCategoryListFragmentV2 = (PoiCategoryListFragmentV2) existingList;
        } else {
            poiCategoryListFragmentV2 =  PoiCategoryListFragmentV2.newInstance(AAAMapsCategories.LODGGING.code, categoryTitle, poiProvider, currentLatLng, false);
            getChildFragmentManager().beginTransaction().add(R.id.hotelsNearMeContainer,
                    poiCategoryListFragmentV2).commit();
        }
        setActionButtonNumberResourceIdText(ActionButtonEnum.RightMenuButton1,
                R.string.sort);
  }

    /**
     * Item index 0 sorts by name and index 1 by distance; any other index changes nothing. Each
     * choice is written to the app-wide sort settings repo before reloadData, so the reload picks
     * up the new order. This relies on poiCategoryListFragmentV2, which is set in onViewCreated.
     */
    protected void showCondensedSortDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder .title(R.string.sort_options)
                .items(R.array.sort_list_no_fuel_v2)
                .negativeText(R.string.close)
                .itemsCallback(new MaterialDialog.ListCallback() {
                               @Override
                               public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
                                   if (which == 0) {
                                       getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortListBy(SortSettingsStateRepo.SortListBy.NAME, true);
                                       poiCategoryListFragmentV2.reloadData();

                                   } else if (which == 1) {
                                       getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortListBy(SortSettingsStateRepo.SortListBy.DISTANCE, true);
                                       poiCategoryListFragmentV2.reloadData();
                                   }
                               }

                           }
                );

        builder.build().show();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        // Runs for each child fragment that attaches, including a list restored after recreation,
        // so a restored list also reports back to this fragment. The local variable shadows the
        // field and does not change it.
        if(childFragment instanceof PoiCategoryListFragmentV2){
            PoiCategoryListFragmentV2 poiCategoryListFragmentV2 = (PoiCategoryListFragmentV2) childFragment;
            poiCategoryListFragmentV2.setViewOnActionListener(this);
        }
    }

    @Override
    public void onAction(ViewActionKey actionKey, Object obj, String categoryName, String mileRadius) {
        // A MORE_INFO action whose object is not a MarkerPoiItem falls through to the break and
        // does nothing.
        switch (actionKey) {
            case MORE_INFO:
                if(obj instanceof MarkerPoiItem) {
                    // The tag comes from the details class, and the place's id and type come from
                    // the marker's POI. The same poiProvider used for the list is passed on.
                    String fragTagDetailAAAMoreInfoFragmentV2 = getFragmentTagName(AAAMoreInfoFragmentV2.class);
                    String title = getResources().getString(R.string.details);
                    AAAMoreInfoFragmentV2 moreInfoFragment2 =
                            AAAMoreInfoFragmentV2.newInstance(
                                    fragTagDetailAAAMoreInfoFragmentV2, title,((MarkerPoiItem) obj).getPoi().getId(),
                                    ((MarkerPoiItem) obj).getPoi().getType(),
                                    true,
                                    true,
                                    false,
                                    poiProvider,
                                    false,
                                    false,
                                    null,
                                    "TTPPOIList",
                                    null,
                                    null,
                                    HotelsFragmentV2.class.getSimpleName());

                    // Added as a child back entry, so the details screen stacks over the list
                    // inside this fragment.
                    addChildBackFragment(moreInfoFragment2,  fragTagDetailAAAMoreInfoFragmentV2);

                }
                break;
            default:
                // All other actions go to the parent listener, with the mile radius passed on.
                parentViewOnActionListener.onAction(actionKey, obj, categoryName, mileRadius);
                break;
        }
    }

    @Override
    protected void popMeOffBackStack() {
        // The back stack is popped first, and the places data is reloaded afterwards.
        super.popMeOffBackStack();
        MyPlacesAPI.loadMyPlacesAPI(getContext());
    }
}
