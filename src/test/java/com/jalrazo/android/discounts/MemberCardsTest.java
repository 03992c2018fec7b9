package com.jalrazo.android.discounts;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrazo.android.common.model.MembershipInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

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
