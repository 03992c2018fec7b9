package com.norvavo.android.config;

import android.content.Context;

import com.norvavo.android.config.key.ApplicationKey;
import com.norvavo.android.config.key.ApplicationKeyV1;

/**
 * Settings the SDK starts with: the API key, the feedback server and the options that the key's
 * profile turns on.
 */
public class Configuration {
  public static final String DEFAULT_SERVER_URL = "https://sdk.vendor.example";

  public String apiKey;
  public String serverURL = DEFAULT_SERVER_URL;
  public boolean betaEnabled;
  public boolean withUTest;
  public String defaultUser;

  Configuration() {
  }

  /**
   * Valid when the API key passes its check; a valid key then applies its profile's options.
   */
  public boolean isValid() {
    ApplicationKey key = new ApplicationKeyV1(this);
    boolean valid = key.isValid();
    if (valid) {
      key.apply();
    }
    return valid;
  }

  public static class Builder {
    private final Configuration configuration = new Configuration();

    public Builder(Context context) {
    }

    public Builder withAPIKey(String apiKey) {
      configuration.apiKey = apiKey;
      return this;
    }

    public Configuration build() {
      return configuration;
    }
  }
}
