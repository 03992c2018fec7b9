package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.hosttoolbarv2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamapsv2.R;

/**
 * The host toolbar of the full-screen V2 map screens (drive trips, travel guides): its navigation
 * button closes the screen.
 */
public class HostToolbarFragmentV2 extends ContainedFragment {

    public HostToolbarFragmentV2() {
    }

    public static HostToolbarFragmentV2 newInstance(String fragTag) {
        HostToolbarFragmentV2 toolbarFragment = new HostToolbarFragmentV2();
        toolbarFragment.setFragTag(fragTag);
        return toolbarFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hostcontainer_host_fragment_toolbar, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.left_arrow2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        return view;
    }
}
