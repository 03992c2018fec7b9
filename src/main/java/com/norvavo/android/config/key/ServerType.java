package com.norvavo.android.config.key;

public enum ServerType {
  UNKNOWN, SAAS, ON_PREMISE;

  public static ServerType fromString(String value) {
    for (ServerType type : values()) {
      if (type != UNKNOWN && type.name().equalsIgnoreCase(value)) {
        return type;
      }
    }
    return UNKNOWN;
  }
}
