/*
 * Shows a single onboarding page as a standalone contained fragment. It handles its layout the
 * same way as the pager page but closes itself instead of going through a callback. newInstance
 * sets the fragment tag and stores the layout id, the toolbar height and two flags through putArg,
 * and onCreate reads the same keys back from the arguments and loads the typeface. onCreateView
 * inflates the layout, sizes the spacer to the toolbar height, labels the button done or skip, and
 * wires the button, and on the last page the whole view, to popMeOffBackStack.
 */
package com.jalrazo.android.aaamapsv2.onboardingV2.singlepage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;

public class OnBoarding_SinglePageFragment extends ContainedFragment {

    private static final String RES_LAYOUT_ID = "RES_LAYOUT_ID";
    protected static final String PARENT_TOOLBAR_HEIGHT = "PARENT_TOOLBAR_HEIGHT";
    private static final String IS_LAST_PAGE = "IS_LAST_PAGE";
    private static final String FORCE_SKIP_DONE_RIGHT = "FORCE_SKIP_DONE_RIGHT";



    private int resLayoutId = -1;
    private int parentToolBarHeight;
    private boolean isLastPage;
    private boolean forceSkipDoneRight;


    private Typeface typeface;

    //Views
    private LinearLayout toolBarSpacer;
    private TextView txtMessage;
    private Button skipOnBoarding;


    /**
     * The framework recreates fragments through a public no-argument constructor, so all state
     * must come from the arguments.
     */
    public OnBoarding_SinglePageFragment() {
    }

    public static OnBoarding_SinglePageFragment newInstance(String fragTag, @NonNull int resLayoutId, int parentToolBarHeight, boolean isLastPage, boolean forceSkipDoneRight){
        OnBoarding_SinglePageFragment newFragment = new OnBoarding_SinglePageFragment();
        newFragment.setFragTag(fragTag);
        newFragment.putArg(RES_LAYOUT_ID, resLayoutId);
        newFragment.putArg(PARENT_TOOLBAR_HEIGHT, parentToolBarHeight);
        newFragment.putArg(IS_LAST_PAGE, isLastPage);
        newFragment.putArg(FORCE_SKIP_DONE_RIGHT, forceSkipDoneRight);

        return newFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave layout -1, height 0 and both flags false; getBoolean also
        // returns false for an absent key.
        if (getArguments() != null){
            resLayoutId = getArguments().getInt(RES_LAYOUT_ID, -1);
            parentToolBarHeight = getArguments().getInt(PARENT_TOOLBAR_HEIGHT, 0);
            isLastPage = getArguments().getBoolean(IS_LAST_PAGE);
            forceSkipDoneRight = getArguments().getBoolean(FORCE_SKIP_DONE_RIGHT);

        }


        typeface = TypeFaceHelperV2.getTypefaceOnBoarding(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This needs a real layout id whose layout holds toolBarSpacer, txtMessage and
        // skipOnBoarding, because the lookups below are used without null checks.
        View view = inflater.inflate(resLayoutId, container, false);

        toolBarSpacer = view.findViewById(R.id.toolBarSpacer);//spacer
        android.view.ViewGroup.LayoutParams layoutParams = toolBarSpacer.getLayoutParams();
        // The height is applied in pixels, so the caller must pass a toolbar height that is
        // already converted.
        layoutParams.height = parentToolBarHeight;
        toolBarSpacer.setLayoutParams(layoutParams);


        //these views should exist on all layout
        txtMessage = view.findViewById(R.id.txtMessage);
        txtMessage.setTypeface(typeface);

        skipOnBoarding = view.findViewById(R.id.skipOnBoarding);
        skipOnBoarding.setTypeface(typeface);

        if (isLastPage){
            skipOnBoarding.setText(R.string.done);
        } else {
            skipOnBoarding.setText(R.string.skip_it);
        }

        skipOnBoarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the pager page, the button closes this fragment directly on every page,
                // not only on the last one.
                popMeOffBackStack();
            }
        });



        //on the last page a tap anywhere closes the onboarding
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps elsewhere on earlier pages are ignored, although the listener makes the
                // root clickable.
                if (isLastPage){
                    popMeOffBackStack();
                }
            }
        });

        return view;
    }

    @Override
    public boolean useParentContainerDefaultAnimation() {
        return false;
    }

}
