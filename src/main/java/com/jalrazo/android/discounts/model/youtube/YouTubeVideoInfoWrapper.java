package com.jalrazo.android.discounts.model.youtube;

import com.google.gson.annotations.Expose;

/**
 * The video feed's JSON-C reply for one video: {"data":{"uploader":..,"title":..}}.
 */
public class YouTubeVideoInfoWrapper {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        private String uploader;
        @Expose
        private String title;

        public String getUploader() {
            return uploader;
        }

        public String getTitle() {
            return title;
        }
    }
}
