/*
 * Shows the details of one car park, with a single "Cancel" action in the options menu.
 * newInstance puts the ParkingDetailItem in the fragment arguments, and onCreate reads it back, so
 * the item survives when the framework recreates the fragment. onCreateView inflates the layout
 * and finds the container, and onActivityCreated then has DetailViewControllerDelegate add all
 * detail views to it. That order matters because createViews needs mLayout and detailItem to be
 * set already. Attaching hides the host activity's fragment toolbar, and the host must be a
 * LiveParkingActivity.
 */
package com.zendania.android.liveparking.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendania.android.liveparking.LiveParkingActivity;
import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.controllers.DetailViewControllerDelegate;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;
import com.zendania.android.liveparking.views.LiveParkingButton;

public class LiveParkingDetailFragment extends Fragment {

    private static final String TAG = LiveParkingDetailFragment.class.getSimpleName();

    /**
     * Bundle key under which the Parcelable detail item is stored and read back.
     */
    private static final String ARG_DETAIL_ITEM = "detailItem";

    private OnFragmentInteractionListener mListener;
    private LinearLayout mLayout;

    private ParkingDetailItem detailItem;
    private View rootView;

    public static LiveParkingDetailFragment newInstance(final ParkingDetailItem detailItem) {

        Log.v(TAG, detailItem.toString());

        LiveParkingDetailFragment fragment = new LiveParkingDetailFragment();
        Bundle args = new Bundle();
        // The item must be Parcelable, because the arguments Bundle stores it with putParcelable.
        args.putParcelable(ARG_DETAIL_ITEM, detailItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            detailItem = getArguments().getParcelable(ARG_DETAIL_ITEM);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Turns on the options menu so onCreateOptionsMenu runs and replaces the toolbar actions.
        setHasOptionsMenu(true);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.lp_parking_detail_fragment, container,
                false);

        mLayout = (LinearLayout) rootView.findViewById(R.id.lp_detail_container);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        createViews();
    }

    private void createViews() {
        setHasOptionsMenu(true);
        // Builds the views from the current item. If the arguments were missing, detailItem is
        // still null here.
        DetailViewControllerDelegate detailViewControllerDelegate = new DetailViewControllerDelegate(getContext(), detailItem);
        detailViewControllerDelegate.addAllViewsToParent(mLayout);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first removes any items added by the activity or other fragments, so only the
        // single Cancel item is shown.
        menu.clear();
        inflater.inflate(R.menu.lp_single_textview_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.lp_single_textview_menu_item);
        // The menu item shows a custom button instead of a plain title.
        menuItem.setActionView(getMenuItemButton());
    }

    private LiveParkingButton getMenuItemButton() {

        LiveParkingButton button = new LiveParkingButton(getContext());
        // Turns 18dp into pixels for the right padding. For example, at density 2.0 it gives 36px,
        // which is cast down to an int.
        final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getActivity().getResources().getDisplayMetrics());
        button.setPadding(0, 0, (int) px, 0);
        button.setBackgroundColor(getContext().getResources().getColor(R.color.lp_color_transparent));
        button.setText("Cancel");
        button.setTextSize(15.2f);
        button.setTextColor(getContext().getResources().getColor(R.color.lp_white));
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Cancel works like the system back key, so leaving the screen uses the activity's
                // normal back handling.
                getActivity().onBackPressed();
            }
        });

        return button;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((LiveParkingActivity) context).getFragmentToolbar().setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
