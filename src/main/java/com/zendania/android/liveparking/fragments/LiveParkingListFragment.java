/*
 * Lists car parks in a RecyclerView, sorted by DistanceParkingComparator, and switches between a
 * list, a message text and a progress bar. Data comes in one of two ways. Items in the arguments
 * under KEY_VISIBLE_ITEMS are shown once the activity is created. A Parking delivered by the
 * SearchableFragment callback onParkingRetrieved replaces the list. A received Parking is stored
 * on the host LiveParkingActivity, and the adapter reads it back from there, so the host must be
 * that activity. All view lookups go through getView(), so they work only while the fragment has a
 * view. The "Map" button goes back through the activity.
 */
package com.zendania.android.liveparking.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendania.android.liveparking.LiveParkingActivity;
import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.adapters.LiveParkingListAdapter;
import com.zendania.android.liveparking.comparators.DistanceParkingComparator;
import com.zendania.android.liveparking.models.ui.Parking;
import com.zendania.android.liveparking.models.ui.ParkingListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveParkingListFragment extends SearchableFragment {

    private static final String TAG = LiveParkingListFragment.class.getSimpleName();
    /**
     * The key is prefixed with the class name, so its value is
     * "LiveParkingListFragment_KEY_VISIBLE_ITEMS".
     */
    private static final String KEY_VISIBLE_ITEMS = TAG + "_KEY_VISIBLE_ITEMS";

    /**
     * Holds the rows being shown, whether they came from the arguments or from the last retrieved
     * Parking.
     */
    private List<ParkingListItem> parkingList;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The list screen adds no menu items of its own.
        setHasOptionsMenu(false);

        return inflater.inflate(R.layout.lp_listview_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager must be set before an adapter can show items, so it is set ahead of
        // setParkingListItem.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        setParkingListItem();
    }

    private void setParkingListItem() {
        // No arguments, no list under the key, or an empty list all lead to the "No items to
        // display" message with the progress bar hidden.
        if (getArguments() == null || getArguments().get(KEY_VISIBLE_ITEMS) == null || ((ArrayList) getArguments().get(KEY_VISIBLE_ITEMS)).isEmpty()) {
            getTextView().setText("No items to display");
            getTextView().setVisibility(View.VISIBLE);
            getProgressDialog().setVisibility(View.GONE);
        } else {
            getTextView().setVisibility(View.GONE);
            getProgressDialog().setVisibility(View.GONE);
            // The cast is unchecked, because the arguments hold whatever list newInstance stored
            // under this key.
            ArrayList<ParkingListItem> parkings = (ArrayList) getArguments().get(KEY_VISIBLE_ITEMS);
            Log.v(TAG, "XXX parkings availables " + parkings);
            parkingList = parkings;
            displayParkingsList();
        }
    }

    private void displayParkingsList() {
        if (parkingList != null) {
            getProgressDialog().setVisibility(View.GONE);
            getTextView().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);

            // Sorts parkingList in place before it is handed to the adapter, so the rows appear in
            // the comparator's distance order.
            Collections.sort(parkingList, new DistanceParkingComparator());
            // Besides the rows, the adapter also gets the Parking stored on the host activity.
            LiveParkingListAdapter mAdapter = new LiveParkingListAdapter(getActivity(), parkingList, getParkings());
            getRecyclerView().setAdapter(mAdapter);
            getRecyclerView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                }
            });
        }
    }

    /**
     * Shows the message view without changing its text, so it keeps the text from the layout or
     * the earlier "No items to display".
     */
    private void displayErrorMessage() {
        getProgressDialog().setVisibility(View.GONE);
        getTextView().setVisibility(View.VISIBLE);
        getRecyclerView().setVisibility(View.GONE);
    }

    @Override
    protected void onParkingRetrieved(final Parking parking) {
        Log.v(TAG, "onParkingRetrieved" + parking);

        // The result may arrive when no activity is attached. Skipping it then avoids the activity
        // casts and view lookups below.
        if (getActivity() != null) {
            if (parking == null) {
                Log.d(TAG, "null parking was received in list fragment");
                displayErrorMessage();
            } else {
                // The Parking is stored before the list is shown, so getParkings in
                // displayParkingsList returns this same result to the adapter.
                setParkings(parking);
                parkingList = parking.getParkingListItems();
                // A Parking with null or no list items is shown as an error rather than an empty
                // list.
                if (parkingList == null || parkingList.size() == 0) {
                    displayErrorMessage();
                } else {
                    displayParkingsList();
                }
            }
        }
    }

    @Override
    protected void onParkingRequested() {
        // Nothing to do
    }

    /**
     * Keeps the latest result on the host activity, where other screens and the adapter can read
     * it.
     */
    private void setParkings(final Parking parking) {
        ((LiveParkingActivity) getActivity()).setParking(parking);
    }

    private Parking getParkings() {
        return ((LiveParkingActivity) getActivity()).getParking();
    }

    @Override
    protected String getButtonName() {
        // Label for the button that switches views. Its click goes back, as onButtonClick shows.
        return "Map";
    }

    @Override
    protected void onButtonClick() {
        if (getActivity() != null) {
            LiveParkingActivity activity = (LiveParkingActivity)getActivity();
            activity.onBackPressed();
        }

    }

    /**
     * getView() is null before onCreateView and after the view is destroyed, so these lookups work
     * only while the view exists.
     */
    private RecyclerView getRecyclerView() {
        return (RecyclerView) getView().findViewById(R.id.lp_listview_fragment_listview);
    }

    private TextView getTextView() {
        return (TextView) getView().findViewById(R.id.lp_listview_fragment_textview);
    }

    private ProgressBar getProgressDialog() {
        return (ProgressBar) getView().findViewById(R.id.lp_listview_fragment_progressbar);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // After the base class handles the click, the list and message are hidden and the progress
        // bar is shown while the result is awaited.
        super.onItemClick(parent, view, position, id);
        getProgressDialog().setVisibility(View.VISIBLE);
        getTextView().setVisibility(View.GONE);
        getRecyclerView().setVisibility(View.GONE);
    }

    /**
     * Without arguments, setParkingListItem shows "No items to display" until onParkingRetrieved
     * supplies data.
     */
    public static LiveParkingListFragment newInstance() {
        return new LiveParkingListFragment();
    }

    public static LiveParkingListFragment newInstance(final ArrayList<ParkingListItem> parkings) {
        LiveParkingListFragment fragment = new LiveParkingListFragment();
        Bundle args = new Bundle();
        // The items must be Parcelable, because they are stored with putParcelableArrayList and
        // read back by setParkingListItem.
        args.putParcelableArrayList(KEY_VISIBLE_ITEMS, parkings);
        fragment.setArguments(args);
        return fragment;
    }
}
