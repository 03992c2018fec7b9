/*
 * Wraps an optional, inline list of ApprovedRepairer entries, each mapped as an approvedRepairer
 * element, for Simple XML reading and writing.
 */
package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class ApprovedRepairers implements Serializable
{

    private static final long serialVersionUID = -5876773898497738990L;

    @ElementList(entry="approvedRepairer", inline = true, required = false)
    protected List<ApprovedRepairer> approvedRepairers;

    /**
     * Replaces a null list with an empty ArrayList held by this object, so an absent element reads
     * as an empty list and additions through the returned list persist.
     */
    public List<ApprovedRepairer> getApprovedRepairers()
    {
        if (approvedRepairers == null) {
            approvedRepairers = new ArrayList<>();
        }
        return this.approvedRepairers;
    }

    public void setApprovedRepairers(List<ApprovedRepairer> approvedRepairers) {
        this.approvedRepairers = approvedRepairers;
    }

}
