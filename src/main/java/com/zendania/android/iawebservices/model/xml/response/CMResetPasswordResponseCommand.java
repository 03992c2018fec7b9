/*
 * Holds the reset-password response fields maxResults and minutes on top of the shared name and
 * result code.
 */
package com.zendania.android.iawebservices.model.xml.response;

/**
 * Response from a forgot password request
 */
public class CMResetPasswordResponseCommand extends BaseResponseCommand {
    /**
     * Primitive ints, so each is 0 when its element is absent from the response.
     */
    private int maxResults;
    private int minutes;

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
}
