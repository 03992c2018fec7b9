/*
 * An example stacked fragment with two buttons. One button pops this fragment off the back stack,
 * and the other pushes a new ChildFragment through the base class, so presses build up and unwind
 * a stack of these screens. The remove button's label shows the tag given at creation.
 */
package rso2.aaa.com.rso2app.fragmentmanager.examplecontrollers.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;

public class ChildFragment extends ContainedFragment {

    /**
     * Sets the tag before the fragment is added, so getFragTag returns it when the view is built.
     */
    public static ChildFragment newInstance(String fragTagName) {
        ChildFragment fragment = new ChildFragment();
        fragment.setFragTag(fragTagName);

        return fragment;
    }

    Button removeLastChildFragment;
    Button addChildFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // define the inflater view
        View rootView = inflater.inflate(R.layout.hostcontainer_fragment_child, container, false);

        removeLastChildFragment = (Button) rootView.findViewById(R.id.removeLastChildFragment);
        removeLastChildFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMeOffBackStack();
            }
        });

        addChildFragment = (Button) rootView.findViewById(R.id.addChildFragment);
        addChildFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // the name of the fragment class is used as its tag
                String focusTagName = getFragmentTagName(ChildFragment.class);

                // passing in the class that extends this ContainedFragment class
                // and pass in a String which will define the tag of the backstack
                ChildFragment fragment = ChildFragment.newInstance(focusTagName);
                // The same tag string is used for the new fragment and for its back-stack entry.
                addChildBackFragment(fragment, focusTagName);

            }
        });

        // For example, a fragment created with tag T shows "Remove (T)".
        removeLastChildFragment.setText("Remove (" + this.getFragTag() + ")");
        return rootView;
    }

}
