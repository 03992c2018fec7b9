package com.jalrazo.ccmframework.utils;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.BaseURLConfig;
import com.jalrazo.ccmframework.configuration.DebugQA1Config;
import com.jalrazo.ccmframework.configuration.DebugQA2Config;
import com.jalrazo.ccmframework.configuration.ReleaseConfig;
import com.jalrazo.ccmframework.configuration.UAT2Config;

import timber.log.Timber;

/**
 * This util is used for URL configuration of the server.
 * Debug configs exist for QA and UAT, release for PROD.
 */
public class ConfigUtils {


    public ConfigUtils() {
    }

    /**
     * This method is used for details of server for QA, UAT and PROD.
     * @param qaEnv 1 for QA1, 2 for QA2, 3 for UAT, anything else for release
     * @return the URL config for the requested environment
     */
    public static BaseURLConfig getURLConfig(int qaEnv) {
        BaseURLConfig config = new ReleaseConfig();
        // Logs the raw value before mapping, so an unexpected number shows up next to the Release
        // line.
        Timber.d("QA Env request with %s", qaEnv);
        if (qaEnv == 1){
            config = new DebugQA1Config();
            Timber.d("QA Env set to QA1");
        }else if (qaEnv == 2){
            config = new DebugQA2Config();
            Timber.d("QA Env set to QA2");
        }else if (qaEnv == 3){
            config = new UAT2Config();
            Timber.d("UAT Env set to UAT");
        }else {
            config = new ReleaseConfig();
            Timber.d("Env set to Release");
        }
        return config;
    }

    /**
     * This method get the Join now link
     */
    public static String getJoinNowURL() {
        // Each URL getter reads the config held by FrameworkApi at call time, not the result of
        // getURLConfig, so it follows whichever environment was set there.
        return FrameworkApi.getInstance().getAppURLConfig().getJoinNowURL();
    }

    public static String getForgotUserNameURL() {
        return FrameworkApi.getInstance().getAppURLConfig().getForgotUserNameURL();
    }

    public static String getForgotPasswordURL() {
        return FrameworkApi.getInstance().getAppURLConfig().getForgotPasswordURL();
    }

    public static String getChangeUserNameURL() {
        return FrameworkApi.getInstance().getAppURLConfig().getChangeUserNameURL();
    }

    public static String getChangePasswordURL() {
        return FrameworkApi.getInstance().getAppURLConfig().getChangePasswordURL();
    }

    public static String getAAADriveURL() {
        return FrameworkApi.getInstance().getAppURLConfig().getAAADriveURL();
    }
}
