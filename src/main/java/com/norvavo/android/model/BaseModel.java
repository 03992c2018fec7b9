package com.norvavo.android.model;

/**
 * A record the SDK stores and sends.
 */
public abstract class BaseModel {
  public enum Type {
    SESSION, ATTACHMENT
  }

  public abstract Type getModelType();
}
