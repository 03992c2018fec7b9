package com.jalrazo.android.discounts.controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalrazo.android.discounts.Injector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy home opens by its implicit action, with the legacy object graph built at start. */
@RunWith(RobolectricTestRunner.class)
public class CardsHomeTest {

    @Test
    public void cardsHomeOpensByItsAction() throws Exception {
        assertTrue(Injector.isReady());
        Intent intent = new Intent(CardsHome.HOME_INTENT).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        intent.setClass(RuntimeEnvironment.getApplication(), CardsHome.class);
        Activity home = Robolectric.buildActivity(CardsHome.class, intent).setup().get();
        assertTrue(home instanceof CardsHome);
    }
}
