// Stand-in for the Adobe Experience Platform mobile SDK (not served by any registry):
// the Experience Cloud id is made and kept in this process, and Edge events are recorded in
// memory instead of being sent to the Edge network.
package com.adobe.marketing.mobile;

import java.security.SecureRandom;

public class Identity {
    private static String ecid;

    /** A 38-digit Experience Cloud id, made once per process. */
    static synchronized String ecid() {
        if (ecid == null) {
            SecureRandom r = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 38; i++) sb.append(i == 0 ? 1 + r.nextInt(9) : r.nextInt(10));
            ecid = sb.toString();
        }
        return ecid;
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        callback.call(ecid());
    }
}
