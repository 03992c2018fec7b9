/*
 * Shows a bottom navigation bar of five tappable items and reports taps to the hosting activity
 * through a DialogFragmentListener obtained in onAttach. onCreate reads the position to highlight
 * from the fragment arguments, and onCreateView applies it by swapping the matching item's icon
 * and colouring its label. Four items each send a fixed position constant and log a tagging event.
 * The fifth opens a list dialog whose three entries send further positions. Every tap is ignored
 * while the listener is null, and onPause dismisses the list dialog if it is still open.
 */
package com.jalrazo.android.aaamaps.hostcontainer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.DialogFragmentListener;
import com.jalrazo.android.aaamaps.tagging.TTPTagHelper;
import com.jalrazo.android.aaamapsv2.R;
import com.afollestad.materialdialogs.MaterialDialog;

public class BottomMenuFragment extends ContainedFragment {

    /**
     * Argument key under which newInstance stores the position that should appear highlighted.
     */
    public static final String ARG_SELECTED_MENU_ITEM = "selectedMenuItem";

    /**
     * Sentinel meaning no item is highlighted; selectMenuItem has no case for it.
     */
    public static final int NO_POSITION = -1;

    /**
     * Positions passed to the listener. Only MAP, DIRECTIONS, TRAVELGUIDES and DRIVETRIPS have a
     * bar item that can be highlighted. HOME, MYPLACES and MYTRIPS are sent from the more dialog,
     * and PLACESLIST and MORE are never sent from this class.
     */
    public static final int HOME_POSITION = 1;
    public static final int MAP_POSITION = 2;
    public static final int PLACESLIST_POSITION = 3;
    public static final int DIRECTIONS_POSITION = 4;
    public static final int DRIVETRIPS_POSITION = 5;
    public static final int TRAVELGUIDES_POSITION = 6;
    public static final int MYPLACES_POSITION = 7;
    public static final int MYTRIPS_POSITION = 8;
    public static final int MORE_POSITION = 9;

    /**
     * Position to highlight; onCreate sets it before onCreateView reads it in selectMenuItem.
     */
    int selectedMenuItem = NO_POSITION;

    /**
     * Bar items in layout order: item0 sends MAP_POSITION, item1 DIRECTIONS_POSITION, item2
     * TRAVELGUIDES_POSITION, item3 DRIVETRIPS_POSITION, and item4 opens the more dialog.
     */
    LinearLayout item0;
    LinearLayout item1;
    LinearLayout item2;
    LinearLayout item3;
    LinearLayout item4;

    /**
     * The hosting activity, cast in onAttach; it stays null when the activity does not implement
     * the interface, which silences every item.
     */
    DialogFragmentListener dialogFragmentListener;

    /**
     * The last more dialog shown, kept so onPause can dismiss it.
     */
    MaterialDialog moreOptionsDialog;

    public BottomMenuFragment() {

    }

    /**
     * The int selectedMenuItem boxes to Integer, and Java picks putArg(String, Integer) over the
     * Serializable overload because it is more specific. The value is therefore stored with
     * putInt, so onCreate can read it back with getInt.
     */
    public static BottomMenuFragment newInstance(String fragTag, int selectedMenuItem) {
        BottomMenuFragment fragment = new BottomMenuFragment();
        // Set the fragment tag identifier
        fragment.setFragTag(fragTag);
        // Initialize the arguments after the fragment is created
        fragment.putArg(ARG_SELECTED_MENU_ITEM, selectedMenuItem);
        // Return the fragment
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If we have arguments passed in
        final Bundle args = getArguments();
        // ContainedFragment's constructor installs an empty bundle, so the else branch runs only
        // if the arguments were later set to null. When the bundle lacks the key, getInt returns
        // NO_POSITION and no item is highlighted.
        if (args != null) {
            // Copy over the selected menu item value
            selectedMenuItem = args.getInt(ARG_SELECTED_MENU_ITEM, NO_POSITION);
        }
        else
        {
            // Set the fragment to start on the map
            selectedMenuItem = MAP_POSITION;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Dismiss the "more" options dialog if it is still showing
        if (moreOptionsDialog != null && !moreOptionsDialog.isCancelled()) {
            moreOptionsDialog.dismiss();
        }

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The view is not attached to container here; the fragment manager adds the returned view
        // itself.
        final View view = inflater.inflate(R.layout.fragment_bottom_menu_bar, container, false);

        item0 = (LinearLayout) view.findViewById(R.id.item0);
        item0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Tagging runs only inside this check, so a tap with no listener neither navigates
                // nor logs; every item follows this pattern.
                if (dialogFragmentListener != null) {
                    dialogFragmentListener.onDialogFragmentMenuClicked(MAP_POSITION);
                    TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logPlacesMenuAction", null, false);
                }
            }
        });

        item1 = (LinearLayout) view.findViewById(R.id.item1);
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogFragmentListener != null)
                {
                    dialogFragmentListener.onDialogFragmentMenuClicked(DIRECTIONS_POSITION);
                    TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logDirectionsMenuAction", null, false);
                }
            }
        });

        item2 = (LinearLayout) view.findViewById(R.id.item2);
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogFragmentListener != null)
                {
                    dialogFragmentListener.onDialogFragmentMenuClicked(TRAVELGUIDES_POSITION);
                    TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logGuidesMenuAction", null, false);
                }

            }
        });

        item3 = (LinearLayout) view.findViewById(R.id.item3);
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogFragmentListener != null)
                {
                    dialogFragmentListener.onDialogFragmentMenuClicked(DRIVETRIPS_POSITION);
                    TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logDriveTripsMenuAction", null, false);
                }
            }
        });

        item4 = (LinearLayout) view.findViewById(R.id.item4);
        item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialogFragmentListener != null)
                {
                    // The dialog's entries come from the array resource, and the callback maps
                    // them by index, so reordering that array changes which position each entry
                    // sends.
                    moreOptionsDialog = new MaterialDialog.Builder(getActivity())
                            .title(R.string.bottom_menu_more)
                            .negativeText(R.string.close)
                            .items(R.array.bottom_menu_more_items)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                    // Indexes 0, 1 and 2 send MYPLACES_POSITION, MYTRIPS_POSITION
                                    // and HOME_POSITION; any further entry in the array falls
                                    // through and does nothing. The listener is checked again
                                    // because it is read when an entry is chosen, not when the
                                    // dialog opened.
                                    if (which == 0) // MyPlaces
                                    {
                                        if (dialogFragmentListener != null)
                                        {
                                            dialogFragmentListener.onDialogFragmentMenuClicked(MYPLACES_POSITION);
                                            TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logMyPlacesMenuAction", null, false);
                                        }
                                    }
                                    else if (which == 1) // SavedTrips
                                    {
                                        if (dialogFragmentListener != null)
                                        {
                                            dialogFragmentListener.onDialogFragmentMenuClicked(MYTRIPS_POSITION);
                                            TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logSavedTripsMenuAction", null, false);
                                        }
                                    }
                                    else if (which == 2) // Home
                                    {
                                        if (dialogFragmentListener != null)
                                        {
                                            dialogFragmentListener.onDialogFragmentMenuClicked(HOME_POSITION);
                                            TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logHomeMenuAction", null, false);
                                        }
                                    }
                                }
                            })
                            .show();

                    // The more tap is logged right after show, whether or not an entry is later
                    // chosen.
                    TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logMoreMenuAction", null, false);
                }
            }
        });

        // Must run after all five items are looked up, since selectMenuItem reads item0 to item3.
        selectMenuItem();

        return view;
    }

    /**
     * Highlights one item by swapping in its selected drawable and colouring its label blue. For
     * example, selectedMenuItem 4 (DIRECTIONS_POSITION) changes image1 and text1 inside item1. Any
     * other value, including NO_POSITION, HOME_POSITION and MORE_POSITION, leaves every item at
     * its layout default. It never removes a highlight, so it relies on a freshly inflated view.
     */
    private void selectMenuItem() {
        // Set the selected Image with the color blue in the TextView
        switch(selectedMenuItem) {
            case MAP_POSITION:
                final ImageView position0 = (ImageView) item0.findViewById(R.id.image0);
                position0.setImageResource(R.drawable.bottom_menu_places_selected);
                final TextView text0 = (TextView) item0.findViewById(R.id.text0);
                text0.setTextColor(ContextCompat.getColor(getActivity(), R.color.aaa_blue));
                break;
            case DIRECTIONS_POSITION:
                final ImageView position1 = (ImageView) item1.findViewById(R.id.image1);
                position1.setImageResource(R.drawable.bottom_menu_directions_selected);
                final TextView text1 = (TextView) item1.findViewById(R.id.text1);
                text1.setTextColor(ContextCompat.getColor(getActivity(), R.color.aaa_blue));
                break;
            case TRAVELGUIDES_POSITION:
                final ImageView position2 = (ImageView) item2.findViewById(R.id.image2);
                position2.setImageResource(R.drawable.bottom_menu_guides_selected);
                final TextView text2 = (TextView) item2.findViewById(R.id.text2);
                text2.setTextColor(ContextCompat.getColor(getActivity(), R.color.aaa_blue));
                break;
            case DRIVETRIPS_POSITION:
                final ImageView position3 = (ImageView) item3.findViewById(R.id.image3);
                position3.setImageResource(R.drawable.bottom_menu_drivetrips_selected);
                final TextView text3 = (TextView) item3.findViewById(R.id.text3);
                text3.setTextColor(ContextCompat.getColor(getActivity(), R.color.aaa_blue));
                break;
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A ClassCastException is printed and swallowed. The listener then stays null, so the
            // bar still shows but taps do nothing.
            dialogFragmentListener = (DialogFragmentListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
