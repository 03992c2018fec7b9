package com.jalrazo.android.discounts;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.stub.StubServer;
import app.stub.legacy.MemberCardHandler;

import com.jalrazo.android.common.model.MembershipInfo;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.service.MemberSubscriptionCardTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/** The member's card screens as the cards home opens them. */
@RunWith(RobolectricTestRunner.class)
public class MemberCardsTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The card is fetched with the member's refreshed token; the front flips to the back on a tap. */
    @Test
    public void digitalCardShowsTheFetchedCardFrontAndBack() throws Exception {
        LegacyMember.signIn(100);
        MyAAADigitalCard card = Robolectric.buildActivity(MyAAADigitalCard.class).setup().get();
        waitFor(() -> text(card, R.id.tv_member_name).equals("Pat Rivera"));
        assertEquals("123456789", text(card, R.id.tv_member_number_part_3));
        assertEquals("004", text(card, R.id.tv_member_clubcode));
        ImageView barcode = card.findViewById(R.id.iv_member_number_barcode);
        assertNotNull(((BitmapDrawable) barcode.getDrawable()).getBitmap()); // PDF417 of the member number

        card.findViewById(R.id.my_cards_content).performClick();
        waitFor(() -> card.findViewById(R.id.tv_member_card_car_rental_code_00) != null);
        assertEquals("CDP004", text(card, R.id.tv_member_card_car_rental_code_00));
        assertEquals("100 Market St", text(card, R.id.tv_member_card_local_office_address));
        assertEquals("Sat", text(card, R.id.tv_member_card_local_office_days_open_01));
    }

    /** A local office that lists no opening hours: the rest of the card is still kept and the fetch ends as done. */
    @Test
    public void cardOfAnOfficeWithoutOpeningHoursIsFetched() throws Exception {
        Application app = LegacyMember.signIn(100);
        String card = "{\"services\":{\"membershipCardData\":{\"firstName\":\"Pat\",\"lastName\":\"Rivera\",\"membershipType\":\"Plus\","
                + "\"clubCode\":\"004\",\"localOffice\":{\"address\":\"100 Market St\",\"city\":\"San Francisco\",\"state\":\"CA\","
                + "\"zipCode\":\"94105\",\"phone\":\"4155550100\",\"hours\":{\"officeHours\":[]}},\"prescriptionSavings\":{\"rxbin\":\"610004\","
                + "\"rxpcn\":\"AAA004\",\"rxgrp\":\"GRPPLUS\",\"info\":[\"Discounts only\",\"Save\",\"Household\",\"Pharmacists\",\"800\"]},"
                + "\"discountCodes\":{\"discountCode\":[{\"name\":\"Hertz\",\"code\":\"CDP004\"},{\"name\":\"Dollar\",\"code\":\"CD004\"},"
                + "{\"name\":\"Thrifty\",\"code\":\"TC004\"}]}}}}";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(MemberCardHandler.PATH, exchange -> StubServer.send(exchange, 200, card));
        server.start();
        ReflectionHelpers.setField(app, "serverUrl", "http://127.0.0.1:" + server.getAddress().getPort()); // the club's card service
        try {
            String[] outcome = new String[1];
            MemberSubscriptionCardTask task = new MemberSubscriptionCardTask("token", "Bearer", "004");
            task.listener = new MemberSubscriptionCardTask.MemberSubscriptionCardTaskListener() {
                @Override
                public void completedFetchingCard() {
                    outcome[0] = "done";
                }

                @Override
                public void failedFetchingCard() {
                    outcome[0] = "failed";
                }
            };
            task.execute();
            waitFor(() -> outcome[0] != null);
            assertEquals("done", outcome[0]);
            assertEquals("CDP004", User.getInstance(app).getMembershipInfo().getCarRentalCode_00());
        } finally {
            server.stop(0);
        }
    }

    /** Refresh on the member card screen fetches the card with the member's token, and its details are stored. */
    @Test
    public void memberCardRefreshFetchesTheCard() throws Exception {
        Application app = LegacyMember.signIn(100);
        MyAAACard card = Robolectric.buildActivity(MyAAACard.class).setup().get();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        waitFor(() -> "Pat".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("DigitalCard_FIRSTNAME", null)));
    }

    /** Before the card is fetched the local office is unknown: the details screen opens with its fields blank. */
    @Test
    public void cardDetailsOpenBeforeTheCardIsFetched() throws Exception {
        LegacyMember.signIn(100);
        ReflectionHelpers.setStaticField(MembershipInfo.class, "membershipInfo", null); // a new process: office details are not stored
        MyAAACardDetails details = Robolectric.buildActivity(MyAAACardDetails.class).setup().get();
        assertEquals("", text(details, R.id.tv_member_card_local_office_phone_number));
    }

    /** Months left until expiry, in words and colour: 100 days is three (yellow), 10 days is zero (red). */
    @Test
    public void membershipStatusCountsDownToExpiry() throws Exception {
        LegacyMember.signIn(100);
        MembershipStatusDetails status = Robolectric.buildActivity(MembershipStatusDetails.class).setup().get();
        assertEquals("3", text(status, R.id.tv_remaining_months));
        assertEquals("Your membership expires in three months.", text(status, R.id.tv_membership_status_label));
        assertEquals(0xFFDDDA00, ((TextView) status.findViewById(R.id.tv_remaining_months)).getCurrentTextColor());

        LegacyMember.signIn(10);
        status = Robolectric.buildActivity(MembershipStatusDetails.class).setup().get();
        assertEquals("0", text(status, R.id.tv_remaining_months));
        assertEquals(0xFFDD1A00, ((TextView) status.findViewById(R.id.tv_remaining_months)).getCurrentTextColor());
    }
}
