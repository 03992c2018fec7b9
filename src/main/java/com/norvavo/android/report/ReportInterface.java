package com.norvavo.android.report;

public interface ReportInterface {
    void reportBug();

    void reportFeedback();
}
