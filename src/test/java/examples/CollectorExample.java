package examples;

import static app.run.Wait.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import app.stub.StubServer;

import com.ralnoro.mkt.mobile.sdk.CollectorAccess;
import com.ralnoro.mkt.mobile.sdk.SASCollector;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, not a test (excluded from `mvn test`; README "The SDKs' examples"): a calling app starts the
 * collector and sends an event, which the stub tag server takes. `mvn -q test -Dtest=CollectorExample`
 */
@RunWith(RobolectricTestRunner.class)
public class CollectorExample {

    @Test
    public void initializeAndSendAnEvent() throws Exception {
        System.out.println("== stub server: " + StubServer.start());
        Application app = RuntimeEnvironment.getApplication();
        // the manifest's permissions, location allowed by the user
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> delivered = CollectorAccess.deliveries();

        SASCollector collector = SASCollector.getInstance();
        collector.initialize(app);
        System.out.println("== initialized: " + collector.isInitialized() + ", tenant " + collector.getTenantID()
                + ", tag server " + collector.getTagServer() + ", device " + collector.getDeviceID());
        collector.addAppEvent("cart_view", Map.of(SASCollector.CART_TOTAL, "12.50"));
        waitFor(() -> delivered.contains("cart_view"));
        System.out.println("== events delivered: " + delivered);
        collector.shutdown();
    }
}
