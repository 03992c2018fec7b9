package com.jalrazo.android.discounts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ShareActionProvider;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.event.api.discounts.DiscountsResponseEvent;
import com.jalrazo.android.discounts.model.discounts.DiscountsWrapper;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A discount of the discount list opens its details, whose menu shares it. */
@RunWith(RobolectricTestRunner.class)
public class DiscountDetailsTest {

    @Test
    public void aListedDiscountOpensItsDetailsWithTheShareAction() {
        DiscountsWrapper answer = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson("{\"services\":{\"discounts\":{\"discount\":[{\"id\":\"d1\","
                + "\"merchantName\":\"Harbor Inn\",\"shortDescription\":\"Rooms\",\"displayDiscountPercentage\":\"15%\","
                + "\"isOnlineOffer\":false,\"locations\":{\"location\":[{\"latitude\":\"37.79\",\"longitude\":\"-122.40\","
                + "\"addressLines\":[{\"address\":[\"1 Market St\"]}]}]}}]}}}", DiscountsWrapper.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountListActivity.class)
                .putExtra("discount_response", new DiscountsResponseEvent(answer, null)).putExtra("title", "Dining");
        DiscountListActivity list = Robolectric.buildActivity(DiscountListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.lv_discount_list_view);
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(DiscountDetails.class.getName(), details.getComponent().getClassName());

        DiscountDetails screen = Robolectric.buildActivity(DiscountDetails.class, details).setup().get();
        ShadowLooper.idleMainLooper(); // the action bar builds its menu
        assertEquals("Harbor Inn", ((TextView) screen.findViewById(R.id.tv_discount_name)).getText().toString());
        MenuBuilder menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        assertTrue(MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_item_share)) instanceof ShareActionProvider);
    }
}
