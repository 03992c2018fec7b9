/*
 * Hosts every settings screen in one content container, swapping fragments as navigation callbacks
 * arrive. mCurrentFragment records which screen is showing and drives both the toolbar title and
 * where back leads. Logout goes through LogoutPresenter; success, failure and cancellation all end
 * in logoutUser, which signs out locally and clears stored preferences. From the start of logout,
 * isLoading blocks navigation and back. mCurrentFragment is saved in the instance state and
 * restored on recreation.
 */
package com.jalrazo.ccmframework.ui.settings;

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
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.model.RevokeAuthResponse;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.debug.DebugActivity;
import com.jalrazo.ccmframework.ui.mvp.MvpBaseActivity;
import com.jalrazo.ccmframework.ui.presenters.LogoutPresenter;
import com.jalrazo.ccmframework.ui.presenters.views.LogoutView;
import com.jalrazo.ccmframework.ui.settings.fragments.AboutAAAFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.ChangePasswordFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.ChangeUserIDFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.ChangeUserIDOrPasswordSuccessFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.LoginSettingsFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.PushSettingsFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.SettingsHomeFragment;
import com.jalrazo.ccmframework.ui.settings.fragments.SettingsItemType;
import com.jalrazo.ccmframework.ui.utils.OnRecyclerViewItemClickListener;
import com.jalrazo.ccmframework.ui.webview.WebViewActivity;
import com.jalrazo.ccmframework.utils.SharedPreferenceUtils;

import org.json.JSONException;

import timber.log.Timber;

public class SettingsActivity extends MvpBaseActivity<LogoutView, LogoutPresenter> implements
  SettingsNavigationManager, FragmentManager.OnBackStackChangedListener, ToolbarFragment
  .ToolbarFragmentListener, LogoutView {

  /**
   * Taken from the FrameworkApi singleton in onCreate and passed to the LogoutPresenter in
   * createPresenter.
   */
  private AppConfig mAppConfig;
  private Context mContext;
  private FragmentManager mFragmentManager;
  private SharedPreferenceUtils mSharedPreference;
  /**
   * Screen currently shown. It is null until the first navigation or a restore, and it is saved
   * under the key "mCurrentFragment".
   */
  private SettingsItemType mCurrentFragment;
  private FrameLayout loadingLayout;

  /**
   * Set when a logout request starts and cleared in logoutUser. While true, the navigation methods
   * and back return early.
   */
  private boolean isLoading = false;

  @Override
  public void onLogoutSuccess(RevokeAuthResponse response) {
    Timber.d("Logout API Succeeded");
    // The local logout runs on every API outcome, so the user is signed out on this device even if
    // revoking fails.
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
   * Makes sure a FrameworkApi instance exists, building one from the application when getInstance
   * throws. It then logs out through it, clears all preference keys and lifts the isLoading block.
   */
  private void logoutUser() {
    //Accessing the instance throws if it has not been created yet
    try {
      // Called only to test whether the instance exists; the return value is discarded.
      FrameworkApi.getInstance();
    } catch(Exception e) {
      try {
        FrameworkApi.createInstance(getApplication());
      } catch(Exception ee) {
        Timber.d("logout fail : " + e.toString() );
      }
    }
    FrameworkApi.getInstance().logoutUser();
    // Removes every key held by SharedPreferenceUtils, not just login data.
    mSharedPreference.removeAllKeys();
    Timber.d( "logout finish");
    isLoading = false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    //Initialize Components
    loadingLayout = (FrameLayout) findViewById(R.id.include_loading_overlay);
    mAppConfig = FrameworkApi.getInstance().getAppConfig();
    mContext = getBaseContext();
    mFragmentManager = getFragmentManager();
    mSharedPreference = SharedPreferenceUtils.getInstance(mContext);

    // On first creation the home screen is added. On recreation the fragment manager restores the
    // fragments itself, so only the screen type is read back.
    if (savedInstanceState == null) {
      onNavigateToHome();
    } else {
      // Null if nothing was saved, which leaves onToolbarSetup doing nothing.
      mCurrentFragment = (SettingsItemType) savedInstanceState.getSerializable("mCurrentFragment");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("mCurrentFragment", mCurrentFragment);
  }

  @Override
  public void onNavigateToHome() {
    // Replaced without addToBackStack, so home is the root that the back stack returns to. It is
    // tagged with its canonical class name.
    mFragmentManager.beginTransaction().replace(R.id.content_layout, SettingsHomeFragment
      .newInstance(), SettingsHomeFragment.class.getCanonicalName()).commit();
    updateCurrentFragment(SettingsItemType.Home);
  }

  @Override
  @NonNull
  public LogoutPresenter createPresenter() {
    return new LogoutPresenter(FrameworkApi.getInstance().getRestApi(), mAppConfig);
  }


  @Override
  public void onPushNotificationsItemSelected() {
    if(isLoading) return;

    // Added to the back stack so a pop undoes it. Unlike the other screens, it gets no tag.
    mFragmentManager.beginTransaction().replace(R.id.content_layout, PushSettingsFragment
      .newInstance()).addToBackStack(null).commit();
    updateCurrentFragment(SettingsItemType.PushNotifications);
  }

  @Override
  public void onLoginItemSelected() {
    if(isLoading) return;

    getFragmentManager().beginTransaction().replace(R.id.content_layout, LoginSettingsFragment
      .newInstance(), LoginSettingsFragment.class.getCanonicalName()).addToBackStack(null)
      .commit();
    updateCurrentFragment(SettingsItemType.Login);
  }

  @Override
  public void onChangeUserId() {
    if(isLoading) return;

    getFragmentManager().beginTransaction().replace(R.id.content_layout, ChangeUserIDFragment
      .newInstance(), ChangeUserIDFragment.class.getCanonicalName()).addToBackStack(null)
      .commit();
    updateCurrentFragment(SettingsItemType.ChangeUserID);
  }

  @Override
  public void onChangePassword() {
    if(isLoading) return;

    getFragmentManager().beginTransaction().replace(R.id.content_layout, ChangePasswordFragment
      .newInstance(), ChangePasswordFragment.class.getCanonicalName()).addToBackStack(null)
      .commit();
    updateCurrentFragment(SettingsItemType.ChangePassword);
  }

  @Override
  public void onChangeUserIDOrPasswordSuccess(Boolean isChangeUserID, DynamicResponse response) {

    if(isLoading) return;

    // The success screen reads its texts from mSuccessInfo, so those texts are filled before the
    // transaction commits.
    ChangeUserIDOrPasswordSuccessFragment fragment = ChangeUserIDOrPasswordSuccessFragment
      .newInstance();
    try {
      // Each put can throw JSONException. On a failure the remaining keys are skipped, but the
      // fragment is still shown.
      fragment.mSuccessInfo.put("HeaderTitle", response.getHeaderTitle());
      fragment.mSuccessInfo.put("Title1", response.getTitle1());
      fragment.mSuccessInfo.put("Title2", response.getTitle2());
      fragment.mSuccessInfo.put("Message1", response.getMessage1());
      fragment.mSuccessInfo.put("Message2", response.getMessage2());
      fragment.mSuccessInfo.put("ButtonText", response.getButtonText());
    } catch(JSONException e) {
      e.printStackTrace();
    }

    getFragmentManager().beginTransaction().replace(R.id.content_layout, fragment,
      ChangeUserIDOrPasswordSuccessFragment.class.getCanonicalName()).addToBackStack(null)
      .commit();

    // Set directly rather than through updateCurrentFragment, because onToolbarSetup has no case
    // for this type. The title comes from the response header instead.
    mCurrentFragment = SettingsItemType.ChangeUserIDOrPasswordSuccess;
    updateToolbar(response.getHeaderTitle(), false);
  }

  @Override
  public void onRoadsideAssistanceItemSelected() {
    if(isLoading) return;

    // Only shows a short toast naming the callback, using the base context; no screen changes.
    Toast.makeText(mContext, "onRoadsideAssistanceItemSelected", Toast.LENGTH_SHORT).show();
    // Resetting to Home makes the toolbar show "Settings" with the logo.
    updateCurrentFragment(SettingsItemType.Home);
  }

  @Override
  public void onMapPreferencesItemSelected() {
    if(isLoading) return;

    Toast.makeText(mContext, "onMapPreferencesItemSelected", Toast.LENGTH_SHORT).show();
    updateCurrentFragment(SettingsItemType.Home);
  }

  @Override
  public void onAAADriveItemSelected() {
    if(isLoading) return;

    Toast.makeText(mContext, "onAAADriveItemSelected", Toast.LENGTH_SHORT).show();
    updateCurrentFragment(SettingsItemType.Home);
  }

  @Override
  public void onIDTheftMonitoringItemSelected() {
    if(isLoading) return;

    Toast.makeText(mContext, "onIDTheftMonitoringItemSelected", Toast.LENGTH_SHORT).show();
    updateCurrentFragment(SettingsItemType.Home);
  }

  @Override
  public void onWeatherFXItemSelected() {
    if(isLoading) return;

    Toast.makeText(mContext, "onWeatherFXItemSelected", Toast.LENGTH_SHORT).show();
    updateCurrentFragment(SettingsItemType.Home);
  }

  @Override
  public void onAboutTheAAAAppItemSelected() {
    if(isLoading) return;

    getFragmentManager().beginTransaction().replace(R.id.content_layout, AboutAAAFragment
      .newInstance(), AboutAAAFragment.class.getCanonicalName()).addToBackStack(null).commit();
    updateCurrentFragment(SettingsItemType.About);
  }

  @Override
  public void onFAQItemSelected() {
    if(isLoading) return;

    Toast.makeText(mContext, "onFAQItemSelected", Toast.LENGTH_SHORT).show();
    updateCurrentFragment(SettingsItemType.Home);
  }

  @Override
  public void onRateUsItemSelected() {
    if(isLoading) return;

    Toast.makeText(mContext, "onRateUsItemSelected", Toast.LENGTH_SHORT).show();
    updateCurrentFragment(SettingsItemType.Home);
  }

  @Override
  public void onSendFeedbackItemSelected() {
    if(isLoading) return;

    String first_name = AppConfig.getInstance().getCurrentUser().getFirstName();
    String last_name = AppConfig.getInstance().getCurrentUser().getLastName();
    String member_num = AppConfig.getInstance().getCurrentUser().getMemberNumber();
    String email = AppConfig.getInstance().getCurrentUser().getAaaEmail();
    // Keeps only the text before the first dash, so "12345-6789" becomes "12345". A code without a
    // dash is kept whole.
    String[] zip_parts = AppConfig.getInstance().getCurrentUser().getZipCode().split("-");
    String zip_code = zip_parts[0];
    // Each user value goes through Uri.encode so spaces or '&' cannot break the query; for
    // example, "Mary Ann" becomes "Mary%20Ann". The fixed values are inserted as they stand.
    String url = String.format(
      "%s?app=%s&association=%s&atype=%s&fname=%s" + "&lname=%s&memnbr=%s&zipcode=%s&stylesheet" +
        "=%s" + "&avia=%s&email=%s", getString(R.string.feed_back_url), "MOBI", "AAA", "CONA",
      Uri.encode(first_name), Uri.encode(last_name), Uri.encode(member_num), Uri.encode(zip_code),
      "nativeAppCss", "avia", Uri.encode(email));

    Timber.d("Feedback URL %s", url);

    Intent intent = new Intent(this, WebViewActivity.class);
    intent.putExtra("url", url);
    startActivity(intent);
    // Feedback opens in a separate activity, so the settings screen returns to Home.
    updateCurrentFragment(SettingsItemType.Home);
  }

  @Override
  public void onTermsOfUseAndPrivacyPolicyItemSelected() {
    if(isLoading) return;

    Intent intent = new Intent(this, WebViewActivity.class);
    intent.putExtra("url", getString(R.string.terms_and_privacy_url));
    intent.putExtra("webTitle", getString(R.string.ccm_terms_policy_title));
    // If a WebViewActivity is already in the task, activities above it are cleared and it is
    // reused. mCurrentFragment is left unchanged here.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  @Override
  public void onLogoutItemSelected() {
    if(isLoading) return;

    // Only "Yes" starts the logout; "No" just closes the dialog.
    new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
      .setTitle("Logout").setMessage("Are you sure you want to logout?").setPositiveButton("Yes",
      new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          mPresenter.logout();
          // Shows the loading overlay and blocks navigation until a presenter callback reaches
          // logoutUser.
          loadingLayout.setVisibility(View.VISIBLE);
          isLoading = true;
        }
      }).setNegativeButton("No", null).show();
  }

  @Override
  public void onAutoLogout() {
    if(isLoading) return;

    // Same as confirming the logout dialog, but without asking the user.
    mPresenter.logout();
    loadingLayout.setVisibility(View.VISIBLE);
    isLoading = true;
  }

  /**
   * Every navigation path that uses this keeps the stored screen and the toolbar title in step.
   */
  private void updateCurrentFragment(SettingsItemType currentFragment) {
    mCurrentFragment = currentFragment;
    onToolbarSetup();
  }

  @Override
  public void onToolbarSetup() {
    // Null before any navigation leaves the toolbar untouched.
    // Types without a case here keep the previous title.
    if (mCurrentFragment != null)
      switch (mCurrentFragment) {
        case Home:
          // Home and SendFeedback show the logo; every other case shows the back button.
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

  /**
   * When showLogo is true the logo is turned on, otherwise the back button. If no toolbar fragment
   * is attached, nothing changes.
   */
  private void updateToolbar(String title, boolean showLogo) {
    ToolbarFragment toolbarFragment = (ToolbarFragment) getSupportFragmentManager()
      .findFragmentById(R.id.appToolbar);
    if (toolbarFragment != null) {
      toolbarFragment.updateToolbarTitle(title);
      if (showLogo) {
        toolbarFragment.toggleLogoOn();
      } else {
        toolbarFragment.toggleBackButtonOn();
      }
    }
  }

  public void onToolbarBackPressed() {
    if(isLoading) return;

    // Routes toolbar back through onBackPressed, so both back paths follow the same rules.
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    if(isLoading) return;

    // The change user ID, change password and success screens go back to Login settings. The back
    // stack is cleared before the target screen is shown.
    if (mCurrentFragment == SettingsItemType.ChangeUserIDOrPasswordSuccess ||
      mCurrentFragment == SettingsItemType.ChangePassword ||
      mCurrentFragment == SettingsItemType.ChangeUserID) {
      // Popping with a null name and INCLUSIVE empties the whole back stack. Login is then pushed
      // onto the empty stack, so back from ChangePassword leaves Login as the only entry.
      mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      onLoginItemSelected();
    } else if (mCurrentFragment != SettingsItemType.Home) {
      // Any other non-home screen returns to the root home screen, with the stack emptied first.
      mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      onNavigateToHome();
    } else {
      // Back from Home closes the settings activity.
      finish();
    }
  }

  @Override
  public void onBackStackChanged() {
    // When the support fragment manager's back stack is empty, the stored screen and the toolbar
    // revert to Home.
    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      updateCurrentFragment(SettingsItemType.Home);
    }
  }

  @Override
  public void onDebugToolEnabled() {
    Intent intent = new Intent(this, DebugActivity.class);
    startActivity(intent);
  }

  /**
   * Item click listener for settings rows that also reports when the debug option is turned on.
   */
  public interface SettingsClickListener extends
    OnRecyclerViewItemClickListener<com.jalrazo.ccmframework.ui.settings.MenuItem> {
    void onDebugEnabled();
  }
}
