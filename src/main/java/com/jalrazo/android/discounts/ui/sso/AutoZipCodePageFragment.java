/*
 * Shows the confirm-postal-code page of the login flow and carries it through to the next screen.
 * Continue, or an automatic start when AUTOZIPGATE_LOGIN is stored, checks connectivity and terms,
 * then runs the Saripaar validator and a ValidatePostalCodeTask. The task's bus events lead to a
 * club choice, a DownloadClubConfiguration, a DownloadIonicConfiguration and a SatelliteAppTask. A
 * repeating three-second CountDownTimer waits for that task, then picks a hybrid, framework,
 * satellite-activity or default launch and replaces this page with ZipCodePageFragment. Most state
 * passes through the shared preferences, written through the sharedPreferencesEditor first created
 * in onCreate.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Views;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.TealiumApplicationTagging;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.core.ActionType;
import com.jalrazo.android.discounts.event.api.membership.ClubConfigurationResponseEvent;
import com.jalrazo.android.discounts.event.api.membership.ConfigurationNetworkErrorEvent;
import com.jalrazo.android.discounts.event.api.postal.InvalidPostalCodeEvent;
import com.jalrazo.android.discounts.event.api.postal.PostalNetworkError;
import com.jalrazo.android.discounts.event.api.postal.ValidPostalCodeEvent;
import com.jalrazo.android.discounts.hybrid.HybridManager;
import com.jalrazo.android.discounts.model.geo.GeoPostalResponse;
import com.jalrazo.android.discounts.model.hybrid.IonicConfiguration;
import com.jalrazo.android.discounts.service.DownloadClubConfiguration;
import com.jalrazo.android.discounts.service.DownloadIonicConfiguration;
import com.jalrazo.android.discounts.service.SatelliteAppTask;
import com.jalrazo.android.discounts.service.ValidatePostalCodeTask;
import com.jalrazo.android.discounts.ui.dialog.ChooseClubArrayAdapterItem;
import com.jalrazo.android.discounts.ui.dialog.DialogListItem;
import com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.TileUtils;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.afollestad.materialdialogs.MaterialDialog;
import com.foresee.sdk.ForeSee;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.squareup.otto.Subscribe;

import icepick.Icepick;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Prompts the user for their location.
 * First location of a potential multi page fragment setup for facilitating the login process.
 */
public class AutoZipCodePageFragment extends LoginPageFragment implements Validator.ValidationListener {
    /**
     * Preference key for the time, in milliseconds, of the last unique-visitor report; onResume
     * reads it and rewrites it.
     */
    private static final String LAST_INSTALL_TIMESTAMP_KEY = "LAST_INSTALL_TIMESTAMP_KEY";
    /**
     * Cap applied by the LengthFilter in onCreateView, so at most five characters can be typed,
     * although the TextRule below accepts up to ten.
     */
    private static final int ZIP_CODE_LENGTH = 5;
    /**
     * Bundle key under which onSaveInstanceState keeps the terms flag for onCreateView to restore.
     */
    private static final String TERMS_AND_CONDITIONS = "TERMS_AND_CONDITIONS";
    private static final String LOG_TAG = AutoZipCodePageFragment.class.getSimpleName();
    /**
     * Rules mValidator checks in their order values: the field must be filled, then be 5 to 10
     * characters long, then match the pattern. The pattern takes five digits with an optional dash
     * and four more digits, or a letter, digit, letter, space, digit, letter, digit form whose
     * first letter is limited by the class and the lookahead.
     */
    @InjectView(R.id.et_postal_code)
    @Required(order = 1, messageResId = R.string.message_required)
    @TextRule(order = 2, messageResId = R.string.message_invalid_postal, minLength = 5, maxLength = 10)
    @Regex(order = 3, messageResId = R.string.message_invalid_postal, pattern = "^(\\d{5}(-\\d{4})?)?((?!.*[DFIOQU])[A-VXY]\\d[a-zA-z] \\d[a-zA-z]\\d)?$")
    EditText mPostalCode;

    @InjectView(R.id.rl_splash_zip_page)
    RelativeLayout mZipPage;

    /**
     * The Checked rule fails validation while the box is unticked; onValidationFailed shows that
     * failure in its CheckBox branch as a dialog.
     */
    @InjectView(R.id.cb_terms)
    @Checked(order = 6, messageResId = R.string.message_accept_terms)
    CheckBox mAcceptedTerms;

    @InjectView(R.id.tv_terms)
    TextView mTermsLink;

    private LoginFragmentActivity mActivity;

    @Inject
    PostalCodeTextWatcher postalCodeTextWatcher;

    /**
     * Created in onCreate with this fragment as its listener; validate() reports to
     * onValidationSucceeded or onValidationFailed.
     */
    Validator mValidator;

    boolean mUserVisibleHint = true;

    /**
     * Terms acceptance for the page. The checkbox listener and onValidationSucceeded write it,
     * onSaveInstanceState saves it, and showMaterialDialog reads it together with the stored
     * AUTOZIPGATE_TERMS flag.
     */
    private boolean mAcceptedTermsValue;

    /**
     * Seeded by onCreate from postal_code; onCreateView shows it only when no AUTOZIPGATE_ZIPCODE
     * is stored, and onZip and onValidationSucceeded overwrite it from the field.
     */
    private String mPostalCodeValue;

    private DownloadClubConfiguration downloadClubConfiguration;
    private DownloadIonicConfiguration downloadIonicConfiguration;
    /**
     * Kept so requestPostalValidation can reuse the previous lookup or cancel it.
     */
    private ValidatePostalCodeTask validatePostalCodeTask;
    /**
     * Club-choice dialog built in onValidPostalCode; the list click handler cancels it, and
     * onPause dismisses it while it is showing.
     */
    MaterialDialog multipleClubsDialog;

    boolean mGetUserVisibleHint = false;
    public String autoZipGateCode = "";
    public String autoZipGateCodeEntered;
    private boolean ssoFlag;
    /**
     * Static, so every instance shares it; the club list click handler reads it at click time to
     * turn a row index back into a club.
     */
    static List<GeoPostalResponse.Club> mClubList;
    SharedPreferences.Editor sharedPreferencesEditor;
    /**
     * Read from AUTOZIPGATE_TESTMODE in onCreate; when true, the satellite timer skips the
     * framework branch for codes in the isClubACG list.
     */
    Boolean zipGateTestMode;
    /**
     * When setTestDownloadClubConfiguration has set it, createDownloadClubConfiguration returns
     * this task instead of building a new one.
     */
    private DownloadClubConfiguration testDownloadClubConfiguration;
    private Bundle savedInstanceState;
    private Boolean isClubACG = false;
    private Boolean isClubACE = false;
    /**
     * Club code from the last ClubConfigurationResponseEvent. isClubACG and isClubACE test it, and
     * while it is still empty both return false.
     */
    private String clubCode = "";
    private String foreseeClubCode = "";
    TealiumApplicationTagging tealiumApplicationTagging;

    /**
     * Started from the Ionic configuration callbacks and polled by the satellite timer;
     * isSatelliteTaskRunning holds its last polled state.
     */
    SatelliteAppTask satelliteAppTask;
    Boolean isSatelliteTaskRunning;
    /**
     * The satellite wait under way, cancelled while the page is paused and started again when it
     * resumes, so its launch never commits a fragment transaction after the state is saved.
     */
    CountDownTimer satelliteTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Tealium Data Layer
        tealiumApplicationTagging = new TealiumApplicationTagging();
        // Fires the page-view tag each time the view is built, including again after a rotation.
        tealiumApplicationTagging.tealiumEventZipCodeView();

        // Retrieve Icepick saved State
        Icepick.restoreInstanceState(this, savedInstanceState);

        Ln.d("Creating View");
        View zipCodeFragment = inflater.inflate(R.layout.fragment_autozipcode_confirm, container, false);
        // Must run before any of the view fields below is touched, because it assigns them from
        // this layout and throws if a required view is missing.
        Views.inject(this, zipCodeFragment);

        // A basic fadeIn animation
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);

        // Start animation
        mZipPage.startAnimation(myFadeInAnimation);

        // Prefill order: a stored AUTOZIPGATE_ZIPCODE wins, then the postal_code read in onCreate;
        // if both are empty, the field keeps its inflated text.
        autoZipGateCode = sharedPreferences.getString("AUTOZIPGATE_ZIPCODE", "");
        Log.d(LOG_TAG, "AutoZipGate: pre-populated postalCode field  " + autoZipGateCode);

        if (!autoZipGateCode.equalsIgnoreCase("")) {
            mPostalCode.setText(autoZipGateCode);
        } else if (Strings.notEmpty(mPostalCodeValue)) {
            mPostalCode.setText(mPostalCodeValue);
        }

        mTermsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenTerms, "");
                BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY,
                        GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_TERMS);

                String eulaURL = "http://www.motorclub.example/automotive/mobile_tc/mobile_android_eula.html";
                TileUtils.handleClick(ActionType.WEB.description(), eulaURL, mActivity);
            }
        });
        // The Bundle value overrides the field only when state was saved, as after a rotation; on
        // a first start the field keeps its value, false by default.
        if (savedInstanceState != null) {
            mAcceptedTermsValue = savedInstanceState.getBoolean(TERMS_AND_CONDITIONS);
        }
        mAcceptedTerms.setChecked(mAcceptedTermsValue);
        /*
         * Tracks the Terms and Conditions checkbox and remembers an acceptance
         * in the shared preferences.
         */

        mAcceptedTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking stores the acceptance in AUTOZIPGATE_TERMS so it carries over to later
                // visits. Unticking only clears the field and leaves a stored acceptance in place,
                // and showMaterialDialog still honours that stored acceptance.
                if (mAcceptedTerms.isChecked()) {

                    mAcceptedTermsValue = true;
                    Log.d("ZipCodePageFragment", "mAcceptedTermsValue is " + mAcceptedTermsValue);
                    sharedPreferencesEditor.putBoolean("AUTOZIPGATE_TERMS", true);
                    sharedPreferencesEditor.commit();
                } else {
                    mAcceptedTermsValue = false;
                    Log.d("ZipCodePageFragment", "mAcceptedTermsValue is " + mAcceptedTermsValue);
                }
            }
        });

        // The injected watcher sees every edit. The length filter then caps the text at
        // ZIP_CODE_LENGTH, so a pasted 12345-6789 is cut to 12345.
        mPostalCode.addTextChangedListener(postalCodeTextWatcher);
        mPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ZIP_CODE_LENGTH)});

        // With AUTOZIPGATE_LOGIN stored as true, the page proceeds at once as if Continue were
        // pressed, but without the preference writes that onZip makes first.
        if (sharedPreferences.getBoolean("AUTOZIPGATE_LOGIN", false)) {
            showMaterialDialog();
        }

        return zipCodeFragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unique User Visitor Analytics
        long lastInstallTimestamp = sharedPreferences.getLong(LAST_INSTALL_TIMESTAMP_KEY, 0);
        long today = new Date().getTime();
        // Reports a unique visitor when no timestamp is stored (the default 0) or when at least
        // 43829.1 minutes have passed since the stored one, then stores the current time. A stored
        // 0 therefore fires once, and the next report waits for that span to pass.
        if (lastInstallTimestamp == 0 || TimeUnit.MILLISECONDS.toMinutes(today - lastInstallTimestamp) >= 43829.1) {
            // App Unique Visitor Analytics
            BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeUniqueVisitorsScreenView, null);
            BaseApplication.getInstance().logGoogleAnalyticsEvent(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_UNIQUE_VISITOR,
                    GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_UNIQUE_VISITORS,
                    GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventType.ON_LOG_UNIQUE_VISITOR);

            sharedPreferences.edit().putLong(LAST_INSTALL_TIMESTAMP_KEY, today).apply();
        }
        // Restarts a wait that onPause cancelled; start() runs the full three-second countdown
        // again rather than resuming where it stopped.
        if (satelliteTimer != null) satelliteTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing keeps the club dialog from outliving the page; cancelling the timer keeps
        // onFinish from launching screens or committing a fragment transaction while the page is
        // paused.
        if (multipleClubsDialog != null && multipleClubsDialog.isShowing()) multipleClubsDialog.dismiss();
        if (satelliteTimer != null) satelliteTimer.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retrieve the ForeSee clubCode.
        foreseeClubCode = sharedPreferences.getString("ForeseeClubCode", "");
        // Registers the stored club code, or the fallback code, with the survey SDK as soon as the
        // fragment is created.
        this.setForeseeClubCode();

        // This editor serves every later commit; onValidPostalCode and
        // onClubConfigurationResponseEvent replace it with a fresh one from the same preferences.
        sharedPreferencesEditor = sharedPreferences.edit();
        Icepick.restoreInstanceState(this, savedInstanceState);
        // The cast throws ClassCastException if the host is not a LoginFragmentActivity.
        mActivity = (LoginFragmentActivity) getFragementActivity();
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        // Zip gate test mode flag
        zipGateTestMode = sharedPreferences.getBoolean("AUTOZIPGATE_TESTMODE", false);
        // Pre-populate mPostalCode|mZipCode|The last zip successfully entered.
        // If available.
        mPostalCodeValue = sharedPreferences.getString("postal_code", null);

        // Calls the override below, which also fires screen-view analytics.
        mGetUserVisibleHint = getUserVisibleHint();

        // Log analytics when the zip code came from the IP address or the last successful zip code.
        String autoZipGateIPZipCode = sharedPreferences.getString("AUTOZIPGATE_IP_ZIPCODE", "");
        String autoZipGateLSZipCode = sharedPreferences.getString("AUTOZIPGATE_LS_ZIPCODE", "");
        // A stored IP-derived code takes precedence; the last-successful code is reported only
        // when no IP code is stored.
        if (!autoZipGateIPZipCode.equalsIgnoreCase("")) {
            //GA Analytics: APP_IP_CONFIRMATION_SCREEN
            BaseApplication.getInstance().logGoogleAnalyticsAutoZipScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_IP_CONFIRMATION_SCREEN);
        } else if (!autoZipGateLSZipCode.equalsIgnoreCase("")) {
            //GA Analytics: APP_LS_CONFIRMATION_SCREEN
            BaseApplication.getInstance().logGoogleAnalyticsAutoZipScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_LS_CONFIRMATION_SCREEN);
        }
    } //End OnCreate

    @Override
    public boolean getUserVisibleHint() {
        // Every call, the one from onCreate included, logs the page view again before it returns
        // the superclass value.
        mUserVisibleHint = super.getUserVisibleHint();
        //Analytics!
        BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenView, null);
        BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY);
        Log.d(LOG_TAG, "ZipCodePageFragment analytics has fired and Fragment visibility is: " + mUserVisibleHint);
        return mUserVisibleHint;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The terms flag is written before the superclass and Icepick save, so the Bundle carries
        // it to onCreateView.
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putBoolean(TERMS_AND_CONDITIONS, mAcceptedTermsValue);
        super.onSaveInstanceState(outState);
        Ln.d("Saving State");
        Icepick.saveInstanceState(this, outState);
    }

    @Subscribe
    public void onInvalidPostalCode(InvalidPostalCodeEvent event) {
        Log.d(LOG_TAG, "AutoZipGate @Subscribe onInvalidPostalCode()");
        // Closes the loading dialog opened by showMaterialDialog and marks the field with the
        // invalid-code message.
        hideLoadingDialog();
        mPostalCode.setError(getString(R.string.message_invalid_postal));
        BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenFailedInvalidZip, null);
        BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY,
                GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_FAILED_INVALID_ZIP);
    }

    @Subscribe
    public void onValidPostalCode(ValidPostalCodeEvent event) {
        Log.d(LOG_TAG, "AutoZipGate @Subscribe onValidPostalCode()");
        // Grab info and write it to shared preferences
        String postalCode = event.getPostalCode();
        mClubList = event.getClubList();
        String association = event.getAssociation();
        sharedPreferencesEditor.putString("postal_code", postalCode);
        sharedPreferencesEditor.putString("association", association);
        sharedPreferencesEditor.commit();
        Log.d(LOG_TAG, "AutoZipGate: onValidadted PostalCode" + sharedPreferences.getString("postal_code", null));
        Log.d(LOG_TAG, "AutoZipGate: onValidadted ASSOCIATION" + sharedPreferences.getString("association", null));

        // A null list ends the flow here. More than one club asks the user to choose; otherwise
        // the first club is used straight away.
        if (mClubList != null) {
            int size = mClubList.size();
            if (size > 1) {
                BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenMultiClub, null);
                BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY,
                        GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_MULTI_CLUB);

                // Each row is built with its list position as id. The click handler expects the
                // row's tv_club_item tag to parse as that position, so tapping the third row picks
                // mClubList.get(2).
                DialogListItem[] dialogListItemData = new DialogListItem[size];
                for (int i = 0; i < size; i++) {
                    GeoPostalResponse.Club club = mClubList.get(i);
                    DialogListItem item = new DialogListItem(i, club.getName());
                    dialogListItemData[i] = item;
                }
                ChooseClubArrayAdapterItem adapter = new ChooseClubArrayAdapterItem(mActivity, R.layout.choose_club_item, dialogListItemData);
                ListView listViewItems = new ListView(mActivity);
                listViewItems.setAdapter(adapter);
                listViewItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        TextView textViewItem = (TextView) view.findViewById(R.id.tv_club_item);
                        String listItemId = textViewItem.getTag().toString();
                        int id = Integer.valueOf(listItemId);
                        String clubCode = mClubList.get(id).getCode();
                        String postalCode = sharedPreferences.getString("postal_code", clubCode);
                        // Closes the dialog, then requests the configuration for the chosen club
                        // and the saved postal code.
                        multipleClubsDialog.cancel();
                        downloadClubConfiguration(clubCode, postalCode);
                        BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenMultiClubSelection, null);
                        BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY,
                                GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_MULTI_CLUB_SELECTION);

                    }
                });
                // cancelable(true) also lets the back key or an outside tap close the dialog. Only
                // the Cancel button, however, logs the cancellation and hides the loading dialog.
                multipleClubsDialog = getMaterialDialogBuilder(mActivity).customView(listViewItems, false).cancelable(true)
                        .title(getString(R.string.club_selection) + "\n" + getString(R.string.select_club)).positiveText(R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenMultiClubCancel, null);
                                BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY,
                                        GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_MULTI_CLUB_CANCELED);
                                dialog.cancel();
                                hideLoadingDialog();
                            }
                        }).build();
                multipleClubsDialog.show();
            } else {
                //Single Club Chosen
                String clubCode = mClubList.get(0).getCode();
                // With a single club, its code is stored as club_code before the download starts.
                sharedPreferencesEditor = sharedPreferences.edit();
                sharedPreferencesEditor.putString("club_code", clubCode);
                sharedPreferencesEditor.commit();
                downloadClubConfiguration(clubCode, postalCode);
            }
        }
    }

    /**
     * Passes the club code to the survey SDK as the club custom parameter; when none is stored,
     * 000 is sent instead.
     */
    private void setForeseeClubCode() {
        String defaultClubCode = "000";
        Log.d(LOG_TAG, "Foresee clubCode is: " + foreseeClubCode);
        if (!foreseeClubCode.isEmpty()) {
            Log.d(LOG_TAG,"Foresee foreseeClubCode is NOT empty " + foreseeClubCode);
            ForeSee.addCPPValue("club",foreseeClubCode);
        }else{
            Log.d(LOG_TAG,"Foresee foreseeClubCode is empty " + foreseeClubCode +" | " + defaultClubCode);
            ForeSee.addCPPValue("club",defaultClubCode);
        }
    }
    /**
     * Creates the task on first use. Under the checks below it replaces a held task, cancelling it
     * if it is running, and then executes the task it holds. In tests,
     * createDownloadClubConfiguration hands back the injected task each time.
     */
    private void downloadClubConfiguration(String clubCode, String postalCode) {

        if (downloadClubConfiguration == null) {
            downloadClubConfiguration = createDownloadClubConfiguration(clubCode, postalCode);
        }

        if (postalCode == null || !postalCode.equals(downloadClubConfiguration.getPostalCode()) || clubCode == null || !clubCode.equals(downloadClubConfiguration.getPostalCode())) {
            if (downloadClubConfiguration.isRunning()) {
                downloadClubConfiguration.cancel(true);
            }
            downloadClubConfiguration = createDownloadClubConfiguration(clubCode, postalCode);
        } else if (!downloadClubConfiguration.isRunning()) {
            downloadClubConfiguration.execute();
            return;
        }
        downloadClubConfiguration.execute();
    }

    @Subscribe
    public void onClubConfigurationResponseEvent(ClubConfigurationResponseEvent event) {
        Log.d(LOG_TAG, "AutoZipGate @Subscribe onClubConfigurationResponseEvent()");

        // Copies the configured club onto the shared User and into the clubCode field, which
        // isClubACG and isClubACE read when the satellite timer ends.
        ssoFlag = event.isUseSSO();
        clubCode = event.getClubCode();
        String postalCode = event.getPostalCode();
        User user = User.getInstance(this.getContext());
        user.getClub().setClubcode(clubCode);

        sharedPreferencesEditor = sharedPreferences.edit();

        // Store the clubCode retrieved after the zipcode has been confirmed.
        // The stored club code is then used by ForeSee surveys.
        sharedPreferencesEditor.putString("ForeseeClubCode", clubCode);
        // Committed before the read-back on the next line, so setForeseeClubCode sees the new
        // code.
        sharedPreferencesEditor.commit();
        foreseeClubCode = sharedPreferences.getString("ForeseeClubCode", "");
        this.setForeseeClubCode();

        Log.d(LOG_TAG, "AutoZipGate onClubConfigurationResponseEvent() clubCode " + clubCode);
        Log.d(LOG_TAG, "AutoZipGate onClubConfigurationResponseEvent() postalCode " + postalCode);
        Log.d(LOG_TAG, "AutoZipGate onClubConfigurationResponseEvent() user.getClub().getPostalCode: " + user.getClub().getPostalCode());
        Log.d(LOG_TAG, "AutoZipGate onClubConfigurationResponseEvent() user.getClub().getClubcode: " + user.getClub().getClubcode());
        Log.d(LOG_TAG, "AutoZipGate onClubConfigurationResponseEvent() user.getClub().getAssociation: " + user.getClub().getAssociation());

        // The same codes go under both the AUTOZIPGATE keys and the plain postal_code and
        // club_code keys; the hybrid branches of the timer read the plain keys.
        sharedPreferencesEditor.putString("AUTOZIPGATE_RESPONSEEVENT_ZIPCODE", postalCode);
        sharedPreferencesEditor.putString("AUTOZIPGATE_RESPONSEEVENT_CLUBCODE", clubCode);
        sharedPreferencesEditor.putString("AUTOZIPGATE_ZIPCODE", postalCode);
        sharedPreferencesEditor.putString("postal_code", postalCode);
        sharedPreferencesEditor.putString("AUTOZIPGATE_CLUBCODE", clubCode);
        sharedPreferencesEditor.putString("club_code", clubCode);
        sharedPreferencesEditor.putBoolean("AUTOZIPGATE_SSO_ENABLED", ssoFlag);
        sharedPreferencesEditor.commit();

        BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenContinue, null);

        //Check if autoZipGate IP_Address is the referral path OR autozipgate 'last_successful_zipcode' is the referral path
        String autoZipGateIPZipCode = sharedPreferences.getString("AUTOZIPGATE_IP_ZIPCODE", "");
        String autoZipGateLSZipCode = sharedPreferences.getString("AUTOZIPGATE_LS_ZIPCODE", "");
        if (!autoZipGateIPZipCode.equalsIgnoreCase("")) {
            //GA Analytics: IP_Address Path -> Club
            BaseApplication.getInstance().logGoogleAutoZipAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_CLUB_LOGIN,
                    GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_IP_CONFIRMATION);
        } else if (!autoZipGateLSZipCode.equalsIgnoreCase("")) {
            //GA Analytics: Last Successful ZipCode Path -> Club
            BaseApplication.getInstance().logGoogleAutoZipAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_CLUB_LOGIN,
                    GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_LS_CONFIRMATION);
        }

        // Success, exception and throwable each reach next(), so a failed Ionic download still
        // moves on to the satellite step.
        downloadIonicConfiguration = new DownloadIonicConfiguration(clubCode) {
            @Override
            protected void onSuccess(IonicConfiguration ionicConfiguration) throws Exception {
                super.onSuccess(ionicConfiguration);

                // An empty app id leaves the HybridManager settings untouched.
                if (!TextUtils.isEmpty(ionicConfiguration.getAppId())) {
                    HybridManager.setDeployApplicationId(ionicConfiguration.getAppId());
                    HybridManager.setIgnoreLogin(ionicConfiguration.isBeforeLogin());
                }

                next();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                next();
            }

            @Override
            protected void onThrowable(Throwable t) throws RuntimeException {
                super.onThrowable(t);
                next();
            }

            private void next() {
                // Reads the fragment's clubCode field, which this event handler has just set.
                satelliteAppTask = new SatelliteAppTask(AutoZipCodePageFragment.this.clubCode);
                try {
                    Log.d(LOG_TAG, "ZipGate: SatelliteApp Task was executed!  ");
                    satelliteAppTask.execute();
                } catch (Exception e) {
                    Log.d(LOG_TAG, "ZipGate: SatelliteApp Task Exception!  ");
                }

                // Records the state right after the start, so the timer has a value before its
                // first tick.
                isSatelliteTaskRunning = satelliteAppTask.isRunning();
                Log.d(LOG_TAG, "ZipGate isSatelliteTaskRunning: " + isSatelliteTaskRunning);
                // Passes a fixed association string, which the framework branch of the timer hands
                // to FrameworkApi.start.
                satelliteTaskTimer("aaa", postalCode, ssoFlag);
            }
        };

        downloadIonicConfiguration.execute();
    }

    /**
     * Each call replaces satelliteTimer, so onResume and onPause act on the latest wait. If the
     * task is still running when a wait ends, onFinish calls this method again for another three
     * seconds, and so on until the task stops.
     */
    public void satelliteTaskTimer(final String association, final String postalCode, final boolean ssoFlag) {
        /*
         * Waits for the SatelliteApp Task, restarting the timer while it is still running.
         * Once it has finished, "onFinish()" launches the club specific flow.
         */

        satelliteTimer = new CountDownTimer(3000, 1000) {
            // Polls about once a second; onFinish decides on the last polled value, so a task that
            // ends after the final tick costs one more round.
            public void onTick(long millisUntilFinished) {
                isSatelliteTaskRunning = satelliteAppTask.isRunning();
                Log.d(LOG_TAG, "ZipGate isSatelliteTaskRunning: " + isSatelliteTaskRunning);
                Log.d(LOG_TAG, "ZipGate: SatelliteApp satelliteTaskTimer() seconds remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                Log.d(LOG_TAG, "ZipGate: SatelliteApp satelliteTaskTimer()");
                // Cleared first so that onResume does not restart a finished wait; a restart below
                // assigns the new timer again.
                satelliteTimer = null;

                String satellite_download_url = sharedPreferences.getString("SATELLITE_DOWNLOAD_URL", "");

                // Branches are tried in order: a hybrid app that skips login, codes in the
                // isClubACG list outside test mode, codes in the isClubACE list with a stored
                // SATELLITE_DOWNLOAD_URL, and then the default launcher.
                if (!isSatelliteTaskRunning) {
                    if (HybridManager.isIonic() && HybridManager.shouldIgnoreLogin()) {
                        // The hybrid branches read both codes back from the default shared
                        // preferences instead of using the method arguments.
                        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
                        String postalCode = sharedPrefs.getString("postal_code", "");
                        String clubCode = sharedPrefs.getString("club_code", "");
                        HybridManager.run(postalCode, clubCode);
                    } else if (isClubACG() && !zipGateTestMode) {

                        if (HybridManager.isIonic()) {
                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
                            String postalCode = sharedPrefs.getString("postal_code", "");
                            String clubCode = sharedPrefs.getString("club_code", "");
                            String association = sharedPrefs.getString("association", "");

                            FrameworkApi.getInstance().setClubInfo(association, clubCode, postalCode);
                            FrameworkApi.getInstance().setIonicEnabled(HybridManager.isIonic());
                            HybridManager.run(postalCode, clubCode);

                        } else {
                            Context context = getActivity();
                            try {
                                // If start throws, the framework instance is created for the
                                // application and start is tried once more. A second failure is
                                // only logged, and the page is replaced either way.
                                FrameworkApi.getInstance().start(context, association, clubCode, postalCode);
                                sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LAUNCH_THIRDPARTYAPP", true);
                                sharedPreferencesEditor.commit();
                                resetAutoZipGateContinueButton();
                            } catch (Exception e) {
                                Log.d(LOG_TAG, "Exception" + e.getMessage());
                                try {
                                    // createInstance for the BaseApplication
                                    FrameworkApi.createInstance(BaseApplication.getInstance());
                                    FrameworkApi.getInstance().start(context, association, clubCode, postalCode);
                                    sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LAUNCH_THIRDPARTYAPP", true);
                                    sharedPreferencesEditor.commit();
                                    resetAutoZipGateContinueButton();
                                } catch (Exception e1) {
                                    Log.d(LOG_TAG, "Exception" + e1.getMessage());
                                }
                            }
                            autoZipGateFragmentTransaction();
                        }
                    } else if (isClubACE() && !satellite_download_url.equalsIgnoreCase("")) {

                        if (HybridManager.isIonic()) {
                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
                            String postalCode = sharedPrefs.getString("postal_code", "");
                            String clubCode = sharedPrefs.getString("club_code", "");

                            HybridManager.run(postalCode, clubCode);
                        } else {
                            Log.d(LOG_TAG, "ZipGate: CONTINUE AS AN ACE MEMBER!!");
                            Log.d(LOG_TAG, "ZipGate: Member belongs to ACE Club!");
                            // Launches SatelliteAppActivity, replaces this page, then records the
                            // launch and resets the continue flag.
                            Intent intent = new Intent(mActivity, SatelliteAppActivity.class);
                            getFragementActivity().startActivity(intent);
                            autoZipGateFragmentTransaction();
                            sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LAUNCH_THIRDPARTYAPP", true);
                            sharedPreferencesEditor.commit();
                            resetAutoZipGateContinueButton();
                        }
                    } else {
                        // Hands control to the activity's autoZipGateLauncher with the Bundle held
                        // in the savedInstanceState field, then replaces this page.
                        mActivity.autoZipGateLauncher(savedInstanceState);
                        autoZipGateFragmentTransaction();
                    }
                } else {
                    Log.d(LOG_TAG, "ZipGate: SatelliteApp RESTART satelliteTaskTimer()");
                    satelliteTaskTimer(association, postalCode, ssoFlag);
                }
            }
        };
        // A page paused before the wait begins starts it when it resumes.
        if (isResumed()) satelliteTimer.start();
    }

    private void autoZipGateFragmentTransaction() {
        // Clears AUTOZIPGATE_SWITCH and puts a new ZipCodePageFragment in login_pages_layout,
        // replacing this page.
        sharedPreferencesEditor.putBoolean("AUTOZIPGATE_SWITCH", false);
        sharedPreferencesEditor.commit();

        ZipCodePageFragment zipCodePageFragment = new ZipCodePageFragment();
        getFragementActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.login_pages_layout, zipCodePageFragment)
                .commit();
    }

    private void resetAutoZipGateContinueButton() {
        // Clears the flag that onZip sets when Continue is pressed.
        sharedPreferencesEditor.putBoolean("AUTOZIPGATE_CONTINUE_BUTTON", false);
        sharedPreferencesEditor.commit();
    }

    public Boolean isClubACG() {
        Log.d(LOG_TAG, "ZipGate: isClubACG(): " + clubCode);
        // Matches the club code against seven fixed codes and also stores the result in isClubACG;
        // for example, 047 gives true and 048 gives false.
        if (clubCode.equals("014") || clubCode.equals("020") || clubCode.equals("047") || clubCode.equals("049") || clubCode.equals("069") || clubCode.equals("113") || clubCode.equals("270")) {
            isClubACG = true;
        } else {
            isClubACG = false;
        }
        return isClubACG;
    }

    public Boolean isClubACE() {
        Log.d(LOG_TAG, "ZipGate: isClubACE(): " + clubCode);
        // Same kind of check against eleven fixed codes, with the result stored in isClubACE.
        if (clubCode.equals("004") || clubCode.equals("252") || clubCode.equals("601") || clubCode.equals("018") || clubCode.equals("036") || clubCode.equals("258") || clubCode.equals("001") || clubCode.equals("065") || clubCode.equals("215") || clubCode.equals("240") || clubCode.equals("097")) {
            isClubACE = true;
        } else {
            isClubACE = false;
        }
        return isClubACE;
    }

    @Subscribe
    public void onConfigurationServiceNetworkErrorEvent(ConfigurationNetworkErrorEvent event) {
        Log.d(LOG_TAG, "AutoZipGate @Subscribe onConfigurationServiceNetworkErrorEvent()");
        hideLoadingDialog();
        Ln.e("There was a back end error trying to check whether the club had Single Sign On enabled.");

        // App Zip Code Screen - Error Connecting Analytics
        BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenFailedErrorConnecting, "");
        // Resets the SSO flag, so the next Continue stores false for it, and then tells the login
        // listener to finish with true; without a listener, only an error is logged.
        ssoFlag = false;
        String postalErrorMessage = getString(R.string.message_error_sso_network_failed);
        Toast.makeText(mActivity, postalErrorMessage, Toast.LENGTH_LONG).show();

        if (loginListener != null) {
            loginListener.finishLogin(true);
        } else {
            Log.e(LOG_TAG, "onSSONetworkErrorEvent, could not notify a null login listener");
        }
    }

    private void clearErrors() {
        // The null check skips the field when it is not bound, for example before onCreateView has
        // run.
        if (mPostalCode != null) {
            mPostalCode.setError(null);
        }
    }

    @OnClick(R.id.b_continue)
    public void onZip() {
        Log.d(LOG_TAG, "AutoZipGate CONTINUE BUTTON was pressed! ");

        // Check to see if the soft keyboard is open. If so, close it.
        InputMethodManager imm = (InputMethodManager) getFragementActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard tied to the postal field's window before the dialogs appear.
        imm.hideSoftInputFromWindow(mPostalCode.getWindowToken(), 0);

        // The raw field text, not yet validated, goes to the User and to several preference keys
        // before validation runs.
        mPostalCodeValue = mPostalCode.getText().toString();
        autoZipGateCodeEntered = mPostalCode.getText().toString();
        User.getInstance(this.getContext()).getClub().setPostalCode(autoZipGateCodeEntered);

        // Relay that the Continue button was pressed.
        sharedPreferencesEditor.putBoolean("AUTOZIPGATE_CONTINUE_BUTTON", true);

        // Relay the zipCode entered.
        sharedPreferencesEditor.putString("AUTOZIPGATE_ZIPCODE_ENTERED", autoZipGateCodeEntered);

        // Update the AutoZipGate_ZipCode being used.
        sharedPreferencesEditor.putString("AUTOZIPGATE_ZIPCODE", autoZipGateCodeEntered);

        // Relay the confirmed zipCode.
        sharedPreferencesEditor.putString("AUTOZIPGATE_ZIPCODE_CONFIRMED", autoZipGateCodeEntered);

        // Updating the preference key: postal_code
        sharedPreferencesEditor.putString("postal_code", mPostalCodeValue);

        // Update the SSO Flag
        sharedPreferencesEditor.putBoolean("AUTOZIPGATE_SSO_ENABLED", ssoFlag);
        sharedPreferencesEditor.commit();
        // Tealium Data Layer
        tealiumApplicationTagging.tealiumEventZipCodeEntered(mPostalCodeValue);

        // Here the checkbox only decides which analytics are logged; showMaterialDialog is what
        // enforces the terms.
        if (mAcceptedTerms.isChecked()) {
            Log.d(LOG_TAG, "AutoZipGate mAcceptedTerms.isChecked() is " + mAcceptedTerms.isChecked() + " and mAcceptedTermsValue is " + mAcceptedTermsValue);
        } else {
            Log.d(LOG_TAG, "AutoZipGate mAcceptedTerms.isChecked() is " + mAcceptedTerms.isChecked() + " and mAcceptedTermsValue is " + mAcceptedTermsValue);

            BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenFailedAgreeNotSelected, null);
            BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY,
                    GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_AGREE_UNSELECTED);
        }
        showMaterialDialog();
    }

    private void showMaterialDialog() {
        Log.d(LOG_TAG, "AutoZipGate showMaterialDialog() was triggered! ");
        // Opens the loading dialog, and each path that stops early closes it again. Only the
        // validate path leaves it open, for the validator and the bus handlers to close.
        showLoadingDialog(R.string.loading_postal);

        // Without connectivity, the offline message is shown. If the terms are accepted neither on
        // the page nor in AUTOZIPGATE_TERMS, the terms prompt is shown. Otherwise validation
        // starts.
        if (connectionUtils.hasInternetConnectivity(mActivity)) {
            if (!mAcceptedTermsValue && !sharedPreferences.getBoolean("AUTOZIPGATE_TERMS", false)) {
                hideLoadingDialog();
                MaterialDialog.Builder builder = getMaterialDialogBuilder(mActivity)
                        .title(R.string.app_name)
                        .content(R.string.message_accept_terms)
                        .cancelable(false)
                        .positiveText(R.string.ok)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                clearErrors();
                                dialog.dismiss();
                            }
                        });
                MaterialDialog alert = builder.build();
                alert.show();
            } else {
                clearErrors();
                // The result arrives through onValidationSucceeded or onValidationFailed.
                mValidator.validate();
            }
        } else {
            hideLoadingDialog();
            MaterialDialog.Builder builder = getMaterialDialogBuilder(mActivity)
                    .title(R.string.app_name)
                    .content("You must have an internet connection to access AAA club specific content.")
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            clearErrors();
                            dialog.dismiss();
                        }
                    });
            MaterialDialog alert = builder.build();
            alert.show();
        }
    }

    @OnClick(R.id.cb_terms)
    public void onClickCheckbox() {
        // Keeps the terms flag in step with the box and logs whether it was ticked or unticked.
        if (mAcceptedTerms.isChecked()) {

            mAcceptedTermsValue = true;
            Log.d("ZipCodePageFragment", "mAcceptedTermsValue is " + mAcceptedTermsValue);

            BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenAgreeSelected, null);
            BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY,
                    GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_AGREE_SELECTED);
        } else {
            mAcceptedTermsValue = false;
            Log.d("ZipCodePageFragment", "mAcceptedTermsValue is " + mAcceptedTermsValue);
            BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenAgreeUnselected, null);
            BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY,
                    GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_AGREE_UNSELECTED);
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Reads both views afresh; an empty code sends no request.
        mPostalCodeValue = mPostalCode.getText().toString();
        mAcceptedTermsValue = mAcceptedTerms.isChecked();

        if (!Strings.isEmpty(mPostalCodeValue)) {
            requestPostalValidation(mPostalCodeValue);
        }
    }

    private void requestPostalValidation(String postalCode) {
        // For example, a first call with 12345 creates a task for 12345, finds it idle and
        // executes it. A later call with 54321 cancels that task if it is still running and
        // executes a new one for 54321.
        if (validatePostalCodeTask == null) {
            validatePostalCodeTask = new ValidatePostalCodeTask(postalCode);
        }

        if (postalCode == null || !postalCode.equals(validatePostalCodeTask.getPostalCode())) {
            if (validatePostalCodeTask.isRunning()) {
                validatePostalCodeTask.cancel(true);
            }
            validatePostalCodeTask = new ValidatePostalCodeTask(postalCode);
        } else if (!validatePostalCodeTask.isRunning()) {
            validatePostalCodeTask.execute();
            return;
        }
        validatePostalCodeTask.execute();
    }


    @Override
    public void onValidationFailed(View view, Rule<?> rule) {
        // Whatever the failure, the loading dialog closes; a null rule does nothing more.
        hideLoadingDialog();
        if (rule != null) {
            String message = rule.getFailureMessage();
            // Text fields show the message inline, the terms checkbox shows it in a modal dialog,
            // and any other view shows it in a toast.
            if (view instanceof EditText) {
                view.requestFocus();
                ((EditText) view).setError(message);
            } else if (view instanceof CheckBox) {
                MaterialDialog dialog = getMaterialDialogBuilder(mActivity)
                        .content(message)
                        .title("AAA Mobile")
                        .cancelable(false)
                        .negativeText("OK")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build();
                dialog.show();
            } else {
                Toast.makeText(getFragementActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Subscribe
    public void onPostalNetworkError(PostalNetworkError event) {
        Log.d(LOG_TAG, "AutoZipGate @Subscribe onPostalNetworkError()");
        // Closes the loading dialog and shows the generic validation error in a short toast.
        hideLoadingDialog();
        String postalErrorMessage = getString(R.string.message_error_validating_postal_code);
        Toast.makeText(mActivity, postalErrorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getPageNumber() {
        // Reports page index 0 to LoginPageFragment.
        return 0;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement OnFragmentInteractionListener throws,
        // so every host must implement it.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private OnFragmentInteractionListener mListener;

    // for testing purposes only
    void setTestDownloadClubConfiguration(DownloadClubConfiguration downloadClubConfiguration) {
        // Setting both fields makes the held task the injected one, and any later replacement
        // returns that same task.
        this.downloadClubConfiguration = downloadClubConfiguration;
        this.testDownloadClubConfiguration = downloadClubConfiguration;
    }

    private DownloadClubConfiguration createDownloadClubConfiguration(String aClubCode, String aPostalCode) {
        // Returns the injected test task when one is set; otherwise it builds a new task for the
        // given codes.
        return testDownloadClubConfiguration == null ? new DownloadClubConfiguration(aClubCode, aPostalCode) : testDownloadClubConfiguration;
    }
}
