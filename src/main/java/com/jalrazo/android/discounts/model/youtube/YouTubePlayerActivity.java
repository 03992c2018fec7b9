package com.jalrazo.android.discounts.model.youtube;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalrazo.android.discounts.core.Constants;

/**
 * Plays the video named by the "videoId" extra: hands it to the platform's video player
 * (Constants.Intents YOUTUBE_INTENT + YOUTUBE_URI), or to the browser when there is none, and
 * closes.
 */
public class YouTubePlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoId = getIntent().getStringExtra("videoId");
        if (videoId != null) {
            try {
                startActivity(new Intent(Constants.Intents.YOUTUBE_INTENT,
                        Uri.parse(Constants.Intents.YOUTUBE_URI + videoId)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Constants.Intents.URLS.YOUTUBE_VIDEO_URL + videoId)));
            }
        }
        finish();
    }
}
