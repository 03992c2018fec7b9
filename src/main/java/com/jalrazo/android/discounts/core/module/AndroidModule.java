/*
 * Supplies Android framework objects to the injector. The application Context is provided once and
 * shared, and every other provider takes that Context and gets its object from it, either directly
 * or through a system service lookup. The module declares injection only for the two tagging
 * classes, and it is marked incomplete and library, so it may rely on bindings defined elsewhere
 * and its unused providers are not reported.
 */
package com.jalrazo.android.discounts.core.module;

import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(complete = false, injects = { WebTrendsApplicationTagging.class, GoogleAnalyticsApplicationTagging.class }, library = true)
public class AndroidModule {

    // Unchecked generic cast: the caller's declared return type fixes T, so a mismatched service
    // constant fails with ClassCastException where the result is assigned, not inside this method.
    public <T> T getSystemService(Context applicationContext, String serviceConstant){
        return (T) applicationContext.getSystemService(serviceConstant) ;
    }

    @Provides
    AccountManager provideAccountManager(Context context) {
        return AccountManager.get(context);
    }

    // The only singleton provider here; it takes no arguments, and its Context is the one that
    // every other provider receives.
    @Provides
    @Singleton
    Context provideApplicationContext(){
        return BaseApplication.getInstance().getApplicationContext();
    }

    @Provides
    ApplicationInfo provideApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }

    @Provides
    ClassLoader provideClassLoader(Context context) {
        return context.getClassLoader();
    }

    @Provides
    ConnectivityManager provideConnectivityManager(Context context) {
        return getSystemService(context, Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    SharedPreferences provideDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    InputMethodManager provideInputMethodManager(Context context) {
        return getSystemService(context, Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    LocationManager provideLocationManager(Context context) {
        return getSystemService(context, Context.LOCATION_SERVICE);
    }

    @Provides
    NotificationManager provideNotificationManager(Context context) {
        return getSystemService(context, Context.NOTIFICATION_SERVICE);
    }

    // Looks up this app's own package with no extra flags; the checked not-found exception is
    // rethrown unchecked, so injection fails instead of yielding null.
    @Provides
    PackageInfo providePackageInfo(Context context) {
        try {
            final String packageName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Provides
    PackageManager providePackageManager(Context context) {
        return context.getPackageManager();
    }

    @Provides
    TelephonyManager provideTelephonyManager(Context context) {
        return getSystemService(context, Context.TELEPHONY_SERVICE);
    }
}
