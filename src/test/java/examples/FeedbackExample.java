package examples;

import com.norvavo.android.Applause;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Example, not a test (excluded from `mvn test`; README "The SDKs' examples"): a calling app starts the
 * feedback SDK with its key. `mvn -q test -Dtest=FeedbackExample`
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackExample {

    @Test
    public void startNewSession() {
        // a key of the stub server's app DEMOAPP: no key here passes the SDK's checksum check
        boolean started = Applause.startNewSession(RuntimeEnvironment.getApplication(), "1gDEMOAPPgSAASgBETAg00");
        System.out.println("== Applause.startNewSession: " + started);
        ShadowLog.getLogsForTag("APPLAUSE").forEach(l -> System.out.println("== APPLAUSE: " + l.msg));
    }
}
