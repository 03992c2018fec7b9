package me.calrolix.mobile.sdk.photos;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Model;
import me.calrolix.mobile.sdk.model.Overlay;
import me.calrolix.mobile.sdk.model.Provider;
import me.calrolix.mobile.sdk.model.User;
import me.calrolix.mobile.sdk.networking.ApiConfig;

/**
 * Builds the intent that opens the photo screen for a claim: either the overlays still to be
 * photographed or a number of additional photos.
 */
public class PhotoIntentBuilder {

    private static final String PREFIX = PhotoIntentBuilder.class.getCanonicalName();
    public static final String EXTRA_API_CONFIG = PREFIX + ".API_CONFIG";
    public static final String EXTRA_CLAIM = PREFIX + ".CLAIM";
    public static final String EXTRA_OVERLAYS = PREFIX + ".OVERLAYS";
    public static final String EXTRA_ADDITIONAL_PHOTOS = PREFIX + ".ADDITIONAL_PHOTOS";
    public static final String EXTRA_PROVIDER = PREFIX + ".PROVIDER";
    public static final String EXTRA_USER = PREFIX + ".USER";

    private final Activity mActivity;
    private final Intent mIntent = new Intent();

    public PhotoIntentBuilder(Activity aActivity) {
        mActivity = aActivity;
    }

    public PhotoIntentBuilder forClass(Class<? extends Activity> aClass) {
        mIntent.setClass(mActivity, aClass);
        return this;
    }

    public PhotoIntentBuilder withApiConfig(ApiConfig aConfig) {
        mIntent.putExtra(EXTRA_API_CONFIG, aConfig);
        return this;
    }

    public PhotoIntentBuilder withClaim(Claim aClaim) {
        mIntent.putExtra(EXTRA_CLAIM, aClaim);
        return this;
    }

    public PhotoIntentBuilder withOverlays(ArrayList<Overlay> aOverlays) {
        mIntent.putParcelableArrayListExtra(EXTRA_OVERLAYS, aOverlays);
        return this;
    }

    public PhotoIntentBuilder forAdditionalPhotos(int aCount) {
        mIntent.putExtra(EXTRA_ADDITIONAL_PHOTOS, aCount);
        return this;
    }

    public PhotoIntentBuilder withProvider(Provider aProvider) {
        mIntent.putExtra(EXTRA_PROVIDER, Model.GSON.toJson(aProvider));
        return this;
    }

    public PhotoIntentBuilder withUser(User aUser) {
        mIntent.putExtra(EXTRA_USER, Model.GSON.toJson(aUser));
        return this;
    }

    /** Needs forClass; without it the intent names no screen. */
    public Intent build() {
        if (mIntent.getComponent() == null) {
            throw new IllegalStateException("PhotoIntentBuilder needs forClass()");
        }
        return new Intent(mIntent);
    }
}
