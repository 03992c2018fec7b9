/*
 * Holds a membership lookup response: maxResults, minutes and one membership detail, on top of the
 * shared name and result code.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.membership.CMMembershipDetail;

public class GetCMMembershipResponseCommand extends BaseResponseCommand {
    /**
     * Both counts are primitives, so an absent element leaves them at 0.
     */
    private int maxResults;
    private int minutes;

    /**
     * Read from the membershipDetail element; it stays null when that element is missing.
     */
    @JacksonXmlProperty(localName = "membershipDetail")
    private CMMembershipDetail membershipDetail;

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public CMMembershipDetail getMembershipDetail() {
        return membershipDetail;
    }

    public void setMembershipDetail(CMMembershipDetail membershipDetail) {
        this.membershipDetail = membershipDetail;
    }
}
