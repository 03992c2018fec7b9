/*
 * Builds a demo toolbar with two always-visible actions: Add pushes a new ChildFragment onto the
 * parent container's back stack, and Clear asks the container to remove all child fragments. Both
 * go through the ContainedFragment helpers, so they do nothing until a parent callback is set.
 */
package com.jalrazo.android.aaamaps.hostcontainer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.aaamapsv2.R;

public class HostToolbarFragment extends ContainedFragment {

    Toolbar toolbar;

    public HostToolbarFragment() {}

    public static HostToolbarFragment newInstance(String fragTag) {
        HostToolbarFragment toolbarFragment = new HostToolbarFragment();
        toolbarFragment.setFragTag(fragTag);
        return toolbarFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hostcontainer_host_fragment_toolbar, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle("Host App Toolbar");
        // The items are created with titles only and no ids, so the listener below tells them
        // apart by comparing titles. Renaming one here requires the same change there.
        toolbar.getMenu().add("Add").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.getMenu().add("Clear").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if ("Add".equals(item.getTitle())) {
                    String fragmentTag = getFragmentTagName(ChildFragment.class);
                    ChildFragment childFragment = ChildFragment.newInstance(fragmentTag);
                    addChildBackFragment(childFragment, fragmentTag);
                }
                if ("Clear".equals(item.getTitle())) {
                    clearAllChildFragments();
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });

        return view;
    }

}
