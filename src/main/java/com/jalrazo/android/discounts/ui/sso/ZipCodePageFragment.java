/*
 * Runs the postal code page of the login flow: it prefills the field, checks the terms box and the
 * code, resolves the code to a club and hands the user on to a hybrid app, FrameworkApi, a
 * satellite app, single sign-on or the plain login finish. Continue or an automatic start calls
 * showMaterialDialog, the Validator calls onValidationSucceeded, requestPostalValidation starts a
 * task, and the @Subscribe handlers take the resulting bus events through club choice, the club
 * and Ionic configuration downloads and satelliteTaskTimer. Steps share fields and the inherited
 * sharedPreferences, whose postal_code, club_code and AUTOZIPGATE keys are written here and read
 * in later steps and visits.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.jalrazo.android.discounts.core.NativeActionType;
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
import com.jalrazo.android.discounts.util.Protocol;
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

public class ZipCodePageFragment extends LoginPageFragment implements Validator.ValidationListener {

	/**
	 * Static, so the list is shared by every instance. onValidPostalCode fills it, and the club
	 * chooser's row listener reads it by index later, after that handler has returned.
	 */
	static List<GeoPostalResponse.Club> mClubList;
	SatelliteAppTask satelliteAppTask;
	MaterialDialog multipleClubsDialog;
	/**
	 * One editor shared by several methods and created in onCreate. A put made without a commit
	 * stays pending until a later commit on this same editor. onValidPostalCode and
	 * onClubConfigurationResponseEvent swap in a fresh editor before writing.
	 */
	SharedPreferences.Editor sharedPreferencesEditor;

	TealiumApplicationTagging tealiumApplicationTagging;

	private LoginFragmentActivity mActivity;
	private Bundle savedInstanceState;
	private ValidatePostalCodeTask validatePostalCodeTask;
	private DownloadClubConfiguration downloadClubConfiguration;
	private DownloadIonicConfiguration downloadIonicConfiguration;
    /**
     * Set only through setTestDownloadClubConfiguration. While it is non-null,
     * createDownloadClubConfiguration returns it instead of building a new task.
     */
    private DownloadClubConfiguration testDownloadClubConfiguration;

	/**
	 * The Validator applies these rules in order: Required, then a length of 5 to 10 characters,
	 * then the pattern. The pattern takes five digits with an optional dash and four digits, or a
	 * letter-digit-letter, space, digit-letter-digit code. Both groups are optional, so an empty
	 * string matches the pattern, and blank input is caught by Required instead.
	 */
	@Required(order = 1, messageResId = R.string.message_required)
	@Regex(order = 3, pattern = "^(\\d{5}(-\\d{4})?)?((?!.*[DFIOQU])[A-VXY]\\d[a-zA-z] \\d[a-zA-z]\\d)?$", messageResId = R.string.message_invalid_postal)
	@TextRule(order = 2, minLength = 5, maxLength = 10, messageResId = R.string.message_invalid_postal)
	@InjectView(R.id.et_postal_code)
	EditText mPostalCode;
	@InjectView(R.id.rl_splash_zip_page)
	RelativeLayout mZipPage;
	/**
	 * Order 6 puts this check after the postal code rules. A failure reaches onValidationFailed
	 * with the CheckBox as its view.
	 */
	@Checked(order = 6, messageResId = R.string.message_accept_terms)
	@InjectView(R.id.cb_terms)
	CheckBox mAcceptedTerms;
	@InjectView(R.id.tv_terms)
	TextView mTermsLink;
	/**
	 * Set by ZipCodePageFragment$$InjectAdapter. It must be in place before onCreateView, which
	 * registers it as the postal field's text listener.
	 */
	@Inject
	PostalCodeTextWatcher postalCodeTextWatcher;

	private static final String LOG_TAG = ZipCodePageFragment.class.getSimpleName();

	private static final String TERMS_AND_CONDITIONS = "TERMS_AND_CONDITIONS";
	/**
	 * Used as the InputFilter length cap, so the field accepts at most five typed characters.
	 */
	private static final int ZIP_CODE_LENGTH = 5;

	// Time of the last unique visitor tagging.
	private static final String LAST_INSTALL_TIMESTAMP_KEY = "LAST_INSTALL_TIMESTAMP_KEY";

	public String autoZipGateCodeEntered;
	Validator mValidator;
	private boolean mAcceptedTermsValue;
	private String mPostalCodeValue;
	private boolean ssoFlag;
	/**
	 * Holds the result of the last getUserVisibleHint call; mGetUserVisibleHint keeps the value
	 * read once in onCreate.
	 */
	boolean mUserVisibleHint = true;
	boolean mGetUserVisibleHint = false;
	/**
	 * Null until next(), inside the Ionic configuration callback, sets it. That happens before
	 * satelliteTaskTimer starts and unboxes it in onFinish.
	 */
	Boolean isSatelliteTaskRunning;

	/**
	 * Filled in onCreateView from the AUTOZIPGATE_ZIPCODE and AUTOZIPGATE_ZIPCODE_CONFIRMED prefs
	 * keys, and used to prefill the field.
	 */
	public String autoZipGateCode = "";
	public String autoZipGateZipCodeConfirmed = "";
	private Boolean isClubACG = false;
	private Boolean isClubACE = false;
	private String clubCode = "";
	private String foreseeClubCode = "";

	/**
	 * Read from AUTOZIPGATE_TESTMODE in onCreate. When it is true, satelliteTaskTimer skips the
	 * ACG route.
	 */
	Boolean zipGateTestMode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Tagging starts before the layout is inflated, so the zip screen view event is sent on
		// every view creation, including a recreation after rotation.
		tealiumApplicationTagging = new TealiumApplicationTagging();
		tealiumApplicationTagging.tealiumEventZipCodeView();

		Icepick.restoreInstanceState(this, savedInstanceState);

		Ln.d("Creating View");

		View zipCodeFragment = inflater.inflate(R.layout.splash_page_zipcode, container, false);
		// Views must be bound here, before mZipPage and the other view fields are used below.
		Views.inject(this, zipCodeFragment);

		// Create Fade in Animation when Fragment loads.
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
		mZipPage.startAnimation(myFadeInAnimation);

		// No commit follows, so this value is stored only by the next commit made on the same
		// shared editor.
		sharedPreferencesEditor.putBoolean("AUTOZIPGATE_SWITCH", false);

        // Gets Postal Code entered from landing page Zip Code pop up.
		autoZipGateCode = sharedPreferences.getString("AUTOZIPGATE_ZIPCODE", "");
        autoZipGateZipCodeConfirmed = sharedPreferences.getString("AUTOZIPGATE_ZIPCODE_CONFIRMED", "");

		// equalsIgnoreCase(null) is always false for a String, so only the empty check decides.
		// The fallback copies in the confirmed code when no plain AUTOZIPGATE_ZIPCODE is stored.
		if (autoZipGateCode.equalsIgnoreCase("") || autoZipGateCode.equalsIgnoreCase(null)) {
            String autoZipGateZipCodeHold = sharedPreferences.getString("AUTOZIPGATE_ZIPCODE_CONFIRMED", "");
			autoZipGateCode = autoZipGateZipCodeHold;
		}

		// The first non-empty source below wins. For example, with no confirmed code,
		// mPostalCodeValue null and AUTOZIPGATE_ZIPCODE holding 12345, the third branch puts 12345
		// in the field. The user's club postal code is used only when the first three are all
		// empty.
		Log.d(LOG_TAG, "AutoZipGate: pre-populated postalCode field  " + autoZipGateCode);

        // Checks to see if user already has a Postal Code setup.
        User user = User.getInstance(getContext());

		// Accommodating first priority to user input. Then postal code that was just input in another Fragment. Then zip code input on the
		// landing page. And finally the last postal code used just in case.
        if (!autoZipGateZipCodeConfirmed.equalsIgnoreCase("")) {
			Log.d(LOG_TAG, "AutoZipGate: ZipCode SetText 00");
            mPostalCode.setText(autoZipGateZipCodeConfirmed);
        } else if (Strings.notEmpty(mPostalCodeValue)) {
			Log.d(LOG_TAG, "AutoZipGate: ZipCode SetText 01");
			mPostalCode.setText(mPostalCodeValue);
		} else if (!autoZipGateCode.equalsIgnoreCase("")) {
			Log.d(LOG_TAG, "AutoZipGate: ZipCode SetText 02");
			mPostalCode.setText(autoZipGateCode);
		}
		else if (user.getClub().getPostalCode() != null) {
			// Populate Postal Code if user is already logged in.
			Log.d(LOG_TAG, "AutoZipGate: ZipCode SetText 03");
			mPostalCode.setText(user.getClub().getPostalCode());
		}

		// The terms link logs the tap and opens the terms page through TileUtils as a WEB action
		// in the hosting activity.
		mTermsLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenTerms, null);
				BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_TERMS);

				String eulaURL = "http://www.motorclub.example/mobile/terms/mobile_android_eula.html";

				TileUtils.handleClick(ActionType.WEB.description(), eulaURL, mActivity);
			}
		});
		// Restore state.
		if (savedInstanceState != null) {
			// Restoring from saved state also copies the flag into AUTOZIPGATE_TERMS and commits.
			// That commit also writes any puts still pending on the shared editor.
			mAcceptedTermsValue = savedInstanceState.getBoolean(TERMS_AND_CONDITIONS);
			sharedPreferencesEditor.putBoolean("AUTOZIPGATE_TERMS", mAcceptedTermsValue);
			sharedPreferencesEditor.commit();
		}
		// With no saved state, mAcceptedTermsValue keeps its current value, which is false on a
		// new instance.
		mAcceptedTerms.setChecked(mAcceptedTermsValue);

		mPostalCode.addTextChangedListener(postalCodeTextWatcher);
		// The filter is added after the prefill above, so text already set is not cut. Only later
		// edits are capped at ZIP_CODE_LENGTH.
		mPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ZIP_CODE_LENGTH)});
		// Facilitate auto login when it has been requested.
		boolean autozipgateLogin = sharedPreferences.getBoolean("AUTOZIPGATE_LOGIN", false);

		// When AUTOZIPGATE_LOGIN is set, the page enters the terms and validation path at once, as
		// if Continue had been pressed, but without the Continue analytics or prefs writes.
		if (autozipgateLogin) {
			/**
			 * Auto Log user in at this point.
			 */
			 showMaterialDialog();
		}

		return zipCodeFragment;
	}


	@Override
	public void onResume() {

		super.onResume();

		// A default of zero means no visit has been recorded yet, which always counts as a new
		// unique visit.
		long lastInstallTimestamp = sharedPreferences.getLong(LAST_INSTALL_TIMESTAMP_KEY, 0);
		long today = new Date().getTime();

		// Check to see if 1 month (43829.1 minutes) has elapsed since the last visit.
		if (lastInstallTimestamp == 0 || TimeUnit.MILLISECONDS.toMinutes(today - lastInstallTimestamp) >= 43829.1) {
			// Example: 30 days is 43200 minutes, below the threshold, so nothing is tagged. 31
			// days is 44640 minutes, which tags a unique visitor again and stores now as the new
			// start time.
			BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeUniqueVisitorsScreenView, null); // Tags non-segmented Unique Visitor using Webtrends..
            BaseApplication.getInstance().logGoogleAnalyticsEvent(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_UNIQUE_VISITOR, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_UNIQUE_VISITORS, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventType.ON_LOG_UNIQUE_VISITOR); // Tags non-segmented Unique Visitor using Google Analytics.

            BaseApplication.getInstance().logGoogleAnalyticsAutoZipScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY_SCREEN);

            sharedPreferences.edit().putLong(LAST_INSTALL_TIMESTAMP_KEY, today).apply(); // Accommodates the unique time tagging based on 1 month.
		}

		// If login has previously been requested, disable because they are still on zip page.
		if(HybridManager.isLoginRequested()){
			// setChecked does not fire the click listener, so mAcceptedTermsValue and the
			// AUTOZIPGATE_TERMS pref keep their earlier values.
			HybridManager.disableLoginRequest();
			mAcceptedTerms.setChecked(false);
		}
	}


	@Override
	public void onPause() {

		super.onPause();
		// Removes MaterialDialog if it is still open from selecting and multi club postal code.
		if (multipleClubsDialog != null && multipleClubsDialog.isShowing()) {
			// The club chooser is dismissed so that no dialog window stays attached after the page
			// leaves the foreground.
			multipleClubsDialog.dismiss();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(LOG_TAG, "AutoZipGate: onStop() was triggered!");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept so that sendToSSO can call onCreate again with the same bundle when no activity is
		// attached.
		this.savedInstanceState = savedInstanceState;
		sharedPreferencesEditor = sharedPreferences.edit();

		Icepick.restoreInstanceState(this, savedInstanceState);

		// The cast requires the host to be a LoginFragmentActivity; any other host throws
		// ClassCastException here.
		mActivity = (LoginFragmentActivity) getFragementActivity();
		// The Validator reads the rule annotations on this fragment's fields and reports back to
		// onValidationSucceeded or onValidationFailed.
		mValidator = new Validator(this);
		mValidator.setValidationListener(this);
		zipGateTestMode = sharedPreferences.getBoolean("AUTOZIPGATE_TESTMODE", false);

		// The last validated code is the second prefill source in onCreateView. It is also the
		// value compared in the SSO shortcut of onValidPostalCode.
		mPostalCodeValue =  sharedPreferences.getString("postal_code", null);

		// Foresee tag:
		mGetUserVisibleHint = getUserVisibleHint(); // Necessary to fire analytics.
		// The club code stored by an earlier configuration response is sent to ForeSee now, before
		// any new club is known.
		foreseeClubCode = sharedPreferences.getString("ForeseeClubCode", "");
		setForeseeClubCode();
	}


	@Override
	public boolean getUserVisibleHint() {
		// Each call, whether from this class or from the framework, also sends the zip screen view
		// events, so the number of tags follows the number of calls.
		mUserVisibleHint = super.getUserVisibleHint();
		BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenView, null); // Tags non-segmented Zip page using Webtrends.
		BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY); // Tags non-segmented Zip page using Google Analytics.
		Log.d(LOG_TAG, "ZipCodePageFragment analytics has fired and Fragment visibility is: " + mUserVisibleHint);
		return mUserVisibleHint;
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// A null bundle is replaced so the put cannot fail. The terms flag is stored before the
		// parent saves its own state.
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

		// The loading dialog opened by showMaterialDialog is closed before the error is shown on
		// the field.
		hideLoadingDialog();

		mPostalCode.setError(getString(R.string.message_invalid_postal));

		BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenFailedInvalidZip, null);
		BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_FAILED_INVALID_ZIP);
	}


	@Subscribe
	public void onValidPostalCode(ValidPostalCodeEvent event) {

		String postalCode = event.getPostalCode();
		mClubList = event.getClubList();
		String association = event.getAssociation();

		// The validated code is saved under AUTOZIPGATE_ZIPCODE and postal_code and committed
		// before any branching. The multi-club row listener and the later routing read postal_code
		// back from prefs.
		sharedPreferencesEditor.putString("AUTOZIPGATE_ZIPCODE", postalCode);
		sharedPreferencesEditor.putString("postal_code", postalCode);
		sharedPreferencesEditor.putString("association", association);
		sharedPreferencesEditor.commit();

		Log.d(LOG_TAG, "AutoZipGate: onValidated PostalCode " + sharedPreferences.getString("postal_code", null));
		Log.d(LOG_TAG, "AutoZipGate: onValidated ASSOCIATION " + sharedPreferences.getString("association", null));

		// A null club list ends the handler without starting a configuration download.
		if (mClubList != null) {

			int size = mClubList.size();
			// sendToSSO is what sets this flag.
			boolean isSSOClub = sharedPreferences.getBoolean("AUTOZIPGATE_SSO_ENABLED", false);

			// ForeseeClubCode check, compares the last stored club code, postal code, and if user has returned to zip gate to manually enter.
			// If so, could be a SSO club so we begin the process that route the user to sign in on your AAA account credentials.
			if (isSSOClub && ((mPostalCodeValue != null) && (!mPostalCodeValue.isEmpty())) && (mPostalCodeValue.equals(postalCode)) && !foreseeClubCode.isEmpty()) {

				// Shortcut: when the SSO flag is stored, the entered code equals the last saved
				// postal_code and a club code is stored, that club is reused and the chooser is
				// skipped.
				downloadClubConfiguration(foreseeClubCode, mPostalCodeValue);

			} else if (size > 1) {

				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenMultiClub, null);
				BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_MULTI_CLUB);

				// One row per club, each carrying its list position i as its id, so that a row can
				// be traced back to mClubList.
				DialogListItem[] dialogListItemData = new DialogListItem[size];

				for (int i = 0; i < size; i++) {

					GeoPostalResponse.Club club = mClubList.get(i);
					dialogListItemData[i] = new DialogListItem(i, club.getName());
				}

				ChooseClubArrayAdapterItem adapter = new ChooseClubArrayAdapterItem(mActivity, R.layout.choose_club_item, dialogListItemData);
				ListView listViewItems = new ListView(mActivity);
				listViewItems.setAdapter(adapter);

				listViewItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

						TextView textViewItem = (TextView) view.findViewById(R.id.tv_club_item);
						// The row's tag is parsed as an index into mClubList; a tag that is not an
						// integer throws NumberFormatException.
						String listItemId = textViewItem.getTag().toString();
						int id = Integer.valueOf(listItemId);

						String clubCode = mClubList.get(id).getCode();
						// postal_code was committed at the top of the handler, so the clubCode
						// default applies only if that value has since been removed.
						String postalCode = sharedPreferences.getString("postal_code", clubCode);
						// The chooser closes before the download starts, and the loading dialog
						// stays up for the next step.
						multipleClubsDialog.cancel();
						ForeSee.addCPPValue("club", clubCode);
						downloadClubConfiguration(clubCode, postalCode);

						BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenMultiClubSelection, null);
						BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_MULTI_CLUB_SELECTION);
					}
				});

				// The only button is the positive one, labelled cancel. It closes the chooser and
				// the loading dialog and leaves the user on the zip page.
				multipleClubsDialog = getMaterialDialogBuilder(mActivity).customView(listViewItems, false).cancelable(true).title(getString(R.string.club_selection) + "\n" + getString(R.string.select_club)).positiveText(R.string.cancel).callback(new MaterialDialog.ButtonCallback() {

					@Override
					public void onPositive(MaterialDialog dialog) {

						BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenMultiClubCancel, null);
						BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_MULTI_CLUB_CANCELED);

						dialog.cancel();
						hideLoadingDialog();
					}
				}).build();

				multipleClubsDialog.show();

			} else {

				// Reached when the list holds at most one club. The code at index 0 is stored as
				// club_code, which the hybrid routes in satelliteTaskTimer read back.
				String clubCode = mClubList.get(0).getCode();
				sharedPreferencesEditor = sharedPreferences.edit();
				sharedPreferencesEditor.putString("club_code", clubCode);
				sharedPreferencesEditor.commit();

				ForeSee.addCPPValue("club", clubCode);
				downloadClubConfiguration(clubCode, postalCode);
			}
		}
	}


	private void setForeseeClubCode(){

		// ForeSee always gets a club value: the stored code, or this default when none is stored.
		String defaultClubCode = "000";

		Log.d(LOG_TAG, "Foresee clubCode is: " + foreseeClubCode);

		if(!foreseeClubCode.isEmpty()){
			Log.d(LOG_TAG, "Foresee foreseeClubCode is NOT empty " + foreseeClubCode);
			ForeSee.addCPPValue("club", foreseeClubCode);
		} else {
			Log.d(LOG_TAG, "Foresee foreseeClubCode is empty " + foreseeClubCode + " | " + defaultClubCode);
			ForeSee.addCPPValue("club", defaultClubCode);
		}
	}


	private void downloadClubConfiguration(String clubCode, String postalCode) {

		// The first call creates the task lazily with the given codes.
		if (downloadClubConfiguration == null) {
			downloadClubConfiguration = createDownloadClubConfiguration(clubCode, postalCode);
		}

		if (postalCode != null && postalCode.equals(downloadClubConfiguration.getPostalCode()) && clubCode != null && clubCode.equals(downloadClubConfiguration.getPostalCode())) {

			if (!downloadClubConfiguration.isRunning()) {
				downloadClubConfiguration.execute();
				return;
			}

		} else {

			// A task that is still running is cancelled before a replacement is built.
			// createDownloadClubConfiguration returns the test instance when one is set.
			if (downloadClubConfiguration.isRunning()) {
				downloadClubConfiguration.cancel(true);
			}

			downloadClubConfiguration = createDownloadClubConfiguration(clubCode, postalCode);
		}
		downloadClubConfiguration.execute();
	}


	@Subscribe
	public void onClubConfigurationResponseEvent(ClubConfigurationResponseEvent event) {

		// Kept in fields because the timer callbacks, isClubACG and isClubACE read them after this
		// handler has returned.
		ssoFlag = event.isUseSSO();
		clubCode = event.getClubCode();
		String postalCode = event.getPostalCode();

		sharedPreferencesEditor = sharedPreferences.edit();
		// The configured club becomes the ForeSee club. It is also the stored code that the SSO
		// shortcut checks on the next validation.
		sharedPreferencesEditor.putString("ForeseeClubCode", clubCode);
		sharedPreferencesEditor.commit();
		foreseeClubCode = sharedPreferences.getString("ForeseeClubCode", "test");
		setForeseeClubCode();

		User user = User.getInstance(getContext());

		Log.d(LOG_TAG, "AutoZipGate onClubConfigurationResponseEvent() user.getClub().getPostalCode: " + user.getClub().getPostalCode());
		Log.d(LOG_TAG, "AutoZipGate onClubConfigurationResponseEvent() user.getClub().getClubcode: " + user.getClub().getClubcode());
		Log.d(LOG_TAG, "AutoZipGate onClubConfigurationResponseEvent() user.getClub().getAssociation: " + user.getClub().getAssociation());

		// Whether the Ionic download succeeds or fails with an Exception or another Throwable,
		// each callback calls next(), so routing goes on. Only success with a non-empty app id
		// updates the HybridManager settings.
		downloadIonicConfiguration = new DownloadIonicConfiguration(clubCode) {

			@Override
			protected void onSuccess(final IonicConfiguration ionicConfiguration) throws Exception {
				super.onSuccess(ionicConfiguration);

				if(!TextUtils.isEmpty(ionicConfiguration.getAppId())){
					HybridManager.setDeployApplicationId(ionicConfiguration.getAppId());
					HybridManager.setIgnoreLogin(ionicConfiguration.isBeforeLogin());
				}

				next();
			}

			@Override
			protected void onException(final Exception e) throws RuntimeException {
				super.onException(e);
				next();
			}

			@Override
			protected void onThrowable(final Throwable t) throws RuntimeException {
				super.onThrowable(t);
				next();
			}

			// Starts the satellite task and then the polling timer. An exception from execute is
			// only logged, and isRunning is read from the same task in either case.
			private void next() {
				// Check to see if user is a member of an ACE club.
				satelliteAppTask = new SatelliteAppTask(clubCode);

				try {
					Log.d(LOG_TAG, "ZipGate: SatelliteApp Task was executed!  ");
					satelliteAppTask.execute();
				}catch (Exception e){
					Log.d(LOG_TAG, "ZipGate: SatelliteApp Task Exception!  ");
				}

				isSatelliteTaskRunning = (satelliteAppTask.isRunning());
				Log.d(LOG_TAG, "ZipGate isSatelliteTaskRunning: " + isSatelliteTaskRunning);

				// Check to see if the satellite app config page loads before leaving ZipCodePageFragment.
				satelliteTaskTimer("aaa", postalCode, ssoFlag);
			}
		};

		downloadIonicConfiguration.execute();
	}


	public void satelliteTaskTimer(final String association, final String postalCode, final boolean ssoFlag) {

		// Three seconds at one-second ticks. onTick only logs, so the decision is made in
		// onFinish. If the task is still running then, a new timer of the same length starts, so
		// the wait repeats in three-second steps until the task ends.
		int satelliteTimerMilliSeconds = 3000; // Adjust the total task timer here.
		new CountDownTimer(satelliteTimerMilliSeconds, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				isSatelliteTaskRunning = (satelliteAppTask.isRunning());
				Log.d(LOG_TAG, "ZipGate isSatelliteTaskRunning: " + isSatelliteTaskRunning);
				Log.d(LOG_TAG, "ZipGate: SatelliteApp satelliteTaskTimer() seconds remaining: " + millisUntilFinished / 1000);

			}

			@Override
			public void onFinish() {

				Log.d(LOG_TAG, "ZipGate: SatelliteApp satelliteTaskTimer()");

				String satellite_download_url = sharedPreferences.getString("SATELLITE_DOWNLOAD_URL", "");
				Log.d(LOG_TAG, "ZipGate: satellite_download_url: " + satellite_download_url);

				// Routes in this order: Ionic apps that skip login, then ACG clubs outside test
				// mode, then ACE clubs with a stored satellite download URL. Everything else goes
				// to SSO or the plain login finish.
				if (!isSatelliteTaskRunning) {

					if (HybridManager.isIonic() && HybridManager.shouldIgnoreLogin()) {

						// The codes are read from the default SharedPreferences, not through the
						// inherited sharedPreferences field.
						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
						String postalCodePref = preferences.getString("postal_code", "");
						String clubCodePref = preferences.getString("club_code", "");
						HybridManager.run(postalCodePref, clubCodePref);

					} else if ((isClubACG()) && (!zipGateTestMode)) {

						if (HybridManager.isIonic()) {

							SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
							String postalCodePref = preferences.getString("postal_code", ""); // Retrieve stored value.
							String clubCodePref = preferences.getString("club_code", ""); // Retrieve stored value.
							String associationPref = preferences.getString("association", "");

							// The framework gets the Ionic flag and the club info before
							// HybridManager.run starts the hybrid app.
							FrameworkApi.getInstance().setIonicEnabled(HybridManager.isIonic());
							FrameworkApi.getInstance().setClubInfo(associationPref, clubCodePref, postalCodePref);
							HybridManager.run(postalCodePref, clubCodePref);

						} else {

							Log.d(LOG_TAG, "ZipGate: CONTINUE AS AN ACG MEMBER!!");
							Log.d(LOG_TAG, "ZipGate: Member belongs to ACG Club!");

							Context context = getActivity();
							try {
								// Uses the clubCode field set by the configuration response. If
								// start fails, the framework instance is created and start is
								// tried once more; a second failure is only logged.
								FrameworkApi.getInstance().start(context, association, clubCode, postalCode);
							} catch (Exception e) {
								Log.d(LOG_TAG, "Exception" + e.getMessage());
								try {
									FrameworkApi.createInstance(BaseApplication.getInstance());
									FrameworkApi.getInstance().start(context, association, clubCode, postalCode);
								} catch (Exception err) {
									Log.d(LOG_TAG, "Exception" + e.getMessage());
								}
							}
						}

					} else if ((isClubACE()) && (!satellite_download_url.equalsIgnoreCase(""))) {

						if (HybridManager.isIonic()) {

							SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
							String postalCodePref = preferences.getString("postal_code", ""); // Retrieve stored value.
							String clubCodePref = preferences.getString("club_code", ""); // Retrieve stored value.

							HybridManager.run(postalCodePref, clubCodePref);

						} else {

							Log.d(LOG_TAG, "ZipGate: CONTINUE AS AN ACE MEMBER!!");
							Log.d(LOG_TAG, "ZipGate: Member belongs to ACE Club!");

							// A detached fragment has no activity, and then the satellite screen
							// is not opened.
							if (getFragementActivity() != null) {
								Intent intent = new Intent(getFragementActivity(), SatelliteAppActivity.class);
								getFragementActivity().startActivity(intent);
							}
						}

					} else {

						Log.d(LOG_TAG, "ZipGate: CONTINUE AS NATIONAL MEMBER!!");

						if (ssoFlag) {

							// This local clubCode hides the field. The stored ForeSee code wins
							// when present, and after onClubConfigurationResponseEvent it normally
							// holds the same club.
							String clubCode = foreseeClubCode.isEmpty() ? ZipCodePageFragment.this.clubCode : foreseeClubCode;
							sendToSSO(clubCode, postalCode);

						} else {
							// Clubs without SSO end the login through the inherited listener.
							loginListener.finishNonSSOLogin();
						}
					}

				} else {

					Log.d(LOG_TAG, "ZipGate: SatelliteApp RESTART satelliteTaskTimer()");

					satelliteTaskTimer(association, postalCode, ssoFlag);
				}
			}

		}.start();
	}


	private void resetAutoZipGateSwitches() {

		sharedPreferencesEditor.putBoolean("AUTOZIPGATE_CONTINUE_BUTTON", false);
		sharedPreferencesEditor.putBoolean("AUTOZIPGATE_SWITCH", true);
		sharedPreferencesEditor.commit();
	}


	public Boolean isClubACG() {

		Log.d(LOG_TAG, "ZipGate: isClubACG(): " + clubCode);

		// Exact string match on the three-digit code. For example, 047 gives true and 048 gives
		// false. The result is also kept in the isClubACG field.
		if (clubCode.equals("014") || clubCode.equals("020") || clubCode.equals("047") || clubCode.equals("049") ||
				clubCode.equals("069") || clubCode.equals("113") || clubCode.equals("270")) {

			isClubACG = true;
		} else {

			isClubACG = false;
		}
		return isClubACG;
	}


	public Boolean isClubACE() {

		Log.d(LOG_TAG, "ZipGate: isClubACE(): " + clubCode);

		// Same matching as isClubACG against a different list. The empty clubCode of a new page
		// matches neither list.
		if (clubCode.equals("004") || clubCode.equals("252") || clubCode.equals("601") ||
				clubCode.equals("018") || clubCode.equals("036") || clubCode.equals("258") ||
				clubCode.equals("001") || clubCode.equals("065") || clubCode.equals("215") ||
				clubCode.equals("240") || clubCode.equals("097")) {

			isClubACE = true;
		} else {

			isClubACE = false;
		}
		return isClubACE;
	}


	@Subscribe
	public void onConfigurationServiceNetworkErrorEvent(ConfigurationNetworkErrorEvent event) {

		hideLoadingDialog();

		Ln.e("There was a back end error trying to check whether the club had Single Sign On enabled.");

		BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenFailedErrorConnecting, "");

		// SSO is turned off and the user is told so. The login then finishes through the listener
		// with true; with no listener, only an error is logged.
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
		// The check covers a call made while the view field is unset.
		if (mPostalCode != null) {
			mPostalCode.setError(null);
		}
	}


	@OnClick(R.id.b_continue)
	public void onZip() {

		InputMethodManager imm = (InputMethodManager) getFragementActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mPostalCode.getWindowToken(), 0);

		// The raw text is saved under three keys before any validation, so even a rejected code
		// becomes the prefill on the next visit through AUTOZIPGATE_ZIPCODE_CONFIRMED.
		mPostalCodeValue = mPostalCode.getText().toString();

		autoZipGateCodeEntered = mPostalCode.getText().toString();

		sharedPreferencesEditor.putString("AUTOZIPGATE_ZIPCODE_ENTERED", autoZipGateCodeEntered);
		sharedPreferencesEditor.putString("AUTOZIPGATE_ZIPCODE", autoZipGateCodeEntered);

		sharedPreferencesEditor.putString("AUTOZIPGATE_ZIPCODE_CONFIRMED", autoZipGateCodeEntered);
		sharedPreferencesEditor.commit();

		// Tag entered postal code
		tealiumApplicationTagging.tealiumEventZipCodeEntered(mPostalCodeValue);

		BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenContinue, null);
		BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_CONTINUE);

		// The box only decides which analytics fire and whether AUTOZIPGATE_TERMS is stored.
		// showMaterialDialog runs in both cases and makes the real check.
		if (mAcceptedTerms.isChecked()) {

			Log.d(LOG_TAG, "mAcceptedTerms.isChecked() is " + mAcceptedTerms.isChecked() + " and mAcceptedTermsValue is " + mAcceptedTermsValue);
			sharedPreferencesEditor.putBoolean("AUTOZIPGATE_TERMS", true);
			sharedPreferencesEditor.commit();

		}else{

			Log.d(LOG_TAG, "mAcceptedTerms.isChecked() is " + mAcceptedTerms.isChecked() + " and mAcceptedTermsValue is " + mAcceptedTermsValue);
			BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenFailedAgreeNotSelected, null);
			BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_AGREE_UNSELECTED);
		}
		showMaterialDialog();
	}


	private void showMaterialDialog(){

		// The loading dialog opens first. The offline and terms branches close it again, while the
		// validation path leaves it for the later handlers.
		showLoadingDialog(R.string.loading_postal);

		if(connectionUtils.hasInternetConnectivity(mActivity)) {
			// Terms count as accepted if the box was ticked in this session or AUTOZIPGATE_TERMS
			// was stored earlier, for example on a past visit or a state restore.
			if (!mAcceptedTermsValue && !sharedPreferences.getBoolean("AUTOZIPGATE_TERMS", false)) {
				hideLoadingDialog();

				MaterialDialog.Builder builder = getMaterialDialogBuilder(mActivity).title(R.string.app_name).content(R.string.message_accept_terms).cancelable(false).positiveText(R.string.ok).callback(new MaterialDialog.ButtonCallback() {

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
				mValidator.validate();
			}
		}else{
			hideLoadingDialog();

			MaterialDialog.Builder builder = getMaterialDialogBuilder(mActivity).title(R.string.app_name).content("You must have an internet connection to access Motor Club club specific content.").cancelable(false).positiveText(R.string.ok).callback(new MaterialDialog.ButtonCallback() {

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
		// Only the in-memory flag changes here. AUTOZIPGATE_TERMS is written later by onZip or on
		// a state restore.
		if (mAcceptedTerms.isChecked()) {

			mAcceptedTermsValue = true;
			Log.d("ZipCodePageFragment", "mAcceptedTermsValue is " + mAcceptedTermsValue);
			BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenAgreeSelected, null);
			BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_AGREE_SELECTED);

		} else {

			mAcceptedTermsValue = false;
			Log.d("ZipCodePageFragment", "mAcceptedTermsValue is " + mAcceptedTermsValue);
			BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenAgreeUnselected, null);
			BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_AGREE_UNSELECTED);
		}
	}


	@OnClick(R.id.b_join)
	public void onJoin() {

		BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenJoinAAA, null);
		BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_JOINAAA);

		// The join page opens in the web view activity with a cookie-creation extra.
		// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of that
		// activity.
		String baseUrl = BaseApplication.getInstance().getBaseUrl(Protocol.HTTP);
		Intent intent = new Intent(mActivity, NativeActionType.WEBVIEW.nativeClass());
		intent.putExtra("com.jalrazo.android.discounts.intent.URI", baseUrl + "/aaamobilejoin");
		intent.putExtra("com.jalrazo.android.discounts.intent.CREATE_COOKIE", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getFragementActivity().startActivity(intent);
	}


	@Override
	public void onValidationSucceeded() {
		mPostalCodeValue = mPostalCode.getText().toString();
		mAcceptedTermsValue = mAcceptedTerms.isChecked();
		// Required already rejects blank input, so this check only guards the request call.
		if (!Strings.isEmpty(mPostalCodeValue)) {
			requestPostalValidation(mPostalCodeValue);
		}
	}


	private void requestPostalValidation(String postalCode) {

		// Same reuse scheme as downloadClubConfiguration. For example, a repeat tap with 12345
		// reuses the existing task, while 54321 after it cancels a running task and builds a new
		// one for 54321.
		if (validatePostalCodeTask == null) {
			validatePostalCodeTask = new ValidatePostalCodeTask(postalCode);
		}

		if (postalCode != null && postalCode.equals(validatePostalCodeTask.getPostalCode())) {

			if (!validatePostalCodeTask.isRunning()) {
				validatePostalCodeTask.execute();
				return;
			}

		} else {

			if (validatePostalCodeTask.isRunning()) {
				validatePostalCodeTask.cancel(true);
			}

			validatePostalCodeTask = new ValidatePostalCodeTask(postalCode);
		}
		validatePostalCodeTask.execute();
	}


	@Override
	public void onValidationFailed(View view, Rule<?> rule) {
		hideLoadingDialog();
		// A null rule only closes the loading dialog. Otherwise the message goes to the field's
		// error, to a dialog for the terms box, or to a toast for any other view.
		if (rule != null) {

			String message = rule.getFailureMessage();
			if (view instanceof EditText) {

				view.requestFocus();
				((EditText) view).setError(message);

			} else if (view instanceof CheckBox) {

				MaterialDialog dialog = getMaterialDialogBuilder(mActivity).content(message).title("Motor Club Mobile").cancelable(false).negativeText("OK").callback(new MaterialDialog.ButtonCallback() {

					@Override
					public void onNegative(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}).build();
				dialog.show();

			} else {

				Toast.makeText(getFragementActivity(), message, Toast.LENGTH_LONG).show();
			}
		}
	}


	@Subscribe
	public void onPostalNetworkError(PostalNetworkError event) {

		// Closes the loading dialog and shows a short toast. The field keeps its text, so the user
		// can retry with Continue.
		hideLoadingDialog();
		String postalErrorMessage = getString(R.string.message_error_validating_postal_code);
		Toast.makeText(mActivity, postalErrorMessage, Toast.LENGTH_SHORT).show();
	}


	@Override
	protected int getPageNumber() {
		return 0;
	}


	private void sendToSSO(String clubCode, String postalCode) {
		hideLoadingDialog();

		// A local editor separate from the shared field. The SSO-enabled flag it commits lets
		// onValidPostalCode reuse the stored club next time.
		SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
		sharedPreferencesEditor.putString("postal_code", postalCode);
		sharedPreferencesEditor.putString("club_code", clubCode);
		sharedPreferencesEditor.putBoolean("AUTOZIPGATE_SSO_ENABLED", true);
		sharedPreferencesEditor.commit();
		SSOWebViewFragment ssoWebViewFragment = new SSOWebViewFragment();
		if (getFragementActivity() != null) {
			// commitAllowingStateLoss lets the swap happen even when it runs from the timer after
			// the activity has saved its state, where a plain commit would throw
			// IllegalStateException. The back stack entry returns the user to this page.
			getFragementActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.login_pages_layout, ssoWebViewFragment).addToBackStack(null).commitAllowingStateLoss();
		} else {
			onCreate(savedInstanceState);
		}
	}


    void setTestDownloadClubConfiguration(DownloadClubConfiguration configuration) {
        downloadClubConfiguration = configuration;
        testDownloadClubConfiguration = configuration;
    }


    /**
     * Once a test configuration is set, every create call returns that same object instead of a
     * new task.
     */
    private DownloadClubConfiguration createDownloadClubConfiguration(String aClubCode, String aPostalCode) {
        return testDownloadClubConfiguration == null ? new DownloadClubConfiguration(aClubCode, aPostalCode) : testDownloadClubConfiguration;
    }

}
