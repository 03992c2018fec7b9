/*
 * Shows an About settings screen: it fills a version line from an installed package's version name
 * and a fixed build line, and opens a web view with the terms and privacy URL when the terms
 * button is tapped. The view is wired in onViewCreated through setupViews, and the presenter built
 * here takes no constructor arguments.
 */
package com.jalrazo.ccmframework.ui.settings.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ionic.SettingsActivity;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.mvp.MvpBaseFragment;
import com.jalrazo.ccmframework.ui.presenters.SettingsPresenter;
import com.jalrazo.ccmframework.ui.presenters.views.SettingsView;
import com.jalrazo.ccmframework.ui.utils.Views;
import com.jalrazo.ccmframework.ui.webview.WebViewActivity;

import timber.log.Timber;

public class AboutAAAFragment extends MvpBaseFragment<SettingsView, SettingsPresenter>
        implements  SettingsView {
    private View termsButton;
    private TextViewTF versionTF;
    private TextViewTF buildTF;

    public static AboutAAAFragment newInstance() {
        return new AboutAAAFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_aaa_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @NonNull
    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }

    /**
     * Runs after inflation because every lookup searches the inflated view; the three view fields
     * stay null until this call.
     */
    private void setupViews(View view) {

        termsButton = Views.findById(view, R.id.settings_about_terms_button);
        versionTF = Views.findById(view, R.id.settings_about_description_version);
        buildTF = Views.findById(view, R.id.settings_about_description_build);
        // The trailing space separates the label from the version name appended below; if the
        // lookup fails, the line shows only the label and that space.
        String versionText = getResources().getString(R.string.ccm_settings_about_version) + " ";
        final String buildText = getResources().getString(R.string.ccm_settings_about_build) + " 3.4.0";
        try {
            // version of the host app, not of this framework
            final PackageInfo pInfo = getActivity().getPackageManager().
                    getPackageInfo("com.jalrazo.android.discounts", 0);
            versionText += pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package does not stop the screen: the trace is printed and the bare
            // version label is still set.
            e.printStackTrace();
        }
        versionTF.setText(versionText);
        buildTF.setText(buildText);

        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("Terms Click");
                openTermsAndPrivacy();
            }
        });


    }

    /**
     * Chooses the web view screen by host. A SettingsActivity host gets the ionic WebViewActivity,
     * and any other host gets the ui.webview one. Both receive the same "url" and "webTitle"
     * extras.
     */
    private void openTermsAndPrivacy() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        if(getActivity() instanceof SettingsActivity){
            intent = new Intent(getActivity(), com.jalrazo.ccmframework.ionic.WebViewActivity.class);
        }
        intent.putExtra("url", getString(R.string.terms_and_privacy_url));
        intent.putExtra("webTitle", getString(R.string.ccm_terms_policy_title));
        // FLAG_ACTIVITY_CLEAR_TOP reuses a running instance of the target activity in the task and
        // closes the activities above it, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
