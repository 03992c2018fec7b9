/*
 * Lists the user's saved places in the inherited POI list dialog, and refreshes it whenever a
 * local "MY_PLACES_CHANGED" broadcast arrives. The receiver is registered in onResume and
 * unregistered in onPause, so updates only arrive between those two calls. Each broadcast
 * re-evaluates the empty label and reloads the adapter from the marker POI repository. Items load
 * only when the stored user has a non-empty customer key. The footer opens the sort dialog and is
 * hidden if the list is empty when the view is created.
 */
package com.jalrazo.android.aaamaps.controller.fragment.myplaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.POIListDialogFragment;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;

/**
 * Extends POIListDialogFragment to list the user's saved places (My Places).
 */
public class MyPlacesListFragment extends POIListDialogFragment
{
	/**
	 * Sort-button view, looked up in onViewCreated and wired to open the condensed sort dialog.
	 */
	protected TextView listFooter;

	/**
	 * Intentionally empty: this list is refreshed through the broadcast receiver.
	 */
	@Override
	public void onGeocodedLocationAddedToMyPlaces(LatLng geocodedLocation, MyPlace addressPoi) {
	}

	public static MyPlacesListFragment newInstance()
	{
		return new MyPlacesListFragment();
	}

	/**
	 * Fires for each "MY_PLACES_CHANGED" broadcast, such as those MyPlacesSaveUnsaveDialogFragment
	 * sends after a save or delete. The empty label is set up before the items are reloaded.
	 */
	private BroadcastReceiver myPlacesUpdatedBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			setUpEmptyLabel();
			loadMarkerPoiItems();
		}
	};

	@Override
	public void onResume()
	{
		super.onResume();
		// The action string must match the senders' string exactly, or the list never refreshes.
		IntentFilter intentFilter = new IntentFilter("MY_PLACES_CHANGED");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(myPlacesUpdatedBroadcastReceiver, intentFilter);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pairs with the registration in onResume, so the receiver is registered at most once;
		// broadcasts sent while paused are missed.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myPlacesUpdatedBroadcastReceiver);

	}

	@Override
	protected int getInjectedLayoutResId()
	{
		return R.layout.fragment_my_places;
	}

	@Override
	protected boolean actionNavigationCallback()
	{
		return false;
	}

	@Override
	protected String getConcreteClassName()
	{
		return MyPlacesListFragment.class.getSimpleName();
	}

	@Override
	protected int getMenuPosition() {return 7;}

	@Override
	public boolean isForMembersOnly() {
		return true;
	}

	@Override
	public boolean shouldCloseIfNotLoggedIn() {
		return true;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		listFooter = (TextView) view.findViewById(R.id.poiSortButton);

		if (listFooter != null)
		{
			//bind the footer to open the sort dialog
			listFooter.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showCondensedSortDialog();
				}
			});
		}

		setUpEmptyLabel();

		// Nothing in this class makes the footer visible again once items load later.
		if (adapter.getCount() == 0)
		{
			listFooter.setVisibility(View.GONE);
		}
	}

	/**
	 * Attaches the empty view to the list only when logged in; when logged out it is hidden, so no
	 * empty message shows. It needs getView() to be non-null.
	 */
	private void setUpEmptyLabel()
	{
		View emptyView = getView().findViewById(R.id.emptyMyPlaces);

		if (isLoggedIn())
		{
			emptyView.setVisibility(View.VISIBLE);
			stickyListHeadersListView.setEmptyView(emptyView);
		}
		else
		{
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadMarkerPoiItems()
	{
		FragmentActivity activity = getActivity();

		// The activity is null when the fragment is detached, for example if a broadcast lands at
		// that moment; loading is then skipped.
		if (activity != null)
		{
			//do not load marker POI items if the user is not logged in
			User user = User.getInstance(activity);
			String custKey = user.getCustKey();

			// A non-empty customer key is the logged-in test; otherwise the adapter keeps whatever
			// items it already holds.
			if (Strings.notEmpty(custKey))
			{
				// Replaces the adapter's items with the repository's sorted list; the three
				// boolean flags are passed as they stand.
				adapter.setMarkerPoiItems(getAAAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager()
						.getMarkerPoiItemsRepo().getSortedPOIList(getActivity(), true, false, false));
			}
		}
	}
}
