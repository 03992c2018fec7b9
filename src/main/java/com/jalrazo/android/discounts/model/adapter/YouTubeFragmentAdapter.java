/*
 * Pager adapter that shows one YoutubeCardFragment per video id, and every page shares the same
 * VideoCard. The page count is the size of the id list as given.
 */
package com.jalrazo.android.discounts.model.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalrazo.android.discounts.model.card.VideoCard;
import com.jalrazo.android.discounts.model.fragment.YoutubeCardFragment;

import java.util.List;

public class YouTubeFragmentAdapter extends FragmentStatePagerAdapter {
    private VideoCard videoCard;
    private List<String> youTubeVideoIds;

    public YouTubeFragmentAdapter(FragmentManager fm, VideoCard videoCard, List<String> youTubeVideoIds) {
        super(fm);
        this.videoCard = videoCard;
        this.youTubeVideoIds = youTubeVideoIds;
    }

    @Override
    public int getCount() {
        // The list is used as given, so it must be non-null; an empty list yields zero pages.
        return youTubeVideoIds.size();
    }

    @Override
    public YoutubeCardFragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when it creates a page, so a page that comes
        // back is rebuilt from videoCard and its id.
        return YoutubeCardFragment.newInstance(videoCard, youTubeVideoIds.get(position));
    }
}
