package com.norvavo.android.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
  /**
   * Puts the value without throwing; a value JSON can't hold is left out.
   */
  public static void safePut(JSONObject jsonObject, String name, Object value) {
    try {
      jsonObject.put(name, value);
    } catch (JSONException e) {
      // NOOP, the value is left out
    }
  }
}
