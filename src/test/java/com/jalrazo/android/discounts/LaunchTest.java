package com.jalrazo.android.discounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.run.PluginCalls;
import app.run.Screens;

import app.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from the manifest's MAIN/LAUNCHER entry, as a launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void launcherStartsMainActivityWithItsPlugins() throws Exception {
        Activity a = Screens.launch(null, null).get();

        assertTrue(a instanceof MainActivity);
        assertTrue(a.getApplication() instanceof MainApplication);
        assertSame(a.getApplication(), BaseApplication.getInstance());
        MainActivity main = (MainActivity) a;
        assertNotNull(main.getBridge().getPlugin("AAAAccessibility"));
        assertNotNull(main.getBridge().getPlugin("AAAAppInfo"));
        assertEquals("resolve {\"enabled\":false}",
                PluginCalls.call(main.getBridge(), "AAAAccessibility", "voiceAssistantStatus", "{}"));
    }
}
