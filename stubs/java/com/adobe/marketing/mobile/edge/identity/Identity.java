// Stand-in for the Adobe Experience Platform mobile SDK (not served by any registry):
// the Experience Cloud id is made and kept in this process, and Edge events are recorded in
// memory instead of being sent to the Edge network.
package com.adobe.marketing.mobile.edge.identity;

import com.adobe.marketing.mobile.AdobeCallback;

public class Identity {
    /** The query string that hands the Experience Cloud id on to a web page. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void getUrlVariables(AdobeCallback callback) {
        String ecid = com.adobe.marketing.mobile.IdentityAccess.ecid();
        callback.call("adobe_mc=MCMID%3D" + ecid + "%7CTS%3D" + (System.currentTimeMillis() / 1000));
    }
}
