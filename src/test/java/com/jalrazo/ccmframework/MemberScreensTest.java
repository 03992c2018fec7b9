package com.jalrazo.ccmframework;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalrazo.android.acg.ACGMyCards;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.listeners.UpdateMessageListener;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;
import com.jalrazo.ccmframework.ui.messages.MessageDetailActivity;
import com.jalrazo.ccmframework.ui.messages.MessageListActivity;
import com.jalrazo.ccmframework.ui.messages.Utils;
import com.jalrazo.ccmframework.ui.my_aaa.MyAAATopActivity;
import com.jalrazo.ccmframework.ui.my_cards.MyCardsActivity;
import com.jalrazo.ccmframework.ui.utils.swipe.SwipeLayout;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.repository.MemberDetailsRepo;
import rso2.aaa.com.rso2app.repository.RSO2AppStateRepo;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The member's own screens from the tab bar and settings: inbox, my AAA, my cards (an ACG member's too), roadside. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    @Test
    public void inboxListsTheMembersMessages() throws Exception {
        Ccm.create();
        Ccm.signIn();
        MessageListActivity inbox = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = inbox.findViewById(R.id.item_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        waitFor(() -> Ccm.shows(inbox, "Deal of the week"));
    }

    @Test
    public void nextMessageStepsToTheFollowingMessage() throws Exception {
        Ccm.create();
        Ccm.signIn();
        MessageListActivity inbox = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = inbox.findViewById(R.id.item_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 3 && list.getChildCount() > 0);
        ((SwipeLayout) list.getChildAt(0).findViewById(R.id.swipeRow)).getSurfaceView().performClick();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, Ccm.started(MessageDetailActivity.class)).setup().get();
        waitFor(() -> Ccm.shows(detail, "Message 1 of 3") && Ccm.shows(detail, "Deal of the week"));

        detail.findViewById(R.id.next_message).performClick();
        waitFor(() -> Ccm.shows(detail, "Message 2 of 3") && Ccm.shows(detail, "Battery service near you"));
    }

    /** Paged to the end of a long inbox, then back from a message, the inbox lists a whole first page again. */
    @Test
    public void inboxReloadedAfterTheLastPageListsAWholePage() throws Exception {
        Ccm.create();
        Ccm.signIn();
        List<Map<String, Object>> stored = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(Class.forName("app.stub.ccm.Members"),
                "byUsername", ReflectionHelpers.ClassParameter.from(String.class, "member")), "messages");
        try {
            for (long id = 1000; stored.size() < 25; id++) {
                Map<String, Object> more = new LinkedHashMap<>(stored.get(0));
                more.put("id", id);
                stored.add(more);
            }
            MessageListActivity inbox = Robolectric.buildActivity(MessageListActivity.class).setup().get();
            RecyclerView list = inbox.findViewById(R.id.item_list);
            for (int shown : new int[] {10, 20}) { // the load-more row below each page
                waitFor(() -> list.getAdapter().getItemCount() == shown + 1);
                list.scrollToPosition(shown);
                waitFor(() -> list.findViewHolderForAdapterPosition(shown) != null);
                list.findViewHolderForAdapterPosition(shown).itemView.performClick();
            }
            waitFor(() -> list.getAdapter().getItemCount() == 25);
            ((SwipeLayout) list.getChildAt(0).findViewById(R.id.swipeRow)).getSurfaceView().performClick();
            shadowOf(inbox).receiveResult(Ccm.started(MessageDetailActivity.class), MessageListActivity.DETAIL_ACTIVITY_BACK_CODE, null);
            waitFor(() -> list.getAdapter().getItemCount() != 25);
            assertEquals(11, list.getAdapter().getItemCount());
        } finally {
            stored.subList(3, stored.size()).clear();
        }
    }

    /** Marking a message read answers the caller with its own pass-through object. */
    @Test
    public void markingAMessageReadAnswersWithTheCallersPassThrough() throws Exception {
        Ccm.create();
        Ccm.signIn();
        List<Map<String, Object>> stored = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(Class.forName("app.stub.ccm.Members"),
                "byUsername", ReflectionHelpers.ClassParameter.from(String.class, "member")), "messages");
        Message message = new Message();
        message.setId((Long) stored.get(0).get("id"));
        message.setRead(true);
        Object[] answer = new Object[1];
        FrameworkApi.getInstance().getRestApi().updateMessage(message, false, new UpdateMessageListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(long count, Object passThrough) {
                answer[0] = passThrough;
            }

            @Override
            public void onMessageUpdated(Message updated) {
            }

            @Override
            public void onFailure(ApiError error, Object passThrough) {
                answer[0] = error;
            }

            @Override
            public void onCancelled(Object passThrough) {
                answer[0] = "cancelled";
            }
        }, new Request.Builder(), "inbox row 1");
        waitFor(() -> answer[0] != null);
        assertEquals("inbox row 1", answer[0]);
    }

    /** The inbox dates a message sent late last evening, viewed early this morning, as yesterday. */
    @Test
    public void messageFromLastEveningReadsYesterday() {
        DateTime now = new DateTime(2026, 3, 10, 8, 0, DateTimeZone.UTC);
        Message message = new Message();
        message.setSent(now.minusHours(9)); // 23:00 the day before
        assertEquals("Yesterday", new Utils(RuntimeEnvironment.getApplication()).getFormatted(message, now));
    }

    /** My AAA shows the member's promotion and lists its menu, whose Roadside Assistance link opens the roadside request. */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, where the menu shows below the member's header
    public void myAaaShowsTheMembersPromotionAndMenu() throws Exception {
        Ccm.create();
        Ccm.signIn();
        MyAAATopActivity myAaa = Robolectric.buildActivity(MyAAATopActivity.class).setup().get();
        waitFor(() -> Ccm.shows(myAaa, "Pat Member"));
        waitFor(() -> shadowOf((WebView) myAaa.findViewById(R.id.list_item_member_icp_header_webview))
                .getLastLoadDataWithBaseURL().data.contains("Renew and save 10%"));
        waitFor(() -> Ccm.tap(myAaa.findViewById(R.id.top_level_menu_list), "Roadside Assistance"));
        Ccm.started(BreakdownSelectorMapActivity.class);
    }

    /**
     * The roadside tab opens the roadside request, which loads the signed-in member (of the ACG club 069) from the
     * roadside server and goes on to the request form.
     */
    @Test
    public void roadsideTabOpensTheRequestForTheMember() throws Exception {
        RSOGlobal.setAuthToken(null);
        Ccm.create();
        Ccm.signIn("acgmember");
        ACGMapsActivity home = Robolectric.buildActivity(ACGMapsActivity.class).setup().get();
        home.findViewById(R.id.tabBarRSOButton).performClick();
        ActivityController<BreakdownSelectorMapActivity> request =
                Robolectric.buildActivity(BreakdownSelectorMapActivity.class, Ccm.started(BreakdownSelectorMapActivity.class)).setup();
        RSO2AppStateRepo.RSO2AppState[] state = new RSO2AppStateRepo.RSO2AppState[1];
        RSO2AppStateRepo.RSO2AppStateListener listener = s -> state[0] = s;
        RSO2AppStateRepo.registerRSO2AppStateListeners(listener, true);
        try {
            waitFor(() -> state[0] != RSO2AppStateRepo.RSO2AppState.NOT_OPEN);
            assertEquals(RSO2AppStateRepo.RSO2AppState.SERVICE_CALL_CREATE, state[0]);
            assertEquals("12 Fulton St, Grand Rapids MI, 49503", MemberDetailsRepo.getMemberAddress());
        } finally {
            RSO2AppStateRepo.unRegisterRSO2AppStateListener(listener);
            request.pause().stop().destroy();
        }
    }

    @Test
    public void myCardsDrawsCardAndBarcode() throws Exception {
        Ccm.create();
        Ccm.signIn();
        MyCardsActivity cards = Robolectric.buildActivity(MyCardsActivity.class).setup().get();
        waitFor(() -> ((ImageView) cards.findViewById(R.id.my_cards_barcode_image)).getDrawable() instanceof BitmapDrawable);
    }

    /** An ACG member signed in to the framework: My Cards opens the ACG card screen, filled by the club's card service for the framework's token. */
    @Test
    public void acgMyCardsShowsTheCardOfAFrameworkMember() throws Exception {
        Ccm.create();
        Ccm.signIn("acgmember");
        ACGMapsActivity home = Robolectric.buildActivity(ACGMapsActivity.class).setup().get();
        home.findViewById(R.id.tabBarMyCardsButton).performClick();
        ACGMyCards cards = Robolectric.buildActivity(ACGMyCards.class, Ccm.started(ACGMyCards.class)).setup().get();
        waitFor(() -> Ccm.shows(cards, "Jordan Lake") && Ccm.shows(cards, "000000003") && Ccm.shows(cards, "2015"));
        ImageView barcode = cards.findViewById(com.jalrazo.android.discounts.R.id.iv_member_number_barcode);
        assertTrue(barcode.getDrawable() instanceof BitmapDrawable);
        View frame = cards.findViewById(com.jalrazo.android.discounts.R.id.my_cards_content);
        int[] b = new int[2];
        int[] f = new int[2];
        barcode.getLocationInWindow(b);
        frame.getLocationInWindow(f);
        assertTrue(barcode.getHeight() > 0 && b[1] + barcode.getHeight() <= f[1] + frame.getHeight()); // whole, on the screen
    }
}
