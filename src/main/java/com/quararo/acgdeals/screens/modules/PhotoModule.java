/*
 * Shows a deal's photos in a swipeable pager with a dot indicator under it. initViews hides the
 * module unless the entry point is FILTERED_LIST_VIEW. Through getChannels the module listens on
 * the "com.quararo.acgdeals:broadcast" action, and onMessageReceiver shows or hides it with an
 * animation depending on which extra key arrives. Hiding uses AnimationCallBack, which turns the
 * view GONE once the animation ends.
 */
package com.quararo.acgdeals.screens.modules;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.adapters.PhotoPageAdapter;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.api.callbacks.MessageReceiver;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.fragments.ScreenFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PhotoModule extends ScreenFragment implements MessageReceiver {
    private int containerId;
    private DealDetails dealDetails;
    private ViewPager slide;
    private CirclePageIndicator indicator;
    private EntryPoint entryPoint;
    private View rootView;

    public static ScreenFragment newInstance(DealDetails dealDetails, EntryPoint entryPoint, int containerId) {
        PhotoModule instance = new PhotoModule();
        instance.setDealDetails(dealDetails);
        instance.setContainerId(containerId);
        instance.setEntryPoint(entryPoint);
        return instance;
    }

    public static ScreenFragment newInstance(DealDetails dealDetails, EntryPoint entryPoint, int containerId, AuthenticationManager authenticationManager) {
        PhotoModule instance = new PhotoModule();
        instance.setDealDetails(dealDetails);
        instance.setContainerId(containerId);
        instance.setEntryPoint(entryPoint);
        instance.setAuthenticatorManager(authenticationManager);
        return instance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_photo;
    }

    @Override
    protected int getFragmentContainerId() {
        return containerId;
    }

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        slide = (ViewPager) rootView.findViewById(R.id.slide);
        // The adapter gets the child fragment manager, so the photo pages are nested inside this
        // fragment.
        PhotoPageAdapter adapter = new PhotoPageAdapter(dealDetails, getChildFragmentManager());
        slide.setAdapter(adapter);
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        // Indicator dots start on page 0 and follow the pager as it scrolls.
        indicator.setViewPager(slide, 0);
        indicator.setFillColor(getActivity().getResources().getColor(R.color.fillColor));
        indicator.setPageColor(getActivity().getResources().getColor(R.color.pageColor));
        final float density = getResources().getDisplayMetrics().density;
        // The radius is 5 density-independent pixels converted to pixels; for example, a density
        // of 3.0 gives a 15-pixel radius.
        indicator.setRadius(5 * density);
        // Any other entry point, including null, starts with the module hidden until a show
        // message arrives.
        if (entryPoint != EntryPoint.FILTERED_LIST_VIEW) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setDealDetails(DealDetails dealDetails) {
        this.dealDetails = dealDetails;
    }

    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    @Override
    public void onMessageReceiver(Context context, Intent intent) {
        Bundle bundle = (intent != null) ? intent.getExtras() : null;
        if (bundle != null && rootView != null) {
            if (bundle.containsKey("com.quararo.acgdeals:show")) {
                bundle.remove("com.quararo.acgdeals:show");
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.klt_scale_down);
                rootView.setAnimation(animation);
                rootView.setVisibility(View.VISIBLE);
            } else if (bundle.containsKey("com.quararo.acgdeals:hide")) {
                bundle.remove("com.quararo.acgdeals:hide");
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.klt_scale_up);
                animation.setAnimationListener(new AnimationCallBack(rootView, true));
                rootView.setAnimation(animation);
                // INVISIBLE keeps the view's space while the scale-up animation plays;
                // AnimationCallBack then sets GONE so the layout closes the gap.
                rootView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public List<IntentFilter> getChannels() {
        List<IntentFilter> intentFilters = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.quararo.acgdeals:broadcast");
        intentFilters.add(filter);
        return intentFilters;
    }

    /**
     * Applies a final visibility when an animation ends: GONE when isHide is true, VISIBLE
     * otherwise.
     */
    public class AnimationCallBack implements Animation.AnimationListener {
        private View rootView;
        private boolean isHide;

        public AnimationCallBack(View rootView, boolean isHide) {
            this.rootView = rootView;
            this.isHide = isHide;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (rootView != null) {
                rootView.setVisibility((isHide) ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
