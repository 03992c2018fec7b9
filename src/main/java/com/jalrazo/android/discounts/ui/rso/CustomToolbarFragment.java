package com.jalrazo.android.discounts.ui.rso;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.discounts.R;

import rso2.aaa.com.rso2app.controller.map.fragment.hosttoolbar.ContainedHostToolbarFragment;

/**
 * Description: This class is used to create a custom Toolbar with a navigation button that closes the application
 * and a menu item to call AAA
 */
public class CustomToolbarFragment extends ContainedHostToolbarFragment {

    /** Static creator method */
    public static CustomToolbarFragment newInstance(){
        // No arguments bundle is set, so the fragment needs nothing passed in.
        CustomToolbarFragment f = new CustomToolbarFragment();
        return f;
    }

    /** The toolbar shown by this fragment */
    Toolbar toolbar;

    /**
     * Inflates the toolbar and wires up its close button and call menu item.
     * @param inflater {@link LayoutInflater}
     * @param container {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     * @return {@link View}
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 1) Inflate the custom toolbar.
        // 2) Set the close listener on the navigation button.
        // 3) Add the call menu item and its listener.
        // 4) Return the inflated custom toolbar.
        View view = inflater.inflate(R.layout.hostcontainer_host_fragment_toolbar,container,false);
        // Kept in a field so the toolbar stays reachable after onCreateView returns.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle("Roadside Assistance");
        toolbar.setNavigationIcon(R.mipmap.close_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation button hands off to the inherited closeEntireApp, passing true.
                closeEntireApp(true);
            }
        });

        // The item is added in code rather than from a menu resource. Its reference is kept so the
        // listener can match it by identity.
        final MenuItem callAAAMenuItem = toolbar.getMenu().add(R.string.call_aaa_label);
        callAAAMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Identity comparison against the item added above; any other menu item is
                // ignored.
                if(callAAAMenuItem ==  menuItem){
                    callAAA();
                }
                // Returns false even after calling, so the click is reported as not consumed.
                return false;
            }
        });
        return view;
    }
}
