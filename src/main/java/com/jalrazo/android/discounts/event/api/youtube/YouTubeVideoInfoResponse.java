/*
 * Mutable event wrapping a video info result; the wrapper passed to the constructor can be
 * replaced later through the setter.
 */
package com.jalrazo.android.discounts.event.api.youtube;

import com.jalrazo.android.discounts.model.youtube.YouTubeVideoInfoWrapper;

public class YouTubeVideoInfoResponse {
  private YouTubeVideoInfoWrapper youTubeVideoInfoWrapper;

  public YouTubeVideoInfoResponse(YouTubeVideoInfoWrapper youTubeVideoInfoWrapper) {
    this.youTubeVideoInfoWrapper = youTubeVideoInfoWrapper;
  }

  public YouTubeVideoInfoWrapper getYouTubeVideoInfoWrapper() {
    return youTubeVideoInfoWrapper;
  }

  public void setYouTubeVideoInfoWrapper(YouTubeVideoInfoWrapper youTubeVideoInfoWrapper) {
    this.youTubeVideoInfoWrapper = youTubeVideoInfoWrapper;
  }
}
