package com.jalrazo.android.discounts.model.youtube;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The video feed's reply for a channel: {"data":{"items":[{"id":..,"title":..}]}}.
 */
public class YouTubeChannelWrapper {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        private List<YouTubeVideoInfoWrapper.Data> items = new ArrayList<>();

        public List<YouTubeVideoInfoWrapper.Data> getItems() {
            return items;
        }
    }
}
