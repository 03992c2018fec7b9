package com.norvavo.android.model;

/**
 * A row of the SESSIONS table.
 */
public class SessionModel extends BaseModel {
  long rowId;
  String key;
  long testCycleId;
  String testCycleName;
  String initialCondition;
  boolean hasIssue;

  public SessionModel() {
  }

  public SessionModel(long rowId, String key, long testCycleId, String testCycleName,
                      String initialCondition, boolean hasIssue) {
    this.rowId = rowId;
    this.key = key;
    this.testCycleId = testCycleId;
    this.testCycleName = testCycleName;
    this.initialCondition = initialCondition;
    this.hasIssue = hasIssue;
  }

  @Override
  public Type getModelType() {
    return Type.SESSION;
  }

  public long getRowId() {
    return rowId;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setTestCycleId(long testCycleId) {
    this.testCycleId = testCycleId;
  }

  public String getInitialCondition() {
    return initialCondition;
  }

  public long getTestCycleId() {
    return testCycleId;
  }

  public String getTestCycleName() {
    return testCycleName;
  }
}
