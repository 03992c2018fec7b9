package com.norvavo.android.util;

import java.util.UUID;

public class Strings {
  /**
   * The text, or "" for null.
   */
  public static String ensure(String text) {
    return text == null ? "" : text;
  }

  public static String randomString() {
    return UUID.randomUUID().toString();
  }
}
