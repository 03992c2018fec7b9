/*
 * Extends BaseERAResponse with a single boolean flag, read and written through a plain getter and
 * setter.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.era;

public class CreateSessionResponse extends BaseERAResponse {

    private boolean isPreviousSession;

    public boolean isPreviousSession() {
        return isPreviousSession;
    }

    public void setPreviousSession(boolean previousSession) {
        isPreviousSession = previousSession;
    }
}
