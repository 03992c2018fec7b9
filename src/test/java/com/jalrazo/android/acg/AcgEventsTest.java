package com.jalrazo.android.acg;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.jalrazo.android.discounts.LegacyMember;
import com.jalrazo.android.discounts.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.bridge.MyCardsBridge;
import com.zendania.android.heretothere.ui.HereToThereMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The ccm framework's events to the legacy app: its broadcasts and its reflective member-card call. */
@RunWith(RobolectricTestRunner.class)
public class AcgEventsTest {

    private static Intent event(Application app, String event) {
        return new Intent("com.jalrazo.ccmframework.action.acg_event").setPackage(app.getPackageName())
                .putExtra("com.jalrazo.ccmframework.key.acg_event", event);
    }

    @Test
    public void myCardsEventOpensTheAcgCardScreenWithTheFrameworkTabBar() throws Exception {
        Application app = LegacyMember.signIn(100);
        FrameworkApi.createInstance(app);
        app.sendBroadcast(event(app, "com.jalrazo.ccmframework.action.my_cards"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ACGMyCards.class.getName(), started.getComponent().getClassName());

        ACGMyCards cards = Robolectric.buildActivity(ACGMyCards.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(cards.findViewById(com.jalrazo.ccmframework.R.id.tabBarMyCardsButton));
        assertNotNull(cards.findViewById(R.id.tv_member_number_part_3)); // the card's front
    }

    @Test
    public void hereToThereEventOpensItWithTheMember() throws Exception {
        Application app = LegacyMember.signIn(100);
        app.sendBroadcast(event(app, "com.jalrazo.ccmframework.action.H2T")
                .putExtra("com.jalrazo.ccmframework.key.membership", LegacyMember.NUMBER)
                .putExtra("com.jalrazo.ccmframework.key.clubId", "270"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HereToThereMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LegacyMember.NUMBER, started.getStringExtra("EXTRA_MEMBERSHIP_NUMBER"));
        assertEquals("270", started.getStringExtra("EXTRA_CLUB_ID"));
    }

    /** MyCardsBridge calls ACGMemberInfoHelper.getMemberInfo() with no arguments; the card task then runs. */
    @Test
    public void frameworkMemberInfoCallStartsTheCardTask() throws Exception {
        Application app = LegacyMember.signIn(100);
        FrameworkApi.createInstance(app);
        MyCardsBridge.getSubscriptionInfo();
        waitFor(() -> "123456789".equals(
                PreferenceManager.getDefaultSharedPreferences(app).getString("DigitalCard_PART03", null)));
    }
}
