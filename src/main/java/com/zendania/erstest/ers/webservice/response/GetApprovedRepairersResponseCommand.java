package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.model.ApprovedRepairers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific response command for the getApprovedRepairers call.
 */
public class GetApprovedRepairersResponseCommand {

    @Attribute
    private String name;

    @Element(required = true)
    private int resultCode;

    @Element(required = false)
    private ApprovedRepairers approvedRepairers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public ApprovedRepairers getApprovedRepairers() {
        return approvedRepairers;
    }

    public void setApprovedRepairers(ApprovedRepairers approvedRepairers) {
        this.approvedRepairers = approvedRepairers;
    }
}
