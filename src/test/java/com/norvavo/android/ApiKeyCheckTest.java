package com.norvavo.android;

import static org.junit.Assert.assertFalse;

import com.norvavo.android.config.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The API-key check refuses each kind of bad key. */
@RunWith(RobolectricTestRunner.class)
public class ApiKeyCheckTest {

    private static Configuration config(String key) {
        return new Configuration.Builder(RuntimeEnvironment.getApplication()).withAPIKey(key).build();
    }

    @Test
    public void badKeysAreRefused() {
        assertFalse(config(null).isValid());
        assertFalse(config("1gAPPgSAASgBETA").isValid());          // four parts
        assertFalse(config("2gAPPgSAASgBETAg1f").isValid());       // version 2
        assertFalse(config("1gAPPgSAASgALPHAg1f").isValid());      // unknown profile
        assertFalse(config("1gAPPgCLOUDgBETAg1f").isValid());      // unknown server type
        assertFalse(config("1gAPPgSAASgBETAg1f").isValid());       // wrong checksum
        assertFalse(config("1gAPPgON_PREMISEgBETAg1f").isValid()); // on-premise key, default server
    }
}
