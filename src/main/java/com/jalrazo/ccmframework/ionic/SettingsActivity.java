/*
 * Hosts the settings screens: one content container whose fragment is swapped by the navigation
 * callbacks, plus a toolbar fragment whose title follows the current screen type. Each navigation
 * callback replaces the content fragment, records a SettingsItemType in mCurrentFragment and
 * refreshes the toolbar. onBackPressed and onToolbarSetup both branch on that recorded type, so
 * the two must stay in step. Logout shows a loading overlay and sets isLoading, which blocks most
 * navigation until a presenter callback runs the local logout. The current type is saved and
 * restored when the activity is recreated.
 */
package com.jalrazo.ccmframework.ionic;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.bridge.ACGHybridBridge;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.model.RevokeAuthResponse;
import com.jalrazo.ccmframework.ui.debug.DebugActivity;
import com.jalrazo.ccmframework.ui.mvp.MvpBaseActivity;
import com.jalrazo.ccmframework.ui.presenters.LogoutPresenter;
import com.jalrazo.ccmframework.ui.presenters.views.LogoutView;
import com.jalrazo.ccmframework.ui.settings.MenuItem;
import com.jalrazo.ccmframework.ui.settings.SettingsNavigationManager;
import com.jalrazo.ccmframework.ui.settings.fragments.AboutAAAFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.ChangePasswordFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.ChangeUserIDFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.ChangeUserIDOrPasswordSuccessFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.LoginSettingsFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.PushSettingsFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.SettingsHomeFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.SettingsItemType;
import com.jalrazo.ccmframework.ui.utils.OnRecyclerViewItemClickListener;
import com.jalrazo.ccmframework.utils.SharedPreferenceUtils;

import org.json.JSONException;

import timber.log.Timber;

/**
 * Acts as the navigation manager for the settings fragments, the back-stack listener, the toolbar
 * listener and the logout view that its LogoutPresenter reports to.
 */
public class SettingsActivity extends MvpBaseActivity<LogoutView, LogoutPresenter> implements
        SettingsNavigationManager,
        FragmentManager.OnBackStackChangedListener,
        ToolbarFragment.ToolbarFragmentListener,
        LogoutView {

    private Context mContext;
    private FragmentManager mFragmentManager;
    private AppConfig mAppConfig;
    private SharedPreferenceUtils mSharedPreference;
    /**
     * Type of the screen now shown. onToolbarSetup reads it for the title and onBackPressed reads
     * it to pick the return target. It is kept in the saved state under the key mCurrentFragment.
     */
    private SettingsItemType mCurrentFragment;
    /**
     * Overlay shown while a logout request is running. It is looked up once in onCreate from the
     * activity layout.
     */
    private FrameLayout loadingLayout;

    /**
     * True from the moment a logout request is sent until logoutUser finishes. While it is set,
     * the navigation callbacks, toolbar back and system back do nothing.
     */
    private boolean isLoading = false;

    /**
     * Success, failure and cancellation all end in the same local logout, so the user is signed
     * out on this device whatever the server call returns.
     */
    @Override
    public void onLogoutSuccess(RevokeAuthResponse response) {
        Timber.d("Logout API Succeeded");
        logoutUser();
    }

    @Override
    public void onLogoutFailed(ApiError error) {
        Timber.e(error.getException(), "Logout API Failed: %s", error.getErrorMessage());
        logoutUser();
    }

    @Override
    public void onLogoutCancelled() {
        Timber.d("Logout API Cancelled");
        logoutUser();
    }

    /**
     * Clears the session locally: notifies the hybrid bridge, logs out through FrameworkApi,
     * removes every stored preference key and clears the loading flag.
     */
    private void logoutUser() {
        // getInstance is probed first. If it throws, an instance is created from the application
        // before the calls below use it.
        try {
            FrameworkApi.getInstance();
        } catch (Exception e) {
            try {
                FrameworkApi.createInstance(getApplication());
            } catch (Exception e2) {
                Timber.d("logout fail : " + e.toString());
            }
        }
        new ACGHybridBridge(this).onLogout();
        FrameworkApi.getInstance().logoutUser();
        mSharedPreference.removeAllKeys();
        Timber.d("logout finish");
        isLoading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ionic_activity_settings);
        loadingLayout = (FrameLayout) findViewById(R.id.include_loading_overlay);
        // The app config is read here and later passed to the presenter in createPresenter.
        mAppConfig = FrameworkApi.getInstance().getAppConfig();
        mContext = getBaseContext();
        mFragmentManager = getFragmentManager();
        mSharedPreference = SharedPreferenceUtils.getInstance(mContext);
        // On first creation the home screen is loaded. On recreation the fragment manager restores
        // the fragments itself, so only the recorded type is read back.
        if (savedInstanceState == null) {
            onNavigateToHome();
        } else {
            mCurrentFragment = (SettingsItemType) savedInstanceState.getSerializable("mCurrentFragment");
        }
        // Runs after the current type is known, so the first toolbar title matches the screen
        // being shown.
        setUpToolbar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate, or the restored type is null and the
        // toolbar keeps its old title.
        outState.putSerializable("mCurrentFragment", mCurrentFragment);
    }

    /**
     * The toolbar fragment is found through the support fragment manager, while content fragments
     * go through the platform manager. When it is found, it is wired to this activity and given
     * its title.
     */
    private void setUpToolbar() {
        ToolbarFragment toolbarFragment
                = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null) {
            toolbarFragment.setToolbarFragmentListener(this);
            onToolbarSetup();
        }
    }

    //--------------------------------------------------------------------------------
    //
    // SettingsNavigationManager implementation
    //
    //--------------------------------------------------------------------------------

    @Override
    public void onNavigateToHome() {
        // Home replaces the content without adding a back-stack entry. This makes it the base that
        // popBackStack with POP_BACK_STACK_INCLUSIVE in onBackPressed falls back to.
        mFragmentManager.beginTransaction()
                .replace(R.id.content_layout, SettingsHomeFragment.newInstance(),
                            SettingsHomeFragment.class.getCanonicalName())
                .commit();
        updateCurrentFragment(SettingsItemType.Home);
    }


    @Override
    @NonNull
    public LogoutPresenter createPresenter() {
        // Builds the presenter from the shared REST API and the mAppConfig field.
        return new LogoutPresenter(FrameworkApi.getInstance().getRestApi(), mAppConfig);
    }

    @Override
    public void onPushNotificationsItemSelected() {
        if (!isLoading) {
            // Each pushed screen is added to the back stack under no name, replacing whatever the
            // content container held.
            mFragmentManager.beginTransaction()
                    .replace(R.id.content_layout, PushSettingsFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
            updateCurrentFragment(SettingsItemType.PushNotifications);
        }
    }

    @Override
    public void onLoginItemSelected() {
        if (!isLoading) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, LoginSettingsFragment.newInstance(),
                            LoginSettingsFragment.class.getCanonicalName())
                    .addToBackStack(null)
                    .commit();
            updateCurrentFragment(SettingsItemType.Login);
        }
    }

    @Override
    public void onChangeUserId() {
        if (!isLoading) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, ChangeUserIDFragment.newInstance(),
                            ChangeUserIDFragment.class.getCanonicalName())
                    .addToBackStack(null)
                    .commit();
            updateCurrentFragment(SettingsItemType.ChangeUserID);
        }
    }

    @Override
    public void onChangePassword() {
        if (!isLoading) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, ChangePasswordFragment.newInstance(),
                            ChangePasswordFragment.class.getCanonicalName())
                    .addToBackStack(null)
                    .commit();
            updateCurrentFragment(SettingsItemType.ChangePassword);
        }
    }

    @Override
    public void onChangeUserIDOrPasswordSuccess(Boolean isChangeUserID, DynamicResponse response) {
        if (!isLoading) {
            // The success fragment's mSuccessInfo is filled from the response before the
            // transaction commits. A JSONException on any put is only printed, and the screen is
            // still shown with the fields stored so far.
            ChangeUserIDOrPasswordSuccessFragment changeUserIDOrPasswordSuccessFragment = ChangeUserIDOrPasswordSuccessFragment.newInstance();
            try {
                changeUserIDOrPasswordSuccessFragment.mSuccessInfo.put("HeaderTitle", response.getHeaderTitle());
                changeUserIDOrPasswordSuccessFragment.mSuccessInfo.put("Title1", response.getTitle1());
                changeUserIDOrPasswordSuccessFragment.mSuccessInfo.put("Title2", response.getTitle2());
                changeUserIDOrPasswordSuccessFragment.mSuccessInfo.put("Message1", response.getMessage1());
                changeUserIDOrPasswordSuccessFragment.mSuccessInfo.put("Message2", response.getMessage2());
                changeUserIDOrPasswordSuccessFragment.mSuccessInfo.put("ButtonText", response.getButtonText());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            getFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, changeUserIDOrPasswordSuccessFragment,
                            ChangeUserIDOrPasswordSuccessFragment.class.getCanonicalName())
                    .addToBackStack(null)
                    .commit();
            // The type is set directly rather than through updateCurrentFragment, because
            // onToolbarSetup has no case for it. The title comes from the response header instead.
            mCurrentFragment = SettingsItemType.ChangeUserIDOrPasswordSuccess;
            updateToolbar(response.getHeaderTitle(), false);
        }
    }

    /**
     * This entry and the other toast-only entries below open no screen; they only keep the
     * current type at Home and refresh the toolbar.
     */
    @Override
    public void onRoadsideAssistanceItemSelected() {
        if (!isLoading) {
            Toast.makeText(mContext, "onRoadsideAssistanceItemSelected", Toast.LENGTH_SHORT).show();
            updateCurrentFragment(SettingsItemType.Home);
        }
    }

    @Override
    public void onMapPreferencesItemSelected() {
        if (!isLoading) {
            Toast.makeText(mContext, "onMapPreferencesItemSelected", Toast.LENGTH_SHORT).show();
            updateCurrentFragment(SettingsItemType.Home);
        }
    }

    @Override
    public void onAAADriveItemSelected() {
        if (!isLoading) {
            Toast.makeText(mContext, "onAAADriveItemSelected", Toast.LENGTH_SHORT).show();
            updateCurrentFragment(SettingsItemType.Home);
        }
    }

    @Override
    public void onIDTheftMonitoringItemSelected() {
        if (!isLoading) {
            Toast.makeText(mContext, "onIDTheftMonitoringItemSelected", Toast.LENGTH_SHORT).show();
            updateCurrentFragment(SettingsItemType.Home);
        }
    }

    @Override
    public void onWeatherFXItemSelected() {
        if (!isLoading) {
            Toast.makeText(mContext, "onWeatherFXItemSelected", Toast.LENGTH_SHORT).show();
            updateCurrentFragment(SettingsItemType.Home);
        }
    }

    @Override
    public void onAboutTheAAAAppItemSelected() {
        if (!isLoading) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, AboutAAAFragment.newInstance(),
                            AboutAAAFragment.class.getCanonicalName())
                    .addToBackStack(null)
                    .commit();
            updateCurrentFragment(SettingsItemType.About);
        }
    }

    @Override
    public void onFAQItemSelected() {
        if (!isLoading) {
            Toast.makeText(mContext, "onFAQItemSelected", Toast.LENGTH_SHORT).show();
            updateCurrentFragment(SettingsItemType.Home);
        }
    }

    @Override
    public void onRateUsItemSelected() {
        if (!isLoading) {
            Toast.makeText(mContext, "onRateUsItemSelected", Toast.LENGTH_SHORT).show();
            updateCurrentFragment(SettingsItemType.Home);
        }
    }

    @Override
    public void onSendFeedbackItemSelected() {
        if (!isLoading) {
            // Name, member number and email are read from the current user in AppConfig each time
            // the item is chosen.
            String first_name = AppConfig.getInstance().getCurrentUser().getFirstName();
            String last_name = AppConfig.getInstance().getCurrentUser().getLastName();
            String member_num = AppConfig.getInstance().getCurrentUser().getMemberNumber();
            String email = AppConfig.getInstance().getCurrentUser().getAaaEmail();
            // Only the part before the first hyphen is kept, so 12345-6789 becomes 12345 and a
            // plain 12345 stays as it is.
            String[] zip_parts = AppConfig.getInstance().getCurrentUser().getZipCode().split("-");
            String zip_code = zip_parts[0];

            // The user values are URL-encoded before being inserted into the query string.
            final String url = String.format(
                    "%s?app=%s&association=%s&atype=%s&fname=%s&lname=%s&memnbr=%s" +
                            "&zipcode=%s&stylesheet=%s&avia=%s&email=%s",
                    getString(R.string.feed_back_url),
                    "MOBI",
                    "AAA",
                    "CONA",
                    Uri.encode(first_name),
                    Uri.encode(last_name),
                    Uri.encode(member_num),
                    Uri.encode(zip_code),
                    "nativeAppCss",
                    "avia",
                    Uri.encode(email)
            );
            Timber.d("Feedback URL %s", url);

            // Send user's feedback
            Intent openWebLink = new Intent(this, WebViewActivity.class);
            openWebLink.putExtra("url", url);
            startActivity(openWebLink);

            // The feedback page opens in a separate activity, so the settings type goes back to
            // Home.
            updateCurrentFragment(SettingsItemType.Home);
        }
    }

    @Override
    public void onTermsOfUseAndPrivacyPolicyItemSelected() {
        if (!isLoading) {
            // Leaves the current type unchanged. FLAG_ACTIVITY_CLEAR_TOP makes an existing
            // WebViewActivity in the task receive the intent, and closes the activities above it,
            // instead of stacking another copy.
            Intent openWebLink = new Intent(this, WebViewActivity.class);
            openWebLink.putExtra("url", getString(R.string.terms_and_privacy_url));
            openWebLink.putExtra("webTitle", getString(R.string.ccm_terms_policy_title));
            openWebLink.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(openWebLink);
        }
    }

    @Override
    public void onLogoutItemSelected() {
        if (!isLoading) {
            // Asks for confirmation first. Only Yes starts the request, and No just closes the
            // dialog.
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Logout")
                    .setMessage("Are you sure you want to logout?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is started, then the overlay and flag are set. Whichever
                            // presenter callback follows calls logoutUser, which clears the flag.
                            mPresenter.logout();
                            loadingLayout.setVisibility(View.VISIBLE);
                            isLoading = true;
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    @Override
    public void onAutoLogout() {
        // Sends the same request as the dialog's Yes path, but without asking. Nothing happens if
        // a logout is already running.
        if (!isLoading) {
            mPresenter.logout();
            loadingLayout.setVisibility(View.VISIBLE);
            isLoading = true;
        }
    }

    /**
     * Every navigation that records a type goes through here, so the toolbar title is refreshed at
     * once.
     */
    private void updateCurrentFragment(SettingsItemType currentFragment) {
        mCurrentFragment = currentFragment;
        onToolbarSetup();
    }

    @Override
    public void onToolbarSetup() {
        // The type is null before any screen has been recorded. Types without a case, such as
        // ChangeUserIDOrPasswordSuccess, leave the toolbar as it is.
        if (mCurrentFragment != null) {
            switch (mCurrentFragment) {
                case Home:
                    updateToolbar("Settings", true);
                    break;
                case PushNotifications:
                    updateToolbar("Push notifications", false);
                    break;
                case Login:
                    updateToolbar("Login", false);
                    break;
                case RoadsideAssistance:
                    updateToolbar("Roadside assistance", false);
                    break;
                case MapPreferences:
                    updateToolbar("Map preferences", false);
                    break;
                case AAADrive:
                    updateToolbar("AAA Drive tm", false);
                    break;
                case About:
                    updateToolbar("About the AAA app", false);
                    break;
                case RateUs:
                    updateToolbar("Rate us", false);
                    break;
                case SendFeedback:
                    updateToolbar("Send feedback", true);
                    break;
                case ChangeUserID:
                    updateToolbar("Change user ID", false);
                    break;
                case ChangePassword:
                    updateToolbar("Change password", false);
                    break;
            }
        }
    }

    /**
     * Does nothing when the toolbar fragment is absent. Otherwise it sets the title, then applies
     * the ionic toolbar style.
     */
    private void updateToolbar(String title, boolean showLogo) {
        ToolbarFragment toolbarFragment
                = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null) {
            toolbarFragment.updateToolbarTitle(title);
            toolbarFragment.setIonicToolbar();
        }
    }

    @Override
    public void onToolbarBackPressed() {
        // Toolbar back follows the same routing as system back, and the loading check here matches
        // the one inside onBackPressed.
        if (!isLoading) {
            onBackPressed();
        }
    }

    /**
     * Back is routed by the current type; the back stack is cleared before the target screen is
     * shown. Change user ID, change
     * password and the success screen return to Login; any other non-home screen returns to Home;
     * Home closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!isLoading) {
            if (mCurrentFragment == SettingsItemType.ChangePassword
                    || mCurrentFragment == SettingsItemType.ChangeUserID
                    || mCurrentFragment == SettingsItemType.ChangeUserIDOrPasswordSuccess) {
                // Popping with a null name and the inclusive flag removes every back-stack entry,
                // leaving Home's unstacked fragment. Login is then pushed fresh as the only entry.
                mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                onLoginItemSelected();
            } else if (mCurrentFragment != SettingsItemType.Home) {
                // Pushed screens such as Login, About or Push notifications unwind the whole stack
                // and reload Home, which also resets the title.
                mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                onNavigateToHome();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        // An empty stack means Home is showing again, so the type and title are reset to match.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            updateCurrentFragment(SettingsItemType.Home);
        }
    }

    @Override
    public void onDebugToolEnabled() {
        // Unlike the other entries, opening the debug screen is not blocked while a logout is
        // running.
        Intent debugActivity = new Intent(this, DebugActivity.class);
        startActivity(debugActivity);
    }

    /**
     * Click listener for settings menu items that adds a separate callback for turning on the
     * debug tool.
     */
    public interface SettingsClickListener extends OnRecyclerViewItemClickListener<MenuItem> {
        /**
         * Called when debug is enabled.
         */
        void onDebugEnabled();
    }
}
