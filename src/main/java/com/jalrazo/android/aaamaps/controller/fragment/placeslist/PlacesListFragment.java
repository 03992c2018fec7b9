/*
 * Shows the points of interest currently on the map as a sectioned list, filled from the shared
 * marker repository sorted by getSortedPOIList. The overrides supply the layout and settings the
 * parent dialog fragment reads, and leave the list open to users who are not logged in.
 * onViewCreated wires the sort button, chooses the empty-list message and does the first fill.
 * Later refreshes go through loadMarkerPoiItems, which waits half a second before re-reading the
 * repository.
 */
package com.jalrazo.android.aaamaps.controller.fragment.placeslist;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.POIListDialogFragment;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamapsv2.R;
import com.google.android.gms.maps.model.LatLng;

/**
 * Places List Fragment for "Places/Categories" List Fragment
 */

public class PlacesListFragment extends POIListDialogFragment{

	/**
	 * Bound to the poiSortButton view; a tap opens the condensed sort dialog.
	 */
	protected TextView listFooter;

    public static PlacesListFragment newInstance() {
        PlacesListFragment fragment = new PlacesListFragment();
        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_places_list;
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return PlacesListFragment.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return 2;
    }

    @Override
    public boolean isForMembersOnly() {
        return false;
    }

    @Override
    public boolean shouldCloseIfNotLoggedIn() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

		listFooter = (TextView) view.findViewById(R.id.poiSortButton);
		if(listFooter != null) {
			listFooter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showCondensedSortDialog();
				}
			});
		}

        // Only one empty-list message stays in use: with every category off the no-categories view
        // is shown, otherwise the zoom-in hint, and the unused one is hidden.
        if (getAAAaaMapsApplicationContext().getIMapCategoriesRepo().areAllCategoriesOff()) {
			stickyListHeadersListView.setEmptyView(view.findViewById(R.id.emptyPoiNoCategories));
            view.findViewById(R.id.emptyPoiZoomIn).setVisibility(View.GONE);
		} else {
			stickyListHeadersListView.setEmptyView(view.findViewById(R.id.emptyPoiZoomIn));
            view.findViewById(R.id.emptyPoiNoCategories).setVisibility(View.GONE);
		}

        // Set these the first time
        adapter.setMarkerPoiItems(getAAAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager().
                getMarkerPoiItemsRepo().
                getSortedPOIList(getActivity(), false, true, true));
		// With nothing to list on the first fill, the sort footer is hidden.
		if (adapter.getCount() == 0 ) {
			listFooter.setVisibility(View.GONE);
		}
	}

    /**
     * Pulls a new list of POIs from the map and updates the list with a delay
     */
    @Override
    protected void loadMarkerPoiItems() {
        // A no-argument Handler posts to the looper of the calling thread, so the update runs on
        // that thread 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, and the fill needs
                // getActivity.
                if (isActivityAttached()) {
                    adapter.setMarkerPoiItems(getAAAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager().
                            getMarkerPoiItemsRepo().
                            getSortedPOIList(getActivity(), false, true, true));
                }
            }
        }, 500);
    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace addressPoi) {

    }
}
