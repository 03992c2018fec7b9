/*
 * Reads a provider's mobile variables by key. getMobileVariable scans the provider's list in order
 * and returns the value of the first entry whose key matches, or null when none matches or the key
 * is null. getCalrolixQuestion looks up the question key chosen for the device language.
 */
package me.calrolix.mobile.sdk;

import java.util.Locale;

import me.calrolix.mobile.sdk.model.Provider;
import me.calrolix.mobile.sdk.model.WrappedMobileVariable;

public class ProviderUtil {
    public static final String MOBILE_VARIABLE_LOG_LEVEL = "ANDROID_LOG_LEVEL";
    public static final String MOBILE_VARIABLE_VERSION = "ANDROID_MIN_VERSION";
    /**
     * Built once at class load from the default locale's language, for example
     * "CALROLIX_NPS_QUESTION_EN". A later locale change is not reflected.
     */
    public static final String MOBILE_VARIABLE_CALROLIX_QUESTION = "CALROLIX_NPS_QUESTION_" + Locale.getDefault().getLanguage().toUpperCase();

    public static String getCalrolixQuestion(final Provider provider) {
        return getMobileVariable(MOBILE_VARIABLE_CALROLIX_QUESTION, provider);
    }

    public static String getMobileVariable(final String key, final Provider provider) {
        if (key != null) {
            // The provider and its mobileVariables list must be non-null, or this throws; entries
            // with a null variable or a null key are skipped.
            for (WrappedMobileVariable wrappedMobileVariable : provider.mobileVariables) {
                if (wrappedMobileVariable.mobileVariable != null &&
                        wrappedMobileVariable.mobileVariable.key != null &&
                        wrappedMobileVariable.mobileVariable.key.equals(key)) {
                    return wrappedMobileVariable.mobileVariable.value;
                }
            }
        }
        return null;
    }
}
