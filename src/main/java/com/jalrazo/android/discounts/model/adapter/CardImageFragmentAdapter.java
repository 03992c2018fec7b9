package com.jalrazo.android.discounts.model.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalrazo.android.discounts.model.card.item.CardImage;
import com.jalrazo.android.discounts.model.fragment.CardImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Each pager page shows at most IMAGES_PER_PAGE images.
 */
public class CardImageFragmentAdapter extends FragmentStatePagerAdapter {

    List<List<CardImage>> mImageList;

    //--------------------------------------------------
    // A fragment will house the contents of 2 images
    //--------------------------------------------------
    private static final int IMAGES_PER_PAGE = 2;

    public CardImageFragmentAdapter(FragmentManager fm, List<CardImage> imagesList) {
        super(fm);

        mImageList = new ArrayList<>();
        // Null or empty input gives zero pages.
        if (imagesList!=null && imagesList.size() >0) {
            //--------------------------------------------------------------------------------------
            // Split the images into pages of IMAGES_PER_PAGE; the last page may hold fewer.
            // Each page gets its own new ArrayList<> copy rather than a view into imagesList.
            //--------------------------------------------------------------------------------------

            int totalNumberOfImages = imagesList.size();
            for (int i = 0; i < totalNumberOfImages; i += IMAGES_PER_PAGE) {
                // Example: 5 images give pages [0,2), [2,4) and [4,5), which is 3 pages. Math.min
                // keeps the last end at 5 so subList never goes past the size.
                mImageList.add(new ArrayList<>(imagesList.subList(i, Math.min(totalNumberOfImages, i + IMAGES_PER_PAGE))));
            }

        }

    }

    @Override
    public Fragment getItem(int position) {
        // Passes the page capacity, not this page's image count, which may be smaller on the last
        // page.
        return CardImageFragment.newInstance(mImageList.get(position), IMAGES_PER_PAGE);

    }

    @Override
    public int getCount() {

        return mImageList.size() ;
    }
}
