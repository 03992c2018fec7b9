/*
 * Models a card holding a duration and a list of images, exposed to Gson under the names duration
 * and images, and renders it as a list row. getView reuses the ViewHolder stored in a recycled
 * view's tag, or inflates card_image and binds a new one. It then either shows one image at a
 * fixed size or lays out up to twelve images in up to four weighted rows. Image strings found in
 * the static alias table load bundled drawables, and any other value is loaded as a URL through
 * Picasso. Each image's click runs its action through TileUtils and sends the same selection
 * events to the analytics helpers on BaseApplication.
 */
package com.jalrazo.android.discounts.model.card;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.model.adapter.CardAdapter;
import com.jalrazo.android.discounts.model.card.item.CardImage;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.TileUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Domain object for an "image" card.
 */
public class ImageCard extends BaseCard {
    /**
     * Within this class duration only takes part in toString, equals and hashCode.
     */
    @Expose @SerializedName("duration") int duration;
    /**
     * May be null, in which case getView updates only the title. Its size picks the layout, and
     * only its first twelve entries are shown.
     */
    @Expose @SerializedName("images") List<CardImage> imageList;
    /**
     * When set, getViewHolder returns this instead of binding a new holder to the inflated view.
     */
    private ViewHolder testViewHolder = null;
    /**
     * When set, getImageView returns this same instance for every image of a multi-image card.
     */
    private ImageView testImageView = null;
    /**
     * Static, so every ImageCard shares it. Keys are matched exactly, case included, against an
     * image's URL string, and a match loads the bundled drawable instead of fetching over the
     * network.
     */
    private static Map<String, Integer> imageAliases = new HashMap<>();

    static {
        //these could be condensed to one if we simply set the url to the enum name, which seems more debuggable and understandable anyway
        imageAliases.put("battery-quote-card",       R.drawable.battery_quote_card);
        imageAliases.put("roadside-card",            R.drawable.roadside_card);
        imageAliases.put("maps-directions-card",     R.drawable.maps_and_discounts);
        imageAliases.put("member-card",              R.drawable.member_card);
    }

    public ImageCard() {
    }


    @Override
    public String toString() {
        return "ImageCard{" +"duration=" + duration +", imageList=" + imageList +'}';
    }

    @Override
    public boolean equals(Object o) {
        // Equal only for the same runtime class, equal BaseCard state per super.equals, the same
        // duration, and imageList values that are both null or equal by List.equals. The initial
        // true is overwritten on every path.
        boolean result = true;

        if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass()) {
            if (super.equals(o)) {
                ImageCard imageCard = (ImageCard) o;

                if (duration != imageCard.duration) {
                    result = false;
                } else {
                    if (imageList != null ? !imageList.equals(imageCard.imageList) : imageCard.imageList != null) {
                        result = false;
                    } else {
                        result = true;
                    }
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Starts from BaseCard's hash and folds in duration and then imageList with the usual
        // multiplier of 31, using the same fields equals compares.
        int result = super.hashCode();
        result = 31 * result + duration;
        result = 31 * result + (imageList != null ? imageList.hashCode() : 0);
        return result;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns the stored list rather than a copy, so changes made through it alter what getView
     * renders.
     */
    public List<CardImage> getImageList() {
        return imageList;
    }

    public void setImageList(List<CardImage> imageList) {
        this.imageList = imageList;
    }

    /**
     * Holds the nine views of the card_image layout, bound by Views.inject in the constructor. If
     * the layout lacks any of these ids, binding throws IllegalStateException.
     */
    static class ViewHolder {
        @InjectView(R.id.rl_layout      ) RelativeLayout layout;
        @InjectView(R.id.tv_title       ) TextView title;
        @InjectView(R.id.iv_icon        ) ImageView icon;
        @InjectView(R.id.ll_row1        ) LinearLayout row1;
        @InjectView(R.id.ll_row2        ) LinearLayout row2;
        @InjectView(R.id.ll_row3        ) LinearLayout row3;
        @InjectView(R.id.ll_row4        ) LinearLayout row4;
        @InjectView(R.id.ll_multiple_wrapper) LinearLayout multipleImageWrapper;
        @InjectView(R.id.tv_multiple_instruction) TextView multipleInstruction;
        public ViewHolder(View view) {
            Views.inject(this, view);
        }
    }

    @Override
    public int getViewType() {
        // Ordinal of CardType.IMAGE, so reordering that enum changes the value reported here.
        return CardAdapter.CardType.IMAGE.ordinal();
    }

    void setTestViewHolder(ViewHolder testViewHolder) {
        this.testViewHolder = testViewHolder;
    }

    private ViewHolder getViewHolder(View convertView) {
        return (testViewHolder == null ? new ViewHolder(convertView) : testViewHolder);
    }

    void setTestImageView(ImageView testImageView) {
        this.testImageView = testImageView;
    }

    private ImageView getImageView(Context theContext) {
        return (testImageView == null ? new ImageView(theContext) : testImageView);
    }


    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int listPosition;
        // Stores the inflater's context on the card; getContext below, including inside the click
        // listeners, reads it back.
        setContext(inflater.getContext());

        // A recycled view already carries its holder in its tag. Otherwise card_image is inflated
        // without attaching it to parent, and the new view is tagged so the next reuse finds the
        // holder.
        if (convertView != null) {
            holder = (ViewHolder)convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.card_image, parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        }

        // An empty title hides the text with INVISIBLE, which keeps its space in the layout. A
        // recycled view shows the text again once a title exists.
        if (Strings.isEmpty(this.title)) {
            holder.title.setVisibility(View.INVISIBLE);
        } else {
            holder.title.setText(this.title);
            holder.title.setVisibility(View.VISIBLE);
        }

        // All column sizes below come from the parent's width at the time of this call.
        float screenWidth = parent.getWidth();
        int paddingSize = getDP(30);
        int imageSpacing = getDP(5);
        // available width per image for two, three and four columns
        int twoColumns = (int)(screenWidth - (getDP(20) + paddingSize)) / 2;
        int threeColumns = (int)(screenWidth - (getDP(30) + paddingSize)) / 3;
        int fourColumns = (int)((screenWidth - (getDP(40) + paddingSize)) - .5f) / 4;
        // Fixed size for the single-image layout, used both as the icon's maximum size and as
        // Picasso's resize target.
        int singleCardHeight =  Math.abs(getDP(75));
        int singleCardWidth  =  Math.abs(getDP(100));

        if (imageList != null) {
            int numberOfImages = imageList.size();
            int images = 0;
            int imageSize = 0;
            // Exactly two images use two columns, any count divisible by three (3, 6, 9, 12) uses
            // three, and every other count uses four. For example, five images give a full row of
            // four and a second row of one. A single image also lands on four but takes the
            // single-image branch below.
            if (numberOfImages == 2) {
                images = 2;
                imageSize = twoColumns;
            } else if (numberOfImages % 3 == 0) {
                images = 3;
                imageSize = threeColumns;
            } else {
                images = 4;
                imageSize = fourColumns;
            }
            String screenTitle = "App " + getCategory().getSimpleName() + " Page";
            // The row number reported to analytics is the card's list index plus one, or 0 when
            // the card has no location.
            if (getLocation() != null) {
                listPosition = getLocation().getListIndex() + 1;
            } else {
                listPosition = 0;
            }
            // Single-image layout: hides the grid parts a recycled view may still show and loads
            // the one image into icon.
            if (numberOfImages == 1) {
                holder.multipleImageWrapper.setVisibility(View.GONE);
                holder.multipleInstruction.setVisibility(View.GONE);
                final CardImage cardImageFinal = imageList.get(0);
                holder.icon.setVisibility(View.VISIBLE);
                if (cardImageFinal.getImageUrl().equalsIgnoreCase("battery-quote-card")) {
                    String imageUrl = cardImageFinal.getImageUrl();
                    imageUrl = imageUrl.replace("&stylesheet=nativeAppCss", "");
                    cardImageFinal.setImageUrl(imageUrl);
                }
                // Any exception while sizing the icon or starting the Picasso request is printed
                // and logged. getView then carries on and returns the card without that image.
                try {
                    holder.icon.setMaxWidth(singleCardWidth);
                    holder.icon.setMaxHeight(singleCardHeight);
                    if (imageAliases.containsKey(cardImageFinal.getImageUrl())) {
                        Picasso.with(getContext()).load(imageAliases.get(cardImageFinal.getImageUrl())).resize(singleCardWidth, singleCardHeight)
                                .centerCrop().placeholder(R.drawable.image_card_placeholder).into(holder.icon);
                    } else {
                        String imageUrl = cardImageFinal.getImageUrl();
                        // URLs containing ww3 are rebuilt with the https scheme, keeping the rest
                        // of the URI as parsed.
                        if (imageUrl.contains("ww3")) {
                            imageUrl = Uri.parse(imageUrl).buildUpon().scheme("https").build().toString();
                        }
                        Picasso.with(getContext()).load(imageUrl).resize(singleCardWidth, singleCardHeight)
                                .centerCrop().placeholder(R.drawable.image_card_placeholder).into(holder.icon);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("ImageCard", "Picasso failed to load image");
                }
                // Copied into a final local so the anonymous listener can capture it.
                final int listIndex = listPosition;
                // The whole card layout is the click target. The listener reads imageList.get(0)
                // at click time, so replacing the list after binding changes which action runs.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TileUtils.handleClick(imageList.get(0).getActionType(), imageList.get(0).getAction(), getContext());

                        String screenTitle = getTitle();
                        Map<String, String> dictionary = new HashMap<String, String>();
                        dictionary.put("cardTitle", screenTitle);
                        dictionary
                        .put("row", String.format(Locale.US,"%d", listIndex));
                        dictionary
                        .put("column", String.format(Locale.US, "%d",1));

                        // The same dictionary goes to the WebTrends event. The card title is then
                        // sent to Google Analytics as a card selection on the home screen and as a
                        // screen view.
                        BaseApplication.getInstance()
                        .logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenCardSelected,
                                           dictionary,
                                           "ImageCard.java/getView");
                        BaseApplication.getInstance()
                        .logGoogleAnalyticsCardSelect(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME,
                                                      screenTitle);

                        BaseApplication.getInstance().logGoogleAnalyticsScreen(screenTitle);
                    }
                });
            } else {
                // Multi-image layout: all four rows start hidden, so rows left from an earlier,
                // larger binding of a recycled view stay gone. Only rows that receive images are
                // shown again.
                holder.multipleImageWrapper.setVisibility(View.VISIBLE);
                holder.multipleInstruction.setVisibility(View.VISIBLE);
                holder.row1.setVisibility(View.GONE);
                holder.row2.setVisibility(View.GONE);
                holder.row3.setVisibility(View.GONE);
                holder.row4.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
                // Index of the current row, 0 to 3, advanced each time a new row begins after the
                // first.
                int finder = 0;
                // One params object serves every image. Width 0 with weight 1 splits a row equally
                // by its weightSum, so a short last row keeps the same cell size; for example, one
                // image in a four-column row fills a quarter of the width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                LinearLayout theRow = null;
                for (int i = 0; i < numberOfImages; i++) {
                    // At most twelve images are shown. With four per row that is three rows and
                    // with three per row it is all four rows, so finder never passes 3 and theRow
                    // is always set.
                    if (i > 11) {
                        break;
                    }
                    final CardImage cardImage = imageList.get(i);
                    // A new row starts every images items. removeAllViews drops the ImageViews a
                    // recycled row held from its previous binding before the new ones are added.
                    if (i % images == 0) {
                        if (i != 0) {
                            finder++;
                        }
                        switch (finder) {
                            case 0:
                                theRow = holder.row1;
                                break;
                            case 1:
                                theRow = holder.row2;
                                break;
                            case 2:
                                theRow = holder.row3;
                                break;
                            case 3:
                                theRow = holder.row4;
                                break;
                        }
                        // weightSum equals the column count, which fixes each image's share of the
                        // row.
                        theRow.setWeightSum(images);
                        theRow.setVisibility(View.VISIBLE);
                        theRow.removeAllViews();
                    }
                    // A new ImageView is made for each image unless a test view is set. Padding of
                    // imageSpacing on every side makes the gap between neighbours.
                    ImageView iv = getImageView(getContext());
                    iv.setLayoutParams(params);
                    iv.setPadding(imageSpacing, imageSpacing, imageSpacing, imageSpacing);
                    theRow.addView(iv);
                    // Same alias lookup as the single-image case, but without the https rewrite,
                    // and each image is resized to a square of imageSize.
                    if (imageAliases.containsKey(cardImage.getImageUrl())) {
                        Picasso.with(getContext()).load(imageAliases.get(cardImage.getImageUrl())).resize(imageSize, imageSize)
                                .centerCrop().placeholder(R.drawable.image_card_placeholder).into(iv);
                    } else {
                        Picasso.with(getContext()).load(cardImage.getImageUrl()).resize(imageSize, imageSize)
                                .centerCrop().placeholder(R.drawable.image_card_placeholder).into(iv);
                    }
                    final int listIndex = listPosition;
                    // Each image gets its own listener bound to its own cardImage, so a tap runs
                    // that image's action. The analytics report the card's row and column 1
                    // whichever image was tapped.
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TileUtils.handleClick(cardImage.getActionType(), cardImage.getAction(), getContext());
                            String screenTitle = getTitle();
                            Map<String, String> dictionary = new HashMap<String, String>();
                            dictionary.put("cardTitle", screenTitle);
                            dictionary
                            .put("row", String.format(Locale.US, "%d", listIndex));
                            dictionary
                            .put("column", String.format(Locale.US, "%d", 1));

                            BaseApplication.getInstance()
                            .logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenCardSelected,
                                               dictionary,
                                               "ImageCard.java/getView");
                            BaseApplication.getInstance()
                            .logGoogleAnalyticsCardSelect(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME,
                                                          screenTitle);

                            BaseApplication.getInstance().logGoogleAnalyticsScreen(screenTitle);
                        }
                    });
                }
           }
        }
        // Returns the recycled or newly inflated view; when imageList is null, only the title has
        // been updated.
        return convertView;
    }

}
