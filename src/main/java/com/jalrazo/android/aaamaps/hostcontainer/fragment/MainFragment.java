/*
 * Shows a start page whose single button pushes a new ChildFragment, tagged by the parent
 * container, onto the container's back stack.
 */
package com.jalrazo.android.aaamaps.hostcontainer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalrazo.android.aaamapsv2.R;

public class MainFragment extends ContainedFragment {

    Button addChildFragment;

    public MainFragment() {}

    public static MainFragment newInstance(String fragTag) {
        MainFragment mainFragment = new MainFragment();
        mainFragment.setFragTag(fragTag);
        return mainFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hostcontainer_fragment_main, container, false);

        addChildFragment = (Button) view.findViewById(R.id.addChildFragment);
        addChildFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a parent callback the tag is null and the add request is dropped, so the
                // button does nothing.
                String fragmentTag = getFragmentTagName(ChildFragment.class);
                ChildFragment childFragment = ChildFragment.newInstance(fragmentTag);
                addChildBackFragment(childFragment, fragmentTag);
            }
        });

        return view;
    }
}
