/*
 * Shows a card for one YouTube video: a thumbnail loaded from the video id, a subtitle filled from
 * video info fetched over HTTP, and a click that opens YouTubePlayerActivity. The id travels
 * through the arguments Bundle so onCreate can restore it. onActivityCreated runs after
 * onCreateView has injected the views; it builds the thumbnail url and starts
 * YouTubeVideoInfoTask, which parses the JSON with Gson and hands the result to setCardInfo on
 * success. subTitleText works as a shared flag: once set, its text is reused and no new request is
 * made.
 */
package com.jalrazo.android.discounts.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.event.api.youtube.YouTubeVideoInfoResponse;
import com.jalrazo.android.discounts.http.SimpleHttpRequest;
import com.jalrazo.android.discounts.model.card.VideoCard;
import com.jalrazo.android.discounts.model.youtube.YouTubePlayerActivity;
import com.jalrazo.android.discounts.model.youtube.YouTubeVideoInfoWrapper;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import icepick.Icepick;

public class YoutubeCardFragment extends Fragment implements View.OnClickListener {

    private static final String IMAGE_YOUTUBE = "image_youtube";
    private static final String VIDEO_ID = "video_id";
    /**
     * Set by newInstance, which also stores it in the arguments Bundle so onCreate can read it
     * back when the fragment is recreated.
     */
    String videoId;
    @InjectView(R.id.thumbnailImage)
    ImageView thumbnailImage;
    @InjectView(R.id.tv_title)
    TextView title;
    @InjectView(R.id.tv_subtitle)
    TextView subtitle;
    /**
     * setCardInfo fills both; subTitleText is shown in the subtitle view and, once non-null, stops
     * further fetches and updates.
     */
    private String titleText;
    private String subTitleText;


    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @param videoCard Card for constructor
     * @param videoId   Youtube video ID
     * @return A new instance of fragment YoutubeCardFragment.
     */
    public static YoutubeCardFragment newInstance(VideoCard videoCard, String videoId) {
        YoutubeCardFragment fragment = new YoutubeCardFragment();
        // Setting the field directly covers the first creation; the Bundle copy is what onCreate
        // reads after the system recreates the fragment.
        fragment.videoId = videoId;
        Bundle args = new Bundle();
        args.putParcelable(IMAGE_YOUTUBE, videoCard);
        args.putString(VIDEO_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Icepick.restoreInstanceState(this, savedInstanceState);
        // Inflate the layout for this fragment
        View youTubeFragment = inflater.inflate(R.layout.card_youtube_fragment, container, false);
        // Views.inject must run before the listener and setText calls below, since it assigns
        // thumbnailImage and subtitle; a missing view id throws IllegalStateException here.
        Views.inject(this, youTubeFragment);
        thumbnailImage.setOnClickListener(this);
        if (subTitleText != null) {
            subtitle.setText(subTitleText);
        }

        return youTubeFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For videoId abc the path becomes vi/abc/mqdefault.jpg on the image host; videoId was set
        // in onCreate, which runs before this method.
        String imageUrl = "http://img.youtube.com/vi/" + videoId + "/mqdefault.jpg";
        if(subTitleText == null) {
            new YouTubeVideoInfoTask(videoId).execute();
        }
        Picasso.with(getActivity())
                .load(imageUrl)
                .into(thumbnailImage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey(VIDEO_ID)) {
            videoId = args.getString(VIDEO_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    public void setCardInfo(YouTubeVideoInfoResponse response) {
        // Only the first response is applied: the uploader goes to titleText, and the video title
        // goes to subTitleText and the subtitle view.
        if (subTitleText == null) {
            titleText = response.getYouTubeVideoInfoWrapper().getData().getUploader();
            subTitleText = response.getYouTubeVideoInfoWrapper().getData().getTitle();
            subtitle.setText(subTitleText);
        }
    }

    /**
     * Run an http get request for the JSON payload describing the youtube data for a given video id
     */
    public class YouTubeVideoInfoTask extends SafeAsyncTask<YouTubeVideoInfoResponse> {
        private String videoId;

        public YouTubeVideoInfoTask(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public YouTubeVideoInfoResponse call() throws Exception {
            YouTubeVideoInfoResponse defaultResponse = null;

            // For videoId abc the request asks the feed for videos/abc with the v=2 and alt=jsonc
            // query parameters.
            String gdata = "http://gdata.youtube.com/feeds/api/videos/" + videoId + "?v=2&alt=jsonc";

            HttpRequest httpRequest = SimpleHttpRequest.getJson(gdata);
            // Any status other than 200 skips parsing and returns null.
            if (httpRequest.code() == 200) {
                String httpBody = httpRequest.body();
                // Only fields marked @Expose in the wrapper classes are filled; other JSON fields
                // are ignored.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                YouTubeVideoInfoWrapper wrapper = gson.fromJson(httpBody, YouTubeVideoInfoWrapper.class);
                return new YouTubeVideoInfoResponse(wrapper);
            }

            return defaultResponse;
        }

        @Override
        protected void onSuccess(YouTubeVideoInfoResponse response) throws Exception {
            setCardInfo(response);
        }

        @Override
        protected void onThrowable(Throwable t) throws RuntimeException {
            // Leaves failures to SafeAsyncTask's default handling; setCardInfo is not called, so
            // the subtitle stays as it was.
            super.onThrowable(t);
        }
    }
}
