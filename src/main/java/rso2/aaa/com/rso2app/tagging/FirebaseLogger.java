/*
 * Sends tag maps to Firebase Analytics through reflection, so the app still runs when the Firebase
 * class is missing from the classpath. initilize looks up FirebaseAnalytics and stores its
 * instance and its logEvent(String, Bundle) method in static fields, and logEvent reads those
 * fields. Calls made before a successful initilize, or after a failed one, do nothing. Each tag
 * map becomes a Bundle of strings, and the page title, reformatted by updatePageType, names the
 * Firebase event.
 */
package rso2.aaa.com.rso2app.tagging;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

public class FirebaseLogger {

    /**
     * Null until initilize obtains the Firebase instance; logEvent checks this field alone to
     * decide whether to do any work.
     */
    private static Object analytics = null;
    private static Method logMethod = null;

    public static void initilize(Context context) {
        try {
            // Class.forName throws when Firebase is not on the classpath, and the catch below then
            // leaves both fields null, which turns logEvent into a no-op.
            Class<?> fireAnalyticsClass = Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            if (fireAnalyticsClass != null) {
                Method getInstance = fireAnalyticsClass.getMethod("getInstance", Context.class);
                // getInstance is static, so the receiver passed to invoke is ignored; the
                // application context is passed, not the caller's context.
                analytics = getInstance.invoke(fireAnalyticsClass, context.getApplicationContext());
                logMethod = fireAnalyticsClass.getMethod("logEvent", String.class, Bundle.class);
            }
        } catch (Exception ex) {
            //ignore
        }

        if (analytics != null) {
            Log.d("FirebaseLogger","Firebase initialized successfully");
        } else {
            Log.d("FirebaseLogger","Firebase initialization failed - not supported");
        }
    }

    public static void logEvent(Map aaaTagMap) {
        if (analytics != null) {
            Bundle firebaseEvents = new Bundle();
            Iterator it = aaaTagMap.entrySet().iterator();
            // Event name used when the map yields no pageTitle entry.
            String pageTypeID = "emptySubCategory";
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                if (pairs.getKey() == "pageTitle") {
                    // The reformatted title is both stored in the bundle and kept as the event
                    // name passed to Firebase below.
                    pageTypeID = updatePageType((String) pairs.getValue());
                    firebaseEvents.putString((String)pairs.getKey(), pageTypeID);
                }else if(pairs.getKey() == "pageType"){
                    // pageType is reformatted the same way but does not affect the event name.
                    String pageType = updatePageType((String) pairs.getValue());
                    firebaseEvents.putString((String)pairs.getKey(), pageType);
                }else {
                    firebaseEvents.putString((String)pairs.getKey(), (String)pairs.getValue());
                }
            }
            // Added after the loop, so it replaces any eventType value that came from the map.
            firebaseEvents.putString("eventType", "RSONativeAndroid");
            Log.d("FirebaseLogger", firebaseEvents.toString());
            try {
                // Reflection errors are printed and swallowed, so the caller never sees a Firebase
                // failure.
                logMethod.invoke(analytics,pageTypeID, firebaseEvents);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins space-separated words after upper-casing each first letter, e.g. "RSO Select Vehicle"
     * becomes "RSOSelectVehicle"; a result over 40 characters is cut to its first 39.
     */
    private static String updatePageType(String pageTypeID) {
        StringBuilder sb = new StringBuilder();
        String[] words = pageTypeID.split(" ");
        for (String word: words) {
            sb.append(word.substring(0, 1).toUpperCase());
            if (word.length() > 1) {
                sb.append(word.substring(1));
            }
        }
        String firebaseTypeID = sb.toString();
        if (firebaseTypeID.length() > 40) {
            firebaseTypeID = firebaseTypeID.substring(0, 39);
        }

        return firebaseTypeID;

    }
}
