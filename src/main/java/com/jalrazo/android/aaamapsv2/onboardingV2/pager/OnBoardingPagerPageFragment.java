/*
 * Builds one onboarding page from a layout resource chosen by the caller. newInstance packs the
 * layout id, the toolbar height and two flags into the arguments, and onCreate reads them back and
 * loads the onboarding typeface. onCreateView inflates that layout, stretches its spacer to the
 * parent toolbar height, styles the message and button, and labels the button done on the last
 * page or skip otherwise. The button, and a tap anywhere on the last page, ask the callback given
 * to setOnBoardingCallback to close the onboarding; with no callback set, these taps do nothing.
 */
package com.jalrazo.android.aaamapsv2.onboardingV2.pager;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.onboardingV2.OnBoardingCallback;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;

// generic fragment that shows layout from id
public class OnBoardingPagerPageFragment extends Fragment {

    private static final String RES_LAYOUT_ID = "RES_LAYOUT_ID";
    protected static final String PARENT_TOOLBAR_HEIGHT = "PARENT_TOOLBAR_HEIGHT";
    private static final String IS_LAST_PAGE = "IS_LAST_PAGE";
    private static final String FORCE_SKIP_DONE_RIGHT = "FORCE_SKIP_DONE_RIGHT";


    /**
     * Stays -1 when no arguments are set, so onCreateView needs the arguments from newInstance to
     * get a real layout.
     */
    private int resLayoutId = -1;
    private int parentToolBarHeight;
    private boolean isLastPage;
    private boolean  forceSkipDoneRight;


    private Typeface typeface;

    //Views
    private LinearLayout toolBarSpacer;
    private TextView txtMessage;
    private Button skipOnBoarding;


    private OnBoardingCallback  onBoardingCallback;

    public static OnBoardingPagerPageFragment newInstance(@NonNull int resLayoutId, int parentToolBarHeight, boolean isLastPage, boolean forceSkipDoneRight){
        OnBoardingPagerPageFragment onBoardingPagerPageFragment = new OnBoardingPagerPageFragment();

        Bundle args = new Bundle();
        args.putInt(RES_LAYOUT_ID, resLayoutId);
        args.putInt(PARENT_TOOLBAR_HEIGHT, parentToolBarHeight);
        args.putBoolean(IS_LAST_PAGE, isLastPage);
        args.putBoolean(FORCE_SKIP_DONE_RIGHT, forceSkipDoneRight);
        onBoardingPagerPageFragment.setArguments(args);

        return onBoardingPagerPageFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its initial value: layout -1, height 0 and both
        // flags false.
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
        // The layout must contain toolBarSpacer, txtMessage and skipOnBoarding, because each
        // lookup below is used without a null check.
        View view = inflater.inflate(resLayoutId, container, false);

        toolBarSpacer = view.findViewById(R.id.toolBarSpacer);//spacer
        android.view.ViewGroup.LayoutParams layoutParams = toolBarSpacer.getLayoutParams();
        // LayoutParams height is in pixels, so the toolbar height passed in must be in pixels too;
        // a height of 0 collapses the spacer.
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
                // The callback is a plain field that is not kept in the arguments, so a page the
                // framework recreates has no callback until setOnBoardingCallback is called again.
                if (onBoardingCallback != null) {
                    onBoardingCallback.closeMe();
                }
            }
        });



        //on the last page a tap anywhere closes the onboarding
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On earlier pages the listener still makes the root clickable, but the tap is
                // ignored.
                if (isLastPage){
                    if (onBoardingCallback != null){
                        onBoardingCallback.closeMe();
                    }
                }
            }
        });

        return view;
    }

    public void setOnBoardingCallback(OnBoardingCallback onBoardingCallback) {
        this.onBoardingCallback = onBoardingCallback;
    }
}
