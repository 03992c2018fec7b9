package com.zendania.erstest.ers.ui.model;

import com.zendania.erstest.ers.ui.fragment.TrackerFragment;
import com.zendania.erstest.ers.util.ContextUtils;
import com.zendania.erstest.ers.webservice.model.History;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One service request of the history panel.
 */
public class HistoryItem implements Serializable {
    private final History history;

    public HistoryItem(History history) {
        this.history = history;
    }

    public History getHistory() {
        return history;
    }

    /** The request's id. */
    public String getAssistRequestId() {
        return history.getAssistRequestId();
    }

    /** The request's date and time (sent as "yyyy-MM-dd HH:mm"), its id and its status in words. */
    @Override
    public String toString() {
        String when = history.getRequestDateTime() == null ? "" : history.getRequestDateTime() + "  ";
        try {
            when = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(when)) + "  ";
        } catch (ParseException e) {
            // shown as sent
        }
        return when + getAssistRequestId() + "  " + TrackerFragment.statusText(ContextUtils.getContext(), history.getRequestStatus());
    }
}
