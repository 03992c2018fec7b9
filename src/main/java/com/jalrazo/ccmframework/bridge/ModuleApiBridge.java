/*
 * Reaches a discounts module API class only by name at run time, with no compile-time reference to
 * it: the constructor loads the class and builds one instance with a Context, and later methods
 * look up a method by name and invoke it on that instance. If loading fails, the class field stays
 * null and calls log or do nothing; if only construction fails, the instance is null and
 * instance-method calls fail inside their try blocks.
 */
package com.jalrazo.ccmframework.bridge;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import timber.log.Timber;

/**
 * A class that uses reflection to instantiate the ModuleApi & invoke it's methods.
 * */

public class ModuleApiBridge {

    /**
     * Both stay null when the matching reflection step fails; the null class is what the methods
     * below check before invoking.
     */
    Object mModuleApi;
    Class<?> mModuleApiClass;

    public ModuleApiBridge(Context context) {
        try {
            mModuleApiClass = Class.forName("com.jalrazo.android.discounts.model.api.ModuleApi");
            // Requires a public constructor taking exactly a Context; any other signature throws
            // and is only logged.
            Constructor<?> mModuleApiConstructor = mModuleApiClass.getConstructor(Context.class);

            mModuleApi = mModuleApiConstructor.newInstance(context);
        } catch (Exception e) {
            Timber.e(e, "Reflection Error - ModuleApi initialization failed");
        }
    }

    /**
     * @Deprecated - Do not use.
     * Method that is used to register the push token
     * */
    @Deprecated
    public void registerForPushNotifications(String token) throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        // Unlike the other methods, reflection failures here are thrown to the caller instead of
        // logged.
        Class<?> cls = mModuleApiClass;
        if (cls != null) {
            Method registerForPushMethod = cls.getDeclaredMethod("registerForPushNotifications", String.class);
            registerForPushMethod.invoke(mModuleApi, token);
        }
    }

    public void fordSyncLogin(String username, String password , String apiKey){
    }

    public void fordSyncLogout(){
    }

    public void navigateToAAAZipCodeActivity() {
        Class<?> cls = mModuleApiClass;
        if (cls != null) {
            try {
                // getDeclaredMethod finds only methods declared on that class itself, not
                // inherited ones, and the lookup is by name with no parameters.
                Method fetchChangeZipMethod = cls.getDeclaredMethod("navigateToZipCodeActivity");
                fetchChangeZipMethod.invoke(mModuleApi);
            } catch (Exception e) {
                Log.d("LogoutCrashTAG", "ccm.Bridge.navigateToZip() exception: " + e.toString());
            }
        } else {
            Log.d("LogoutCrashTAG", "moduleApiClass is null");
        }
    }

    /**
     * Method that invokes the Discounts module API to notify the Logout of the member
     * Signals that the member associated with the library has logged out.
     */
    public void notifyMemberLogout() {

        Class<?> cls = mModuleApiClass;
        if (cls != null) {
            try {
                Method notifyMemberLogOutMethod = cls.getDeclaredMethod("memberLogOutBroadcast");
                if(notifyMemberLogOutMethod != null)
                    notifyMemberLogOutMethod.invoke(mModuleApi);
            } catch (Exception e) {
                Timber.e(e, "Reflection Error - memberLogOutBroadcast");
            }
        }
    }

    public void isIonicEnabled(){
        Class<?> cls = mModuleApiClass;
        if (cls != null) {
            try {
                Method notifyIsIonicEnabledMethod = cls.getDeclaredMethod("isIonicEnabled");
                if(notifyIsIonicEnabledMethod != null){
                    notifyIsIonicEnabledMethod.invoke(mModuleApi);
                    Timber.d("isIonicEnabled Method invoked");
                } else {
                    Timber.d("isIonicEnabled Method not found");
                }
            } catch (Exception e) {
                Timber.e(e, "Reflection Error - isIonicEnabled");
            }
        } else {
            Timber.e("Module API Class not instantiated");
        }
    }
}
