/*
 * Pages through a deal's media, giving each page a PhotoPage built from the whole deal and one
 * entry's dealMedia value; a null deal gives zero pages.
 */
package com.quararo.acgdeals.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.models.DealMedia;
import com.quararo.acgdeals.screens.pages.PhotoPage;

import java.util.List;

public class PhotoPageAdapter extends FragmentStatePagerAdapter {
    private List<DealMedia> mediaList;
    private DealDetails deal;

    public PhotoPageAdapter(final DealDetails deal, final FragmentManager fragmentManager) {
        super(fragmentManager);

        this.deal = deal;
        this.mediaList = (deal != null) ? deal.dealMediaList : null;
    }

    @Override
    public Fragment getItem(int position) {
        PhotoPage photoPage = null;
        // A position past the end of the list returns null instead of throwing.
        if (position < mediaList.size()) {
            DealMedia dealMedia = mediaList.get(position);
            photoPage = PhotoPage.newInstance(deal, dealMedia.dealMedia);
        }
        return photoPage;
    }

    @Override
    public int getCount() {
        // A null media list, which also results from a null deal, counts as zero pages.
        return mediaList != null ? mediaList.size() : 0;
    }
}
