package com.norvavo.android.model;

import org.json.JSONObject;

/**
 * A record the SDK stores and sends. The weight counts toward the next upload: a session sends its
 * packet once the weights stored reach 50.
 */
public abstract class BaseModel {
  public enum Type {
    SESSION, ATTACHMENT, LOG, CONDITION, CRASH, FEEDBACK, BUG
  }

  public abstract Type getModelType();

  /** Logs and conditions weigh 1; issues (crash, feedback, problem) 50, so they go at once. */
  public int getWeight() {
    return 1;
  }

  /** The record as it is stored and sent in a packet. */
  public JSONObject toJson() {
    return new JSONObject();
  }

  /** Issues go to the ISSUES table and mark their session as one with issues. */
  public boolean isIssue() {
    return getWeight() >= 50;
  }
}
