package com.norvavo.android.config.key;

import com.norvavo.android.config.Configuration;

import java.util.zip.Adler32;

/**
 * An API key of the configuration: checks it and applies what it turns on.
 */
public abstract class ApplicationKey {
  protected final Configuration configuration;

  public ApplicationKey(Configuration configuration) {
    this.configuration = configuration;
  }

  public abstract boolean isValid();

  public abstract void apply();

  /**
   * Adler-32 of the text, as lower-case hex.
   */
  protected String checksumAdler32(String text) {
    Adler32 adler32 = new Adler32();
    adler32.update(text.getBytes());
    return Long.toHexString(adler32.getValue());
  }
}
