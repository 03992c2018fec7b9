/*
 * Acts as a stack page with two buttons: one pops this fragment off the parent container's back
 * stack, and the other pushes a new ChildFragment with a tag obtained from the parent container.
 * The remove button shows this fragment's own tag, so pages in the stack can be told apart.
 */
package com.jalrazo.android.aaamaps.hostcontainer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalrazo.android.aaamapsv2.R;

public class ChildFragment extends ContainedFragment{

    Button removeLastChildFragment;
    Button addChildFragment;
    public static ChildFragment newInstance(String fragTag) {
        ChildFragment childFragment = new ChildFragment();
        childFragment.setFragTag(fragTag);
        return childFragment;
    }

    public ChildFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hostcontainer_fragment_child, container, false);

        // Remove a fragment from the back stack and destroy
        removeLastChildFragment = (Button) view.findViewById(R.id.removeLastChildFragment);
        // The pop happens only when the callback, fragment manager, view and tag are all present;
        // otherwise the tap does nothing.
        removeLastChildFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popMeOffBackStack();
            }
        });

        // Creates a new child fragment and adds it to the back stack
        addChildFragment = (Button) view.findViewById(R.id.addChildFragment);
        addChildFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is null when no parent callback is set, and in that case
                // addChildBackFragment does nothing either.
                String fragmentTag = getFragmentTagName(ChildFragment.class);
                ChildFragment childFragment = ChildFragment.newInstance(fragmentTag);
                addChildBackFragment(childFragment, fragmentTag);
            }
        });

        // getFragTag is filled in onCreate, which runs before onCreateView, so the label shows the
        // tag that was passed to newInstance.
        removeLastChildFragment.setText("Remove (" + getFragTag() + ")");

        return view;
    }
}
