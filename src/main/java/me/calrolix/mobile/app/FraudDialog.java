/*
 * Dialog that shows a fraud information page in a WebView, built on the terms layout with a
 * borderless base view.
 */
package me.calrolix.mobile.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import me.calrolix.mobile.R;

import timber.log.Timber;

public class FraudDialog extends CalrolixDialog {
    /**
     * Filled by String.format with the language string first and the provider id second.
     */
    private static String FRAUD_URL = "https://content.example%s/%s/fraud/fraud.html";

    public static CalrolixDialog newInstance() {
        return new FraudDialog().setContentView(R.layout.ss_fragment_terms).setBaseView(R.layout.ss_dialog_borderless);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View terms =  super.onCreateView(inflater, container, savedInstanceState);

        final WebView wv = (WebView) terms.findViewById(R.id.fragment_terms_webview);
        // Setting a plain WebViewClient keeps link navigation inside this WebView rather than
        // handing it to another app.
        wv.setWebViewClient(new WebViewClient());

        final String language = getString(R.string.ss_language);
        final String provider = CalrolixManager.getInstance().getProviderId();

        // Locale.US fixes the formatting locale, so the URL does not vary with the device's
        // locale.
        final String url = String.format(Locale.US, FRAUD_URL, language, provider);
        wv.loadUrl(url);

        Timber.d("URL: %s", url);

        return terms;
    }
}
