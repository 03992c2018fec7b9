/*
 * Wraps an optional feature-flag client from the io.split.android.client library, which it reaches
 * only through reflection, so nothing here needs that library at compile time. initialize builds a
 * client for one customer and caches it in static fields, together with two Method handles.
 * getTreatment and trackEvent then call through those handles. initialize must run first: until it
 * succeeds, getTreatment answers CONTROL and trackEvent does nothing. Every reflective failure is
 * caught and swallowed.
 */
package rso2.aaa.com.rso2app.tagging;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

import rso2.aaa.com.rso2app.R;

public class SplitIOHelper {

    // Define splits here
    public enum Splits {
        /**
         * Each constant carries the split name sent to the client; getTreatment passes toString(),
         * which returns that name rather than name().
         */
        REQUEST_BREAKDOWN_LOCATION("Request_Breakdown_Location_Test_Split");

        private final String name;

        Splits(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // Define treatments here
    public enum Treatment {
        ON, OFF, CONTROL
    }

    /**
     * Null means either initialize has not run or it failed before building the client, and every
     * later call then takes the fallback path.
     */
    private static Object splitClient;
    private static Method getTreatmentMethod;
    private static Method trackMethod;

    /**
     * Each builder call returns a builder, so the result is reassigned and the next method is
     * looked up on that object's class. A missing class or method throws and is caught below.
     * Calling this again replaces the cached client.
     */
    public static void initialize(final Context context, final String customerId) {
        final String apikey = context.getString(R.string.split_io_api_key);

        try {
            final Class<?> splitClientConfigClass = Class.forName("io.split.android.client.SplitClientConfig");
            Object configBuilder = splitClientConfigClass.getMethod("builder").invoke(splitClientConfigClass);
            configBuilder = configBuilder.getClass().getMethod("featuresRefreshRate", int.class).invoke(configBuilder, 30);
            configBuilder = configBuilder.getClass().getMethod("impressionsRefreshRate", int.class).invoke(configBuilder, 30);
            configBuilder = configBuilder.getClass().getMethod("eventFlushInterval", long.class).invoke(configBuilder, 10);
            configBuilder = configBuilder.getClass().getMethod("connectionTimeout", int.class).invoke(configBuilder, 15000);
            configBuilder = configBuilder.getClass().getMethod("readTimeout", int.class).invoke(configBuilder, 15000);
            final Object splitClientConfig = configBuilder.getClass().getMethod("build").invoke(configBuilder);
            final Class<?> keyClass = Class.forName("io.split.android.client.api.Key");
            final String bucketingKey = null;
            // customerId becomes the matching key, and the bucketing key is passed as null.
            final Object key = keyClass.getMethod("withMatchingKeyAndBucketingKey", String.class, String.class).invoke(keyClass, customerId, bucketingKey);
            final Class<?> splitFactoryBuilderClass = Class.forName("io.split.android.client.SplitFactoryBuilder");
            final Object splitFactory = splitFactoryBuilderClass.getMethod("build", String.class, keyClass, splitClientConfigClass, Context.class).invoke(splitFactoryBuilderClass, apikey, key, splitClientConfig, context.getApplicationContext());
            final Class<?> splitFactoryClass = Class.forName("io.split.android.client.SplitFactory");
            // If a lookup fails after this assignment, the Method fields stay null, and later
            // invoke calls throw and are caught, so callers get the same results as with no
            // client.
            splitClient = splitFactoryClass.getMethod("client").invoke(splitFactory);
            final Class<?> splitClientClass = Class.forName("io.split.android.client.SplitClient");
            getTreatmentMethod = splitClientClass.getMethod("getTreatment", String.class);
            trackMethod = splitClientClass.getMethod("track", String.class, String.class, double.class);
            Log.d("Split.io is ", "enabled");
        } catch (Exception e) {
            // Split.io unavailable; ignoring
        }
    }

    public static Treatment getTreatment(Splits split) {
        Treatment treatment;

        if (splitClient == null) {
            treatment = Treatment.CONTROL;
        } else {
            try {
                final String treatmentSetting = (String) getTreatmentMethod.invoke(splitClient, split.toString());
                // Only the exact lowercase strings "on" and "off" map to ON and OFF. Any other
                // string yields CONTROL, as does a null result (equals then throws) or a failed
                // invoke.
                if (treatmentSetting.equals("on"))
                    treatment = Treatment.ON;
                else if (treatmentSetting.equals("off"))
                    treatment = Treatment.OFF;
                else
                    treatment = Treatment.CONTROL;
            } catch (Exception e) {
                treatment = Treatment.CONTROL;
            }
        }
        return treatment;
    }

    public static void trackEvent(final String eventTypeId) {
        if (splitClient != null) {
            try {
                // Sends the event under traffic type "user" with value 1; Method.invoke widens the
                // int to the double parameter.
                trackMethod.invoke(splitClient, "user", eventTypeId, 1);
            } catch (Exception e) {
                // Ignoring
            }
        }
    }
}
