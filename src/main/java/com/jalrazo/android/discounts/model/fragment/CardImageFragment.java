/*
 * Shows a horizontal row of card images, built in code rather than from a layout file. newInstance
 * stores the image list and the number of slots in the arguments Bundle, and onCreateView reads
 * them back and makes one equally weighted ImageView per image. Picasso loads each view from a
 * bundled drawable when the image's url string is a known alias, or from the url itself otherwise.
 * Each click goes to TileUtils with that image's action, and Icepick saves and restores state
 * around recreation.
 */
package com.jalrazo.android.discounts.model.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.model.card.item.CardImage;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.TileUtils;
import com.squareup.picasso.Picasso;

import icepick.Icepick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class CardImageFragment extends Fragment {

    private static final String IMAGE_EXTRA = "image_extra";
    private static final String IMAGES_TO_DISPLAY = "images_to_display";
    List<CardImage> mImages;
    int mNumberOfImagesToDisplay;

    // Image names that map to bundled drawables instead of urls
    private static HashMap<String, Integer> mImageAliases = new HashMap<>(4);

    static {
        // Lookups use the image url string as the key, so only an exact match of one of these
        // names selects a drawable.
        mImageAliases.put("battery-quote-card", R.drawable.battery_quote_card);
        mImageAliases.put("roadside-card", R.drawable.roadside_card);
        mImageAliases.put("maps-directions-card", R.drawable.map_discount_card);
        mImageAliases.put("member-card", R.drawable.member_card);
    }

    /**
     * images must be an ArrayList because it is cast for putParcelableArrayList;
     * numberOfImagesToDisplay becomes the row's weight sum.
     */
    public static CardImageFragment newInstance(List<CardImage> images, int numberOfImagesToDisplay) {
        CardImageFragment fragment = new CardImageFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(IMAGE_EXTRA, (ArrayList<CardImage>) images);
        args.putInt(IMAGES_TO_DISPLAY, numberOfImagesToDisplay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Icepick.restoreInstanceState(this, savedInstanceState);

        LinearLayout layout = null;

        Ln.d("Creating View");
        final Bundle arguments = this.getArguments();
        if ( arguments != null ) {
            mImages = arguments.getParcelableArrayList(IMAGE_EXTRA);
            mNumberOfImagesToDisplay = arguments.getInt(IMAGES_TO_DISPLAY);
        }
        // With no arguments or an empty list, layout stays null and onCreateView returns null, so
        // the fragment shows no view.
        if(mImages != null && mImages.size() != 0) {
            layout = new LinearLayout(inflater.getContext());
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Each image gets weight 1 against this sum: with 4 slots and 3 images, each image
            // takes a quarter of the width and the last quarter stays empty.
            layout.setWeightSum(mNumberOfImagesToDisplay);
            for (final CardImage image : mImages) {
                ImageView iv = new ImageView(inflater.getContext());
                // Width 0 with weight 1 lets LinearLayout split the width by weight rather than by
                // each image's own size.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1 );
                iv.setLayoutParams(lp);

                // If the image url is one of the aliases, use the bundled drawable
                if (mImageAliases.containsKey(image.getImageUrl()) ) {
                    Picasso.with(getActivity())
                            .load(mImageAliases.get(image.getImageUrl())) // and put the resource in
                            .fit().centerCrop() // fit to view
                            .into(iv);      // and set it.
                } else { // no match, try to load the url.
                    Picasso.with(getActivity())
                            .load(image.getImageUrl())
                            .fit().centerCrop()
                            .into(iv);
                }
                // The handler captures this loop's image, so each view triggers its own action
                // type and action.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TileUtils.handleClick(image.getActionType(), image.getAction(), inflater.getContext());
                    }
                });
                layout.addView(iv);
            }
        }
        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Ln.d("Saving State");
        Icepick.saveInstanceState(this, outState);
    }
}
