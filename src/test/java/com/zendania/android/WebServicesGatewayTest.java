package com.zendania.android;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zendania.android.iawebservices.IAWebServicesApi;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.datamanager.UserDataManager;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.iawebservicesmodels.device.GetDevicePasswordResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.device.SendDeviceDataResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.CreateSessionResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.ERAGatewayResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.era.ValidateEntitlementResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.user.LoginResponse;
import com.zendania.android.iawebservices.interfaces.IAWebServicesCallBack;
import com.zendania.android.liveparking.LiveParking;
import com.zendania.android.liveparking.LiveParkingActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The web-service SDK's device service and roadside-request gateway, for the member of a screen. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesGatewayTest {

    /** Everything the SDK posts on its bus. */
    public static class Answers {
        final List<Object> all = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onEvent(Object answer) {
            all.add(answer);
        }

        <T> T next(Class<T> type) throws Exception {
            waitFor(() -> all.stream().anyMatch(type::isInstance));
            Object found = all.stream().filter(type::isInstance).findFirst().get();
            all.remove(found);
            return type.cast(found);
        }
    }

    private final Answers answers = new Answers();

    private IAWebServicesApi api() throws Exception {
        LiveParkingActivity activity = Zen.open(LiveParkingActivity.class,
                LiveParking.MEMBERSHIP_NUMBER_KEY, Zen.MEMBER, LiveParking.CLUB_ID_KEY, Zen.CLUB);
        IAWebServicesBusProvider.register(answers);
        return IAWebServicesApi.getInstance(activity);
    }

    @After
    public void stopListening() {
        IAWebServicesBusProvider.unregister(answers);
    }

    @Test
    public void deviceGetsItsPasswordAndSendsData() throws Exception {
        IAWebServicesApi api = api();
        final boolean[] loggedIn = new boolean[1];
        UserDataManager.getInstance(Zen.context()).singleLogin(new IAWebServicesCallBack<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response) {
                loggedIn[0] = true;
            }

            @Override
            public void onError(IAWebServicesException exception) {
                throw new AssertionError(exception.getMessage());
            }
        });
        waitFor(() -> loggedIn[0]);

        api.getDevicePassword("obd-7", "dongle");
        GetDevicePasswordResponse password = answers.next(GetDevicePasswordResponse.class);
        assertNull(password.getIaWebServicesException());
        assertEquals("obd-7", password.getDeviceId());
        assertFalse(password.getDeviceDetails().getDevicePassword().isEmpty());

        api.sendDeviceMessage("status", "obd-7", "dongle", new byte[] {1, 2, (byte) 250});
        SendDeviceDataResponse sent = answers.next(SendDeviceDataResponse.class);
        assertEquals("3:253", sent.getData()); // byte count and checksum, as the service received them
    }

    @Test
    public void roadsideSessionIsKeptOnceTheEntitlementIsValid() throws Exception {
        IAWebServicesApi api = api();
        api.createSession(null);
        CreateSessionResponse first = answers.next(CreateSessionResponse.class);
        assertEquals(ERAGatewayResultCode.SUCCESS, first.getResultCode());
        assertFalse(first.isPreviousSession());

        api.validateEntitlement(new ArrayList<>());
        ValidateEntitlementResponse entitled = answers.next(ValidateEntitlementResponse.class);
        assertEquals(ERAGatewayResultCode.SUCCESS, entitled.getResultCode());
        assertEquals("true", entitled.getValid());

        api.createSession(null);
        assertTrue(answers.next(CreateSessionResponse.class).isPreviousSession());
    }
}
