/*
 * Event carrying the result of a channel video request in one of two forms: a list of video ids or
 * a channel wrapper.
 */
package com.jalrazo.android.discounts.event.api.youtube;

import com.jalrazo.android.discounts.model.youtube.YouTubeChannelWrapper;

import java.util.ArrayList;

public class ChannelVideosResponseEvent {
  private ArrayList<String> videoIdList;
  private YouTubeChannelWrapper youTubeChannelWrapper;

  /**
   * Each constructor sets only one of the two fields, so the other getter returns null for that
   * instance.
   */
  public ChannelVideosResponseEvent(ArrayList<String> videoId) {
    videoIdList = videoId;
  }

  public ChannelVideosResponseEvent(YouTubeChannelWrapper youTubeChannelWrapper) {
    this.youTubeChannelWrapper = youTubeChannelWrapper;
  }

  public ArrayList<String> getVideoIdList() {
    return videoIdList;
  }

  public YouTubeChannelWrapper getYouTubeChannelWrapper() {
    return youTubeChannelWrapper;
  }
}
