/*
 * Opens YouTubePlayerActivityV2 for a video URL passed as an intent extra.
 */
package com.jalrazo.android.aaamapsv2.utilsv2;

import android.content.Context;
import android.content.Intent;

import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.youtubeplayerv2.YouTubePlayerActivityV2;

public class YouTubeUtilsV2 {
    public static void showVideo( Context context, String videUrl ) {
        Intent intent = new Intent(context, YouTubePlayerActivityV2.class);
        // The URL travels under the key "you_tube_url" and is passed without checks, so a null is
        // sent as it is.
        intent.putExtra("you_tube_url", videUrl);
        context.startActivity(intent);
    }
}
