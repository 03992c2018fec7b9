/*
 * Holds the optional, inline list of History records that Simple reads from XML.
 */
package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class AssistRequestHistoryList implements Serializable
{
    private static final long serialVersionUID = 1545119891554096765L;

    @ElementList(inline = true, required = false)
    protected List<History> assistRequestHistoryList;

    /**
     * Never returns null: a missing list is swapped for a new empty ArrayList that is stored, so
     * later calls and additions share that list until setAssistRequestHistoryList replaces it.
     */
    public List<History> getAssistRequestHistoryList()
    {
        if (assistRequestHistoryList == null) {
            assistRequestHistoryList = new ArrayList<>();
        }
        return this.assistRequestHistoryList;
    }

    public void setAssistRequestHistoryList(List<History> assistRequestHistoryList) {
        this.assistRequestHistoryList = assistRequestHistoryList;
    }
}
