package com.jalrazo.android.discounts.ui.insurance;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jalrazo.android.discounts.LegacyMember;
import com.jalrazo.android.discounts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

/** Adding an insurance card: the holder's add button, the insurer's page handing back the card id, the pass shown. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceCardsTest {

    @Test
    public void cardAddedThroughTheInsurersPageIsShownInTheHolder() throws Exception {
        Application app = LegacyMember.signIn(100);
        ActivityController<InsuranceCardHolderActivity> holder = Robolectric.buildActivity(InsuranceCardHolderActivity.class).setup();
        holder.get().onOptionsItemSelected(new RoboMenuItem(R.id.add_card));
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(CsaaWebView.class.getName(), add.getComponent().getClassName());

        CsaaWebView page = Robolectric.buildActivity(CsaaWebView.class, add).setup().get();
        WebView web = page.findViewById(R.id.wv_webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "clubapp://motorclub.example/cards?token=IC-1002"));
        waitFor(page::isFinishing);

        holder.pause().resume();
        ArrayList<View> found = new ArrayList<>();
        holder.get().getWindow().getDecorView().findViewsWithText(found, "2021 Toyota RAV4", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!found.isEmpty());
    }
}
