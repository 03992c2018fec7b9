/*
 * Sets up a map toolbar when the view is created. A custom left text button labelled with the list
 * string is added to the toolbar, the main menu is inflated, and its search item gets a font-icon
 * drawable. Click listeners are attached to the left button and to the navigation icon.
 */
package com.jalrazo.android.aaamaps.hostcontainer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.android.aaamapsv2.R;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;

public class MapToolbarFragment extends ContainedFragment {

    Toolbar map_action_bar_toolbar;

    public MapToolbarFragment() {}

    public static MapToolbarFragment newInstance(String fragTag) {
        MapToolbarFragment toolbarFragment = new MapToolbarFragment();
        toolbarFragment.setFragTag(fragTag);
        return toolbarFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hostcontainer_map_fragment_toolbar, container, false);

        map_action_bar_toolbar = (Toolbar) view.findViewById(R.id.mapActionBarToolbar);
        // Must follow the toolbar lookup, since setupToolBar uses map_action_bar_toolbar.
        setupToolBar();

        return view;
    }

    public void setupToolBar() {

        // The system inflater is fetched through getContext, which is non-null here because the
        // call comes from onCreateView.
        LayoutInflater myInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (myInflater != null) {
            // Inflated with a null parent, so the layout's own root layout parameters are dropped
            // and addView supplies defaults.
            final View leftBarButton = myInflater.inflate(R.layout.actionbar_left_text_button, null);
            map_action_bar_toolbar.addView(leftBarButton);
            // Looked up through the toolbar rather than through leftBarButton, so it finds the
            // first view with that id in the toolbar. Calling setupToolBar twice would add a
            // second button while relabelling only the first.
            final TextView leftTextButton = (TextView) map_action_bar_toolbar.findViewById(R.id.leftTextButton);
            leftTextButton.setText(R.string.list);

            leftTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            map_action_bar_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            map_action_bar_toolbar.inflateMenu(R.menu.main_menu);
            // The search icon becomes an Iconify font glyph tinted with icon_blue and sized for an
            // action bar, replacing any icon set in the menu resource.
            map_action_bar_toolbar.getMenu().findItem(R.id.action_search)
                    .setIcon(new IconDrawable(getActivity(), Iconify.IconValue.fa_search).colorRes(R.color.icon_blue).actionBarSize());
        }
    }
}
