/*
 * Shows onboarding pages in a swipeable pager with a page indicator, and leaves the pages
 * themselves to subclasses through getFragmentCount, getFragment and getFragmentTitle, which the
 * inner adapter forwards to. onCreate reads the parent toolbar height from the arguments,
 * onCreateView inflates the layout and sizes the indicator, and onViewCreated attaches the
 * adapter, so the page count must already be valid when the view is built. closeMe, which pages
 * call through OnBoardingCallback, pops this fragment off the back stack.
 */
package com.jalrazo.android.aaamapsv2.onboardingV2.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controlsv2.rd.PageIndicatorView;
import com.jalrazo.android.aaamapsv2.onboardingV2.OnBoardingCallback;

/**
 * Base class for showing a viewPager.
 * Child classes provide the fragments, their titles and the # of fragments
 */
public abstract class OnBoardingPagerFragment extends ContainedFragment implements OnBoardingCallback{

    protected static final String PARENT_TOOLBAR_HEIGHT = "PARENT_TOOLBAR_HEIGHT";


    protected AAAViewPager onBoardingPager;
    protected OnBoardingPagerAdapter onBoardingPagerAdapter;

    protected PageIndicatorView pageIndicatorView;

    protected int parentToolBarHeight;
    protected RelativeLayout parentRelativeLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate because they are read without a null check; a
        // missing key gives a height of 0.
        parentToolBarHeight = getArguments().getInt(PARENT_TOOLBAR_HEIGHT, 0);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentRelativeLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_onboarding_pager, container, false);


        onBoardingPager = parentRelativeLayout.findViewById(R.id.onBoardingPager);
        pageIndicatorView = parentRelativeLayout.findViewById(R.id.pageIndicatorView);
        // The indicator is sized here, before the adapter exists, so both rely on the same
        // getFragmentCount value.
        pageIndicatorView.setCount(getFragmentCount());

        return parentRelativeLayout;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager nests the page fragments under this fragment rather than
        // under its host.
        onBoardingPagerAdapter = new OnBoardingPagerAdapter(getChildFragmentManager());
        onBoardingPager.setAdapter(onBoardingPagerAdapter);
        // A limit equal to the page count keeps every page alive: with 4 pages, pages 1 to 3 are
        // all within the limit when page 0 is shown, so none is destroyed while swiping.
        onBoardingPager.setOffscreenPageLimit(getFragmentCount());
    }

    @Override
    public void closeMe() {
        popMeOffBackStack();
    }

    /////////////////////////////////////// ViewPager Adapter

    protected abstract int getFragmentCount();
    protected abstract Fragment getFragment(int position);
    protected abstract String getFragmentTitle(int position);


    /**
     * It is non-static so each callback can reach the subclass's abstract methods;
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position yet.
     */
    public class OnBoardingPagerAdapter extends FragmentPagerAdapter {
        public OnBoardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return getFragmentCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getFragmentTitle(position);
        }
    }

}
