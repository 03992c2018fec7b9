/*
 * A card that shows one or more YouTube thumbnails in the card list and opens the player screen
 * when a thumbnail is tapped. Gson fills image, videoId and channelId from the JSON keys in the
 * annotations, while videoIdList is set only through its setter. getView picks a layout from those
 * fields, loads thumbnails with Picasso into the ViewHolder's views, and wires click listeners to
 * the sendToYoutubeActivity overloads. getViewType reports the YOUTUBE position in
 * CardAdapter.CardType, and setTestViewHolder lets a test supply the holder that getView draws
 * into.
 */
package com.jalrazo.android.discounts.model.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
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
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.model.adapter.CardAdapter;
import com.jalrazo.android.discounts.model.youtube.YouTubePlayerActivity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.inject.Inject;

public class VideoCard extends BaseCard implements Parcelable {
    /**
     * Assigned by VideoCard$$InjectAdapter.injectMembers when getView calls Injector.inject on
     * this card.
     */
    @Inject
    protected Bus mBus;

    /**
     * When non-null it takes precedence over videoId in getView, and its size picks one, two or
     * three thumbnails. It carries no Gson annotations, so it must come from setVideoIdList.
     */
    private ArrayList<String> videoIdList;

    @SerializedName("image_url")
    @Expose
    String image;

    @SerializedName("video_id")
    @Expose
    String videoId;

    /**
     * Only tested for emptiness in getView: a lone videoId is shown only while this is empty.
     */
    @SerializedName("channel")
    @Expose
    String channelId;

    @Override
    public String toString() {
        return "VideoCard{" +
            "image='" + image + "\'" +
            ", videoId='" + videoId + "\'" +
            '}';
    }

    /**
     * Compares the superclass state plus image and videoId; channelId and videoIdList do not
     * affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means an instance of a VideoCard subclass never equals a plain
        // VideoCard.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        VideoCard videoCard = (VideoCard)o;

        if (image != null ? !image.equals(videoCard.image) : videoCard.image != null)
            return false;
        return !(videoId != null ? !videoId.equals(videoCard.videoId) : videoCard.videoId != null);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal cards get equal hashes. A null
        // field adds 0, so a card with null image and null videoId hashes to 961 times
        // super.hashCode().
        int result = super.hashCode();
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (videoId != null ? videoId.hashCode() : 0);
        return result;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parentContainer) {
        // The context must be set before any getContext call below, and injection fills mBus
        // before the view is built.
        setContext(inflater.getContext());
        Injector.inject(this);
        // convertView is not used: each call inflates a fresh row and, unless a test holder is
        // set, binds a new holder to it.
        final View item = inflater.inflate(R.layout.card_video, parentContainer, false);
        final ViewHolder holder = getViewHolder(item);
        item.setTag(holder);

        holder.title.setText(getTitle());
        final float parentWidth = (float)parentContainer.getWidth();
        final int size = 20;
        final int margin = 10;
        final int pad = 5;
        // Space for the thumbnails is the parent width minus the 10 and 20 size margins. For
        // example, with a parent width of 720 where getDP(10) returns 20 and getDP(20) returns 40,
        // scrollWidth is 660, taskSize is 330 and thirdsSize is 220.
        final float scrollWidth = parentWidth - getDP(margin) - getDP(size);
        // Math.abs keeps the sizes positive when the parent has not been measured yet. A width of
        // 0 with the figures above gives a scrollWidth of -60 and a taskSize of 30.
        final int taskSize = (int)Math.ceil(Math.abs(scrollWidth / 2));
        final int thirdsSize = (int)Math.ceil(Math.abs(scrollWidth / 3));

        //scroller layout for 2 items
        final LinearLayout.LayoutParams llItemLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // In the two-item layout the first wrapper gets a right margin of margin dp, which
        // separates it from the second.
        llItemLayoutParams.setMargins(0, 0, getDP(margin), 0);

        //scroller layout for 3 items
        final LinearLayout.LayoutParams llThirdsLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // In the three-item layout the same params object goes to the first two wrappers, giving
        // each a right margin of pad dp.
        llThirdsLayoutParams.setMargins(0, 0, getDP(pad), 0);

        // A non-null list is used even when videoId is also set. An empty list matches none of the
        // size branches, so no thumbnail is loaded and no listener is attached.
        if (videoIdList != null) {
            final int vidSize = videoIdList.size();
            // A single entry hides the multi-image row and shows the icon wrapper with a 100 by 75
            // dp thumbnail instead.
            if (vidSize == 1) {
                holder.multipleVidWrapper.setVisibility(View.GONE);
                holder.videoWrapperIcon.setVisibility(View.VISIBLE);
                Picasso.with(getContext())
                    .load(makeYoutubeUrl(videoIdList.get(0)))
                    .resize(getDP(100), getDP(75))
                    .centerCrop()
                    .placeholder(getContext().getResources().getDrawable(R.drawable.video_placeholder))
                    .into(holder.vidIcon);


                Picasso.with(getContext());

                holder.vidIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendToYoutubeActivity(0);

                    }
                });

            }

            // Two entries fill vid1 and vid2 with square thumbnails of taskSize, center-cropped to
            // fit.
            if (vidSize == 2) {
                holder.videoWrapper1.setLayoutParams(llItemLayoutParams);

                Picasso.with(getContext()).load(makeYoutubeUrl(videoIdList.get(0))).resize(taskSize, taskSize)
                    .centerCrop()
                    .placeholder(getContext().getResources().getDrawable(R.drawable.video_placeholder))
                    .into(holder.vid1);

                Picasso.with(getContext()).load(makeYoutubeUrl(videoIdList.get(1))).resize(taskSize, taskSize)
                    .centerCrop()
                    .placeholder(getContext().getResources().getDrawable(R.drawable.video_placeholder))
                    .into(holder.vid2);

                holder.vid1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendToYoutubeActivity(0);
                    }
                });

                holder.vid2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendToYoutubeActivity(1);

                    }
                });
            }

            // Any list longer than two shows only indices 0 to 2, each as a square of thirdsSize.
            if (vidSize > 2) {
                holder.videoWrapper1.setLayoutParams(llThirdsLayoutParams);

                Picasso.with(getContext()).load(makeYoutubeUrl(videoIdList.get(0)))
                    .resize(thirdsSize, thirdsSize)
                    .centerCrop()
                    .placeholder(getContext().getResources().getDrawable(R.drawable.video_placeholder))
                    .into(holder.vid1);

                holder.videoWrapper2.setLayoutParams(llThirdsLayoutParams);

                Picasso.with(getContext()).load(makeYoutubeUrl(videoIdList.get(1)))
                    .resize(thirdsSize, thirdsSize)
                    .centerCrop()
                    .placeholder(getContext().getResources().getDrawable(R.drawable.video_placeholder))
                    .into(holder.vid2);

                Picasso.with(getContext()).load(makeYoutubeUrl(videoIdList.get(2)))
                    .resize(thirdsSize, thirdsSize)
                    .centerCrop()
                    .placeholder(getContext().getResources().getDrawable(R.drawable.video_placeholder))
                    .into(holder.vid3);

                // Each listener passes an index, and sendToYoutubeActivity(int) resolves it
                // against the list at tap time, not when the row was built.
                holder.vid1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendToYoutubeActivity(0);
                    }
                });

                holder.vid2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendToYoutubeActivity(1);
                    }
                });

                holder.vid3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendToYoutubeActivity(2);
                    }
                });
            }
        }
        else if (Strings.notEmpty(videoId) && Strings.isEmpty(channelId)) {


            holder.multipleVidWrapper.setVisibility(View.GONE);
            holder.videoWrapperIcon.setVisibility(View.VISIBLE);

            Picasso.with(getContext())
                .load(makeYoutubeUrl(getVideoId()))
                .resize(getDP(100), getDP(75))
                .centerCrop()
                .placeholder(getContext().getResources().getDrawable(R.drawable.video_placeholder))
                .into(holder.vidIcon);

            Picasso.with(getContext());

            holder.vidIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getVideoId is read at tap time, so a later setVideoId changes which video
                    // opens.
                    sendToYoutubeActivity(getVideoId());
                }
            });

        }
        return item;
    }

    /**
     * Precondition: videoIdList is non-null and videoIndex is within its size. Otherwise get
     * throws before any activity starts.
     */
    public void sendToYoutubeActivity(int videoIndex) {
        Intent youtube = new Intent(getContext(), YouTubePlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("videoId", getVideoIdList().get(videoIndex));
        youtube.putExtras(extras);
        getContext().startActivity(youtube);
    }

    /**
     * Uses the same "videoId" extra key as the index overload, so the player receives the id the
     * same way on both paths.
     */
    public void sendToYoutubeActivity(String vid) {
        Intent youtube = new Intent(getContext(), YouTubePlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("videoId", vid);
        youtube.putExtras(extras);
        getContext().startActivity(youtube);
    }

    /**
     * MessageFormat puts the id into the {0} slot; for example, the id abc yields a URL ending in
     * /vi/abc/mqdefault.jpg.
     */
    public String makeYoutubeUrl(String id) {
        return MessageFormat.format("http://img.youtube.com/vi/{0}/mqdefault.jpg", id);
    }

    @Override
    public int getViewType() {
        // The value is the enum ordinal, so reordering CardAdapter.CardType changes the view type
        // reported here.
        return CardAdapter.CardType.YOUTUBE.ordinal();
    }

    public ArrayList<String> getVideoIdList() {
        return videoIdList;
    }

    public void setVideoIdList(ArrayList<String> videoIdList) {
        this.videoIdList = videoIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Holds the card's views. The constructor binds them through Views.inject, which throws if any
     * tagged id is missing from the layout.
     */
    static class ViewHolder {

        @InjectView(R.id.tv_title)
        TextView title;

        @InjectView(R.id.rl_multiple_image_wrapper)
        LinearLayout multipleVidWrapper;

        @InjectView(R.id.rl_video_wrapper1)
        RelativeLayout videoWrapper1;

        @InjectView(R.id.rl_video_wrapper2)
        RelativeLayout videoWrapper2;

        @InjectView(R.id.rl_video_wrapper3)
        RelativeLayout videoWrapper3;

        @InjectView(R.id.rl_video_wrapperIcon)
        RelativeLayout videoWrapperIcon;

        @InjectView(R.id.iv_vid1)
        ImageView vid1;

        @InjectView(R.id.iv_vid2)
        ImageView vid2;

        @InjectView(R.id.iv_vid3)
        ImageView vid3;

        @InjectView(R.id.iv_vidIcon)
        ImageView vidIcon;

        public ViewHolder(View view) {
            Views.inject(this, view);
        }
    }

    /**
     * When non-null, getViewHolder returns this instead of binding the inflated view, so getView
     * draws into the test's holder.
     */
    private ViewHolder testViewHolder = null;

    void setTestViewHolder(final ViewHolder holder) {
        testViewHolder = holder;
    }

    private ViewHolder getViewHolder(final View view) {
        return (testViewHolder == null ? new ViewHolder(view) : testViewHolder);
    }
}
