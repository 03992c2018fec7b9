package com.jalrazo.android.discounts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.stub.StubServer;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.event.api.postal.InvalidPostalCodeEvent;
import com.jalrazo.android.discounts.event.api.postal.ValidPostalCodeEvent;
import com.jalrazo.android.discounts.util.Protocol;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zip gate's postal validation, as the app's start points it at the configured server. */
@RunWith(RobolectricTestRunner.class)
public class ValidatePostalCodeTaskTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void validZipGivesItsClubs() throws Exception {
        assertEquals(StubServer.url(), BaseApplication.getInstance().getBaseRestwsUrl(Protocol.HTTPS));

        ValidPostalCodeEvent one = (ValidPostalCodeEvent) new ValidatePostalCodeTask("94105").call();
        assertEquals("94105", one.getPostalCode());
        assertEquals("AAA", one.getAssociation());
        assertEquals(1, one.getClubList().size());
        assertEquals("004", one.getClubList().get(0).getCode());

        ValidPostalCodeEvent two = (ValidPostalCodeEvent) new ValidatePostalCodeTask("22401").call();
        assertEquals(2, two.getClubList().size());
    }

    @Test
    public void canadianCodeWithSpaceGivesItsClub() throws Exception {
        ValidPostalCodeEvent event = (ValidPostalCodeEvent) new ValidatePostalCodeTask("M5V 3L9").call();
        assertEquals("279", event.getClubList().get(0).getCode());
    }

    @Test
    public void unknownOrMalformedCodeIsInvalid() throws Exception {
        assertTrue(new ValidatePostalCodeTask("99999").call() instanceof InvalidPostalCodeEvent);
        assertTrue(new ValidatePostalCodeTask("9410").call() instanceof InvalidPostalCodeEvent);
    }
}
