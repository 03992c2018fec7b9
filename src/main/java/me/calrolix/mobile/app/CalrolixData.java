package me.calrolix.mobile.app;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

import com.squareup.otto.Produce;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.Phone;
import me.calrolix.mobile.sdk.model.Provider;

import timber.log.Timber;

class CalrolixData {
    /**
     * The extra keys are built from CalrolixManager's canonical name, e.g. EXTRA_CLAIM_ID is
     * "me.calrolix.mobile.app.CalrolixManager.CLAIM_ID".
     */
    private static final String PREFIX = CalrolixManager.class.getCanonicalName();
    public static final String EXTRA_CLAIM_ID = PREFIX + ".CLAIM_ID";
    public static final String EXTRA_CLAIM_PARCEL = PREFIX + ".CLAIM_PARCEL";
    public static final String EXTRA_ESTIMATE_PARCEL = PREFIX + ".ESTIMATE_PARCEL";
    public static final String EXTRA_VIN_NUMBER = PREFIX + ".VIN_NUMBER";

    public static final String PREF_CLAIM_NUMBER = "claim_number";

    private static Provider sProvider;
    private static CalrolixData sInstance;

    /**
     * Otto calls this producer when a Provider subscriber registers, so that subscriber receives
     * the provider current at that moment.
     */
    @Produce public Provider produceProvider() {
        Timber.d("produceProvider: %s", sProvider);
        return sProvider;
    }

    public static Provider getProvider() {
        return sProvider;
    }

    /**
     * Only the first call registers the instance and sets up CalrolixResources. Later calls only
     * replace sProvider. CalrolixManager must already be initialised.
     */
    public static void setProvider(Provider aProvider) {
        sProvider = aProvider;
        if(sInstance == null) {
            sInstance = new CalrolixData();
            CalrolixManager.getInstance().getBus().register(sInstance);
            CalrolixResources.setup(aProvider);
        }
    }


    public static Phone getProviderPhone() {
        String phone = null;
        if (sProvider != null) {
            phone = sProvider.phone;
        }
        
        // Accepts exactly 10 characters, excluding the literal text "null". Anything else, e.g. an
        // 11-digit number with a leading 1, falls back to calrolix_phone_number.
        if (phone != null && phone.length() == 10 && !phone.equalsIgnoreCase("null")) {
            return new Phone(phone);
        } else {
            return new Phone(CalrolixManager.getInstance().getContext().getString(R.string.calrolix_phone_number));
        }
    }
    
    
    public static Phone getCarrierPhone() {
        String phone = null;
        if (sProvider != null) {
            phone = sProvider.carrierPhone;
        }

        if (phone != null && phone.length() == 10 && !phone.equalsIgnoreCase("null")) {
            return new Phone(phone);
        }
        
        // A 7-character carrierPhone is rejected here, so a valid 10-character provider phone is
        // used instead, and failing that the resource number.
        return getProviderPhone();
    }

    
    public static CharSequence formatWithProvider(Context aContext, @StringRes int aStringResId) {
        // With no provider, the name argument is an empty string, so the resource's placeholder
        // becomes empty rather than failing.
        String combined = aContext.getString(aStringResId, sProvider == null ? "" : sProvider.name);
        CharSequence html = Html.fromHtml(combined);
        return superscriptCopyrightSymbol(html);
    }
    
    private static CharSequence superscriptCopyrightSymbol(CharSequence aCharSeq) {
        String string = aCharSeq.toString();
        CharSequence sequence = aCharSeq;
        if (string.contains("©")) {
            // Only the first © gets the spans; e.g. in "Name© text ©" index 4 is raised and shrunk
            // to 75% while the later sign is unchanged.
            int start = string.indexOf("©");
            SpannableString string1 = new SpannableString(aCharSeq);
            sequence = string1;
            string1.setSpan(new SuperscriptSpan(), start, start+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string1.setSpan(new RelativeSizeSpan(0.75f), start, start+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sequence;
    }
}
