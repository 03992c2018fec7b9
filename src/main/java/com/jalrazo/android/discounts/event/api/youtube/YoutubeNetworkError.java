/*
 * NetworkError subtype that passes the description and the optional cause straight to the matching
 * parent constructors.
 */
package com.jalrazo.android.discounts.event.api.youtube;

import com.jalrazo.android.discounts.event.api.NetworkError;

public class YoutubeNetworkError extends NetworkError {

  public YoutubeNetworkError(String errorDescription) {
    super(errorDescription);
  }

  public YoutubeNetworkError(String errorDescription, Throwable throwable) {
    super(errorDescription, throwable);
  }
}
