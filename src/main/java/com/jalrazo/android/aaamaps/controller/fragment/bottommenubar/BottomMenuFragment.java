/*
 * Shows the app's bottom navigation bar: four tab slots and a More slot. Taps are reported to the
 * hosting BaseParentContainerActivity through onMenuClicked. The tab to highlight comes in as a
 * fragment argument and is read once in onCreate. onCreateView then binds the slots and, last of
 * all, marks that tab as selected. The More slot opens a list dialog with three further
 * destinations. onPause closes that dialog if it is still open. If the host is not a
 * BaseParentContainerActivity, onAttach leaves the activity reference unset and every tap is
 * ignored.
 */
package com.jalrazo.android.aaamaps.controller.fragment.bottommenubar;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.hostcontainer.activity.BaseParentContainerActivity;
import com.jalrazo.android.aaamaps.tagging.TTPTagHelper;
import com.jalrazo.android.aaamapsv2.R;
import com.afollestad.materialdialogs.MaterialDialog;

public class BottomMenuFragment extends Fragment {
    /**
     * Bundle key for the position to highlight; written by newInstance and read back in onCreate.
     */
    public static final String ARG_SELECTED_MENU_ITEM = "selectedMenuItem";
    /**
     * -1 means no highlighted tab. onCreate falls back to it when arguments exist but lack the
     * key.
     */
    public static final int NO_POSITION = -1;
    /**
     * These are identifiers passed to onMenuClicked and compared with selectedMenuItem, not slot
     * indexes. On screen, item0 to item3 carry 2, 4, 6 and 5, in that order.
     */
    public static final int HOME_POSITION = 1;
    public static final int MAP_POSITION = 2;
    public static final int DIRECTIONS_POSITION = 4;
    public static final int DRIVETRIPS_POSITION = 5;
    public static final int PLACESLIST_POSITION = 3;
    public static final int TRAVELGUIDES_POSITION = 6;
    public static final int MYPLACES_POSITION = 7;
    public static final int MYTRIPS_POSITION = 8;
    public static final int MORE_POSITION = 9;

    /**
     * Assigned in onAttach when the cast succeeds; every tap handler checks it and does nothing
     * while it is null.
     */
    BaseParentContainerActivity baseParentContainerActivity;
    /**
     * Bound in onCreateView. selectMenuItem looks up children of item0 to item3, so those must be
     * assigned before it runs.
     */
    LinearLayout item0;
    LinearLayout item1;
    LinearLayout item2;
    LinearLayout item3;
    LinearLayout item4;

    /**
     * The tab to highlight, and the one whose taps are dropped. This class sets it only in
     * onCreate, so it keeps the value from the arguments for the fragment's life.
     */
    int selectedMenuItem = NO_POSITION;
    /**
     * Kept so onPause can close it; each tap on item4 replaces it with a new dialog.
     */
    MaterialDialog moreOptionsDialog;

    public BottomMenuFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that passes the highlighted position as an argument, so the value lives in the
     * fragment's arguments rather than only in the field.
     */
    public static BottomMenuFragment newInstance(int selectedMenuItem) {
        Bundle args = new Bundle();
        args.putInt(ARG_SELECTED_MENU_ITEM, selectedMenuItem);


        BottomMenuFragment fragment = new BottomMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // If arguments exist but have no key, the result is NO_POSITION and no tab lights up. With
        // no arguments at all, as when only the empty constructor was used, the map tab is chosen.
        if (args != null) {
            selectedMenuItem = args.getInt(ARG_SELECTED_MENU_ITEM, NO_POSITION);
        } else {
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
        // Closes a More list that is still open when the fragment pauses, so it does not stay on
        // screen over a paused fragment.
        if (moreOptionsDialog != null && !moreOptionsDialog.isCancelled()) {
            moreOptionsDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bottom_menu_bar, container, false);

        item0 = (LinearLayout) view.findViewById(R.id.item0);
        item0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseParentContainerActivity != null) {
                    // A tap on the tab that is already selected is dropped: no navigation call and
                    // no log event. This slot reports MAP_POSITION but logs under the places event
                    // name.
                    if (selectedMenuItem != MAP_POSITION) {
                        baseParentContainerActivity.onMenuClicked(MAP_POSITION);
                        TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logPlacesMenuAction",null,false);

                    }
                }
            }
        });

        item1 = (LinearLayout) view.findViewById(R.id.item1);
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseParentContainerActivity != null) {
                    if (selectedMenuItem != DIRECTIONS_POSITION) {
                        baseParentContainerActivity.onMenuClicked(DIRECTIONS_POSITION);
                        TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logDirectionsMenuAction",null,false);
                    }
                }
            }
        });

        item2 = (LinearLayout) view.findViewById(R.id.item2);
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseParentContainerActivity != null) {
                    if (selectedMenuItem != TRAVELGUIDES_POSITION) {
                        baseParentContainerActivity.onMenuClicked(TRAVELGUIDES_POSITION);
                        TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logGuidesMenuAction",null,false);
                    }
                }
            }
        });

        item3 = (LinearLayout) view.findViewById(R.id.item3);
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseParentContainerActivity != null) {
                    if (selectedMenuItem != DRIVETRIPS_POSITION) {
                        baseParentContainerActivity.onMenuClicked(DRIVETRIPS_POSITION);
                        TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logDriveTripsMenuAction",null,false);
                    }
                }
            }
        });

        item4 = (LinearLayout) view.findViewById(R.id.item4);
        item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (baseParentContainerActivity != null) {
                    // Builds and shows a new list dialog on every tap. The picked index maps 0 to
                    // MYPLACES_POSITION, 1 to MYTRIPS_POSITION and 2 to HOME_POSITION. Each entry
                    // is skipped when it equals the current selection, and any other index does
                    // nothing.
                    moreOptionsDialog = new MaterialDialog.Builder(getActivity())
                            .title(R.string.bottom_menu_more)
                            .negativeText(R.string.close)
                            .items(R.array.bottom_menu_more_items)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    if (which == 0) {
                                        if (baseParentContainerActivity != null) {
                                            if (selectedMenuItem != MYPLACES_POSITION) {
                                                baseParentContainerActivity.onMenuClicked(MYPLACES_POSITION);
                                                TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logMyPlacesMenuAction",null,false);

                                            }
                                        }
                                    } else if (which == 1) {
                                        if (baseParentContainerActivity != null) {
                                            if (selectedMenuItem != MYTRIPS_POSITION) {
                                                baseParentContainerActivity.onMenuClicked(MYTRIPS_POSITION);
                                                TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logSavedTripsMenuAction",null,false);

                                            }
                                        }
                                    } else if (which == 2) {
                                        if (baseParentContainerActivity != null) {
                                            if (selectedMenuItem != HOME_POSITION) {
                                                baseParentContainerActivity.onMenuClicked(HOME_POSITION);
                                                TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logHomeMenuAction",null,false);
                                            }
                                        }
                                    }
                                }
                            }).show();
                    // Logged right after the dialog is shown, whether or not an entry is picked
                    // afterwards.
                    TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logMoreMenuAction",null,false);

                }
            }
        });


        // Runs after all slots are bound, because it searches inside item0 to item3 for their
        // image and text views.
        selectMenuItem();
        return view;
    }

    /**
     * Swaps the selected tab's icon for its highlighted drawable and tints its label blue. For
     * example, DIRECTIONS_POSITION (4) updates image1 and text1 inside item1. MORE_POSITION,
     * HOME_POSITION, MYPLACES_POSITION, MYTRIPS_POSITION and NO_POSITION match no changing case,
     * so every slot keeps its layout defaults.
     */
    private void selectMenuItem() {
        ImageView image;
        TextView text;

        switch (selectedMenuItem) {
            case MAP_POSITION:
                image = (ImageView) item0.findViewById(R.id.image0);
                image.setImageResource(R.drawable.bottom_menu_places_selected);
                text = (TextView) item0.findViewById(R.id.text0);
                text.setTextColor(ContextCompat.getColor(getActivity(), R.color.aaa_blue));
                break;
            case DIRECTIONS_POSITION:
                image = (ImageView) item1.findViewById(R.id.image1);
                image.setImageResource(R.drawable.bottom_menu_directions_selected2);
                text = (TextView) item1.findViewById(R.id.text1);
                text.setTextColor(ContextCompat.getColor(getActivity(), R.color.aaa_blue));
                break;
            case TRAVELGUIDES_POSITION:
                image = (ImageView) item2.findViewById(R.id.image2);
                image.setImageResource(R.drawable.bottom_menu_guides_selected);
                text = (TextView) item2.findViewById(R.id.text2);
                text.setTextColor(ContextCompat.getColor(getActivity(), R.color.aaa_blue));
                break;
            case DRIVETRIPS_POSITION:
                image = (ImageView) item3.findViewById(R.id.image3);
                image.setImageResource(R.drawable.bottom_menu_drivetrips_selected);
                text = (TextView) item3.findViewById(R.id.text3);
                text.setTextColor(ContextCompat.getColor(getActivity(), R.color.aaa_blue));
                break;
            case MORE_POSITION:
                break;
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the host is another activity type, the cast throws, the trace is printed and the
        // field is not assigned, which leaves all taps inert.
        try {
            baseParentContainerActivity = (BaseParentContainerActivity) activity;
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }

}
