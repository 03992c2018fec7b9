package com.norvavo.android.config.key;

public enum ProfileId {
  UNKNOWN, BETA;

  public static ProfileId fromString(String value) {
    for (ProfileId id : values()) {
      if (id != UNKNOWN && id.name().equalsIgnoreCase(value)) {
        return id;
      }
    }
    return UNKNOWN;
  }
}
