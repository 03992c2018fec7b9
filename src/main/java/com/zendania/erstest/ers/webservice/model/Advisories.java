/*
 * Wraps a list of Advisory entries that Simple reads inline, with each item directly under the
 * parent element and no wrapper element.
 */
package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class Advisories implements Serializable {
    private static final long serialVersionUID = -2017290471384629351L;

    @ElementList(inline = true)
    private ArrayList<Advisory> advisories;

    /**
     * Creates and stores an empty list on the first call when none is set, so callers can add to
     * the returned list; setAdvisory(null) brings that back.
     */
    public ArrayList<Advisory> getAdvisory() {
        if (advisories == null) {
            advisories = new ArrayList<>();
        }
        return advisories;
    }

    public void setAdvisory(ArrayList<Advisory> advisories) {
        this.advisories = advisories;
    }
}
