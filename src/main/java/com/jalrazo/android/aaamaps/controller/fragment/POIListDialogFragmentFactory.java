/*
 * Creates the list fragment subclass chosen by a type string, then fills in its tag and its
 * toolbar and bottom-menu arguments.
 */
package com.jalrazo.android.aaamaps.controller.fragment;

import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesListFragment;
import com.jalrazo.android.aaamaps.controller.fragment.placeslist.PlacesListFragment;

public class POIListDialogFragmentFactory
{
    public static final String MY_PLACES_LIST_FRAGMENT_TAG = "myplaces_frag";
    public static final String PLACES_LIST_FRAGMENT_TAG = "placeslist_frag";

    /**
     * The type must equal one of the two tags; any other value, including null, returns null
     * before any argument is set. "placeslist_frag" also gets the left button text and a hidden
     * nav icon, while "myplaces_frag" gets neither.
     */
    public static POIListDialogFragment newInstance(String fragmentTag, String type, String leftButtonText, String title, boolean showBottomMenu)
    {
        POIListDialogFragment fragment = null;
        if (PLACES_LIST_FRAGMENT_TAG.equals(type))
        {
            fragment = PlacesListFragment.newInstance();
        }
        else if (MY_PLACES_LIST_FRAGMENT_TAG.equals(type))
        {
            fragment = MyPlacesListFragment.newInstance();
        }
        else
        {
            return null;
        }

        fragment.setFragTag(fragmentTag);
        fragment.putArg("show_toolbar", Boolean.valueOf(true));
        fragment.putArg("title", title);
        if (POIListDialogFragmentFactory.PLACES_LIST_FRAGMENT_TAG.equals(type))
        {
            fragment.putArg("left_button_text", leftButtonText);
            fragment.putArg("show_nav_icon", Boolean.valueOf(false));
        }
        fragment.putArg("show_bottom_menu_bar", Boolean.valueOf(showBottomMenu));

        return fragment;
    }
}
