/*
 * Configures the SDK once through Builder and keeps the result in static fields. Builder collects
 * the environment, provider code, optional state and application context. build checks the three
 * required values and calls init, which stores the environment and constructs a Calrolix whose
 * constructor initialises CalrolixManager and then Fontifier with those values. getInstance and
 * environment return null until a build has succeeded. startCalrolixActivity opens
 * PermissionsActivity from the caller's activity.
 */
package me.calrolix.mobile.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public class Calrolix {

    private static Calrolix sInstance;
    private static Environment sEnvironment;
    private static String sSDKVersion = "1.2.6";

    public static synchronized Calrolix getInstance() {
        return sInstance;
    }

    public static String getSDKVersion() {
        return sSDKVersion;
    }

    public enum Environment {
        STAGING,
        PRODUCTION
    }

    /**
     * Each build replaces the instance and reinitialises CalrolixManager and Fontifier.
     */
    private static synchronized Calrolix init(Builder builder) {
        sEnvironment = builder.environment;
        sInstance = new Calrolix(builder);
        return sInstance;
    }

    private Calrolix(Builder builder) {
        CalrolixManager.init(builder.applicationContext, builder.environment, builder.providerCode, builder.state);
        Fontifier.init(builder.applicationContext);
    }

    public static Environment environment() {
        return sEnvironment;
    }

    /**
     * Before any build sEnvironment is null, so this returns false, the same answer as for
     * PRODUCTION.
     */
    public static boolean isTestingEnvironment() {
        return sEnvironment == Environment.STAGING;
    }

    public void startCalrolixActivity(Activity activityContext) {
        // The intent is started from the caller's activity, so PermissionsActivity opens on top of
        // it.
        final Intent intent = new Intent(activityContext, PermissionsActivity.class);
        activityContext.startActivity(intent);
    }


    public static class Builder {

        /**
         * Defaults to STAGING, so a builder that never calls inEnvironment builds against staging;
         * passing null to inEnvironment makes build throw.
         */
        private Environment environment = Environment.STAGING;
        private String providerCode;
        private String state;
        private Application applicationContext;

        public Builder inEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public Builder forProvider(String providerCode) {
            this.providerCode = providerCode;
            return this;
        }

        public Builder inState(String state) {
            this.state = state;
            return this;
        }

        public Builder withApplicationContext(Application context) {
            this.applicationContext = context;
            return this;
        }

        public Calrolix build() {
            // state is not checked, so it may stay null and is passed to CalrolixManager.init as
            // is.
            if (environment == null || providerCode == null || applicationContext == null) {
                throw new IllegalArgumentException("Environment, Provider Code, and Application Context are required to build Calrolix");
            }

            return init(this);
        }

        @Override
        public String toString() {
            return String.format(
                    "Calrolix.Builder -> \nEnvironment: %s\n Provider Code: %s\nState: %s\nContext Exists?: %s",
                    environment.toString(), providerCode, state,
                    applicationContext == null ? "No" : "Yes"
            );
        }
    }
}
