package com.norvavo.android.conditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norvavo.android.config.Configuration;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.inject.DaggerModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build condition counts launches and tells an installation and a version change apart. */
@RunWith(RobolectricTestRunner.class)
public class BuildConditionTest {

    @Test
    public void countsLaunchesAndNotesVersionChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DaggerInjector.start(new DaggerModule(app, new Configuration.Builder(app).build()));

        JSONObject first = DaggerInjector.get().getBuildCondition().toJson();
        assertEquals(1, first.getInt("launch_count"));
        assertTrue(first.getBoolean("installation"));
        assertFalse(first.has("changed_from"));

        int current = DaggerInjector.get().getPreferencesStore().getCurrentVersion();
        DaggerInjector.get().getPreferencesStore().putLaunchCountAndVersion(4, current - 1);
        JSONObject later = new BuildCondition().toJson();
        assertEquals(5, later.getInt("launch_count"));
        assertFalse(later.getBoolean("installation"));
        assertEquals(current - 1, later.getInt("changed_from"));
    }
}
