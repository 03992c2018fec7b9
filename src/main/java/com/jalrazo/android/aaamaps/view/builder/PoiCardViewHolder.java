/*
 * Holds references to the views of a POI card, so builders and BusinessCardViewConfig hooks can
 * fill them without looking them up again. Every field is public and may be null, since a card
 * layout need not contain every view. setDefaultFont applies one typeface to each text field that
 * is present and skips the rest.
 */
package com.jalrazo.android.aaamaps.view.builder;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.view.CircularProgressView;

public class PoiCardViewHolder {

    public RelativeLayout parentCardLayout;

    public View optionalTopLayoutAreaPadding;  // The view on top of TopLayoutArea
    public RelativeLayout topLayoutArea;
    public ImageView leftTitleIcon;              // Top Left Title icon

    public ImageView leftSubTitleIcon;              // Top Left SUB Title icon
    public TextView txtDiscounts;

    public LinearLayout badgeContainer;

    public TextView txtTitle;
    public TextView txtSubTitle;
    public TextView txtSponsoredListing;
    public ImageView rightSubTitleIcon;
    public TextView txtDistance;

    public TextView ratingText;
    public ViewGroup overallRating;
    /**
     * A CircularProgressView, so its stroke width comes from layout XML rather than from this
     * holder.
     */
    public CircularProgressView overallRatingView;
    public TextView overallRatingValue;
    public ImageView imgDiamondRating;

    public TextView ratingCount;

    public TextView txtSavingsDetails;
    public ImageView leftSavingsDetailsIcon;

    public LinearLayout btnBar;

    /**
     * The bottom buttons are TextViews, so setDefaultFont also changes their font.
     */
    public TextView btnBottomLeft1;
    public TextView btnBottomLeft2;
    public TextView btnBottomBook;
    public TextView btnBookListItem;
    public TextView btnBottomMiddle;
    public TextView btnBottomRight;

    /**
     * Touches all fifteen TextView fields and nothing else; image views, layouts and the progress
     * ring are left alone. Missing views are skipped, so one holder class works for any card
     * layout.
     */
    public void setDefaultFont(Typeface defaultFont) {
        if (txtTitle != null) {
            txtTitle.setTypeface(defaultFont);
        }

        if (txtDistance != null) {
            txtDistance.setTypeface(defaultFont);
        }

        if (txtSubTitle != null) {
            txtSubTitle.setTypeface(defaultFont);
        }

        if (overallRatingValue != null) {
            overallRatingValue.setTypeface(defaultFont);
        }

        if (ratingCount != null) {
            ratingCount.setTypeface(defaultFont);
        }

        if (ratingText != null) {
            ratingText.setTypeface(defaultFont);
        }

        if (txtDiscounts != null) {
            txtDiscounts.setTypeface(defaultFont);
        }

        if (txtSavingsDetails != null) {
            txtSavingsDetails.setTypeface(defaultFont);
        }

        if (btnBottomLeft1 != null) {
            btnBottomLeft1.setTypeface(defaultFont);
        }

        if (btnBottomLeft2 != null) {
            btnBottomLeft2.setTypeface(defaultFont);
        }

        if (btnBottomBook != null) {
            btnBottomBook.setTypeface(defaultFont);
        }

        if (btnBookListItem != null) {
            btnBookListItem.setTypeface(defaultFont);
        }

        if (btnBottomMiddle != null) {
            btnBottomMiddle.setTypeface(defaultFont);
        }

        if (btnBottomRight != null) {
            btnBottomRight.setTypeface(defaultFont);
        }

        if (txtSponsoredListing != null) {
            txtSponsoredListing.setTypeface(defaultFont);
        }
    }
}
