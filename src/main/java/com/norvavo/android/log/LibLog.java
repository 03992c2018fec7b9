package com.norvavo.android.log;

import android.util.Log;

/**
 * The SDK's own log lines, written to the Android log.
 */
public class LibLog {
  public static void v(String tag, String message) {
    Log.v(tag, message);
  }

  public static void d(String tag, String message) {
    Log.d(tag, message);
  }

  public static void i(String tag, String message) {
    Log.i(tag, message);
  }

  public static void w(String tag, String message) {
    Log.w(tag, message);
  }

  public static void e(String tag, String message) {
    Log.e(tag, message);
  }
}
