package com.zendania.erstest.ers.ui.c;

import com.zendania.erstest.ers.webservice.model.History;

import java.io.Serializable;

/**
 * One service request of the history panel.
 */
public class HistoryItem implements Serializable {
    private final History history;

    public HistoryItem(History history) {
        this.history = history;
    }

    public History a() {
        return history;
    }

    /** The request's id. */
    public String b() {
        return history.getAssistRequestId();
    }

    @Override
    public String toString() {
        String when = history.getRequestDateTime() == null ? "" : history.getRequestDateTime() + "  ";
        return when + b() + "  " + history.getRequestStatus();
    }
}
