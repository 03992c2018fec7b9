package rso2.aaa.com.rso2app.fragmentmanager.examplecontrollers.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;

/**
 * Root example fragment. It can only push children, having no remove button.
 */
public class MainFragment extends ContainedFragment {

    public static MainFragment newInstance(String fragTagName) {
        MainFragment fragment = new MainFragment();
        fragment.setFragTag(fragTagName);

        return fragment;
    }

    Button addChildFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // define the inflater view
        View rootView = inflater.inflate(R.layout.hostcontainer_fragment_main, container, false);

        addChildFragment = (Button) rootView.findViewById(R.id.addChildFragment);
        addChildFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // the name of the fragment class is used as its tag
                String focusTagName = getFragmentTagName(ChildFragment.class);

                // passing in the class that extends this ContainedFragment class
                // and pass in a String which will define the tag of the backstack
                ChildFragment fragment = ChildFragment.newInstance(focusTagName);
                // Pushed under the same class-based tag as the children push for themselves.
                addChildBackFragment(fragment, focusTagName);

            }
        });

        return rootView;
    }

}
