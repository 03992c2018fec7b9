/*
 * Holds an account lookup response: maxResults, minutes and one account detail, on top of the
 * shared name and result code.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.membership.CMAccountDetail;

public class GetCMAccountResponseCommand extends BaseResponseCommand {
    /**
     * Primitive ints default to 0 when the response has no matching element.
     */
    private int maxResults;
    private int minutes;

    /**
     * Read from the accountDetails element; it stays null when that element is absent.
     */
    @JacksonXmlProperty(localName = "accountDetails")
    private CMAccountDetail accountDetails;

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

    public CMAccountDetail getAccountDetails() {
        return accountDetails;
    }

    public void setAccountDetails(CMAccountDetail accountDetails) {
        this.accountDetails = accountDetails;
    }
}
