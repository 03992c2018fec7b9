/*
 * Shows one deal image loaded with Picasso from `mediaUrl`, plus at most one badge for the deal's
 * flags. `newInstance` sets the URL and the deal, and `initViews` reads both when the view is
 * built. A null deal shows the image and leaves the badges as the layout defines them.
 */
package com.quararo.acgdeals.screens.pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.util.LogUtil;
import com.quararo.api.fragments.ScreenFragment;
import com.squareup.picasso.Picasso;

public class PhotoPage extends ScreenFragment {

    private static final String TAG = "PhotoPage";
    private String mediaUrl;
    private DealDetails deal;

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_photo_page;
    }

    @Override
    protected int getFragmentContainerId() {
        // Returns 0 as the container id, where `Thumbs` returns a value it was given.
        return 0;
    }

    @Override
    protected void initViews(View rootView) {
        ImageView picture = (ImageView) rootView.findViewById(R.id.picture);
        // If the layout has no picture view, loading is skipped and the flag handling still runs.
        if (picture != null) {
            try {
                // The placeholder shows until the load finishes, and `fit().centerCrop()` scales
                // the image to fill the view's bounds.
                Picasso.with(getActivity()).load(mediaUrl)
                        .placeholder(R.mipmap.slider_img).fit().centerCrop().into(picture);
            } catch (Exception ex) {
                // If building or starting the request throws, the error is logged and the
                // placeholder is set directly.
                LogUtil.error(TAG, ex);
                picture.setImageResource(R.mipmap.slider_img);
            }
        }
        if (deal != null) {
            // All three badges are hidden first, so at most the one chosen below becomes visible.
            LinearLayout dealOfWeekFlag = (LinearLayout) rootView.findViewById(R.id.deal_of_week_flag);
            dealOfWeekFlag.setVisibility(View.GONE);
            LinearLayout featuredDealFlag = (LinearLayout) rootView.findViewById(R.id.featured_deal_flag);
            featuredDealFlag.setVisibility(View.GONE);
            LinearLayout recommendedFlag = (LinearLayout) rootView.findViewById(R.id.recommended_deal_flag);
            recommendedFlag.setVisibility(View.GONE);

            // Order of priority: deal of the week, then recommended, then featured. Example: a
            // deal with both the recommended and featured flags shows only the recommended badge.
            if (deal.dealOfWeekFlag) {
                dealOfWeekFlag.setVisibility(View.VISIBLE);
            } else if (deal.recommendedFlag) {
                recommendedFlag.setVisibility(View.VISIBLE);
            } else if (deal.featuredFlag) {
                featuredDealFlag.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setDeal(DealDetails deal) {
        this.deal = deal;
    }

    public static PhotoPage newInstance(DealDetails deal, String mediaUrl) {
        PhotoPage photoPage = new PhotoPage();
        photoPage.setMediaUrl(mediaUrl);
        photoPage.setDeal(deal);
        return photoPage;
    }
}
