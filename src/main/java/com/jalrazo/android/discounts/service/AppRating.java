/*
 * Decides on each launch whether to ask the user to rate the app, then runs a chain of dialogs.
 * The answer can open the store page, open a feedback dialog, set a later reminder or stop
 * prompting for good. appLaunched and significantEvent keep launch and event counters, the
 * first-launch time and the last seen version code in a private SharedPreferences file named after
 * the package plus ".appirater". Integer and boolean resources set the thresholds and a test mode.
 * showRateDialog offers four mood buttons, each opening a follow-up dialog, and the choices that
 * end or postpone prompting write through the editor created in appLaunched. Static test hooks let
 * a preset Dialog or Intent replace the ones the class would otherwise create.
 */
package com.jalrazo.android.discounts.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.controller.CardsHome;
import com.jalrazo.android.discounts.util.Log;

public class AppRating {
	
	/**
	 * Key names in the shared preferences file; appLaunched, significantEvent and the button
	 * handlers all read or write through these same strings, so renaming one leaves any value
	 * stored under the old name unread.
	 */
	private final static String PREF_EVENT_COUNT = "event_count";
	private final static String PREF_LAUNCH_COUNT = "launch_count";
	private final static String PREF_DATE_FIRST_LAUNCHED = "date_firstlaunch";
	/**
	 * Holds the epoch-millisecond time when Remind Me Later was last pressed; zero means it was
	 * never pressed.
	 */
	private final static String PREF_DATE_REMINDER_PRESSED = "date_reminder_pressed";
	/**
	 * When either this flag or the rate-clicked flag is true, appLaunched and significantEvent
	 * return at once unless test mode is on.
	 */
	private final static String PREF_DONT_SHOW = "dontshow";
	private final static String PREF_RATE_CLICKED = "rateclicked";
	/**
	 * Version code seen on the previous launch; a mismatch with the installed version zeroes the
	 * launch and event counters.
	 */
	private final static String PREF_APP_VERSION_CODE = "versioncode";
	/**
	 * When non-null, createDialog returns this single instance for every dialog in the chain
	 * instead of building a new one each time.
	 */
	private static Dialog testDialog = null;
	/**
	 * When non-null, createIntent returns this instance for the store link regardless of the
	 * requested action and URI.
	 */
	private static Intent testIntent = null;

	/**
	 * Meant to be called once per launch: counts the launch, records the first-launch time and
	 * shows the rate dialog once the launch threshold is met and either the day wait has passed or
	 * enough events were counted, unless Remind Me Later was pressed too recently.
	 */
	public static void appLaunched(final Context mContext) {
		
		/*
		 * Cache whether test mode enabled or not.
		 */
		final boolean testing = mContext.getResources().getBoolean(R.bool.appirator_test_mode);
		// Mode 0 is MODE_PRIVATE; rateApp and significantEvent build the same file name, so all
		// entry points share one store.
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName() + ".appirater", 0);

		// Do not show the prompt if the user has rated this version of the app
		// or requested not to be reminded, unless in test mode.
		if(!testing && (prefs.getBoolean(PREF_DONT_SHOW, false) || prefs.getBoolean(PREF_RATE_CLICKED, false)))
			return;

		// The early return above comes before the version check, so the don't-show and rated flags
		// survive app updates and prompting stays off across versions.
		SharedPreferences.Editor editor = prefs.edit();

		if(testing) {
			// Debug mode is on, so show the rate dialog every time.
			showRateDialog(mContext, editor);
			// In test mode no counter or date is written and this method never commits the editor;
			// only the dialog's buttons commit.
			Log.i("AAA Mobile App", "RATING: showRateDialog Trigger 0");
			return; // Other code unimportant because we're always showing rate dialog. 
		}
		
		// Get the values we need to do our logic.

		long launch_count = prefs.getLong(PREF_LAUNCH_COUNT, 0);
		// Absent keys read as zero, so on the very first launch launch_count starts at 0 and
		// becomes 1 below.
		long event_count = prefs.getLong(PREF_EVENT_COUNT, 0);
		// Zero here means the first-launch time has not been recorded yet.
		long date_firstLaunch = prefs.getLong(PREF_DATE_FIRST_LAUNCHED, 0);
		long date_reminder_pressed = prefs.getLong(PREF_DATE_REMINDER_PRESSED, 0);

		// Also discount previous launches and events if this is a new version
		// of the app.
		try{
			// If the package lookup throws, the empty catch leaves both counters as read and
			// stores no version code, so the next launch compares against the old value again.
			int app_versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
			// On a first run the stored default 0 differs from the installed version code, so the
			// reset also happens then, which changes nothing because both counts already read as
			// zero.
			if(prefs.getInt(PREF_APP_VERSION_CODE, 0) != app_versionCode) {
				// launch_count is not written here because it is incremented and stored just
				// below; the first-launch and reminder dates are not reset, so the day wait still
				// counts from the first launch of any version.
				launch_count = 0;
				event_count = 0;
				editor.putLong(PREF_EVENT_COUNT, event_count);
			}
			editor.putInt(PREF_APP_VERSION_CODE, app_versionCode);
		}catch(Exception e){}

		// Increment launch counter
		launch_count++;
		// After a version change this stores 1, so the launch threshold must be reached again from
		// the start.
		editor.putLong(PREF_LAUNCH_COUNT, launch_count);

		// Get date of first launch
		if(date_firstLaunch ==0) {
			// Recorded only once, the first time the stored value is zero, and never updated on
			// later launches.
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong(PREF_DATE_FIRST_LAUNCHED, date_firstLaunch);
		}

		// Wait at least n days before opening
		// If enough events have happened show the dialog
		if(launch_count >= mContext.getResources().getInteger(R.integer.appirator_launches_until_prompt)) {
			// Example: a days value of 3 gives 3*24*60*60*1000 = 259,200,000 ms; the first three
			// multiplications happen in int arithmetic and only the last one in long.
			long millisecondsToWait = mContext.getResources().getInteger(R.integer.appirator_days_until_prompt)*24*60*60*1000L;
			// Either test suffices: with a 3-day wait and a 5-event threshold, a user with 5
			// events is prompted on day one, and a user with none is prompted after 3 days.
			if(System.currentTimeMillis() >= date_firstLaunch + millisecondsToWait
				|| event_count >= mContext.getResources().getInteger(R.integer.appirator_events_until_prompt)) {
				// A zero reminder time means Remind Me Later was never pressed, so no extra delay
				// applies.
				if (date_reminder_pressed ==0){
					showRateDialog(mContext, editor);
				} else {
					// If the "Remind me later" was pressed, wait n days before reminding
					long remindMillisecondsToWait = mContext.getResources().getInteger(R.integer.appirator_days_before_reminding)*24*60*60*1000L;
					// Example: reminder pressed at time T with a 1-day setting means the dialog
					// reappears only on a qualifying launch at or after T + 86,400,000 ms.
					if (System.currentTimeMillis() >= date_reminder_pressed + remindMillisecondsToWait){
						showRateDialog(mContext, editor);
					}
				}
			}
		}
		// Runs whether or not a dialog was shown, persisting the counters, version code and
		// first-launch date; when a dialog is shown, this commit happens while it is still open,
		// before any button is clicked.
		editor.commit();
	}

	/**
	 * Public entry that opens the store page directly and, if that succeeds, marks the app as
	 * rated using a fresh editor on the shared file.
	 */
	public static void rateApp(Context mContext){
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName() + ".appirater", 0);
		SharedPreferences.Editor editor = prefs.edit();
		rateApp(mContext, editor);
	}

	/**
	 * Each call adds one to the event counter that can let the prompt skip the day wait; the count
	 * is zeroed on the next launch after a version change.
	 */
	public static void significantEvent(Context mContext){
		final boolean testing = mContext.getResources().getBoolean(R.bool.appirator_test_mode);
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName() + ".appirater", 0);

		// Do not register if the user has rated this version of the app
		// or requested not to be reminded, unless in test mode.
		if(!testing && (prefs.getBoolean(PREF_DONT_SHOW, false) || prefs.getBoolean(PREF_RATE_CLICKED, false)))
			return;

		long event_count = prefs.getLong(PREF_EVENT_COUNT, 0);
		event_count++;
		// apply writes to disk asynchronously, unlike the synchronous commit used elsewhere in
		// this class.
		prefs.edit().putLong(PREF_EVENT_COUNT, event_count).apply();
	}

	/**
	 * The store is opened first and the rated flag is written only if startActivity did not throw,
	 * so a device with no store handler keeps being prompted.
	 */
	private static void rateApp(Context mContext, SharedPreferences.Editor editor){
		try {
			// The package name is substituted into the market URL resource through String.format.
			mContext.startActivity(createIntent("android.intent.action.VIEW",
					Uri.parse(String.format(mContext.getString(R.string.appirator_market_url), mContext.getPackageName()))));
		} catch (ActivityNotFoundException e) {
			Log.i("AAA Mobile App", "RATING: no activity to open the store page");
			return;
		}
		// Callers in this class pass an editor obtained from prefs.edit(), so the null check only
		// matters for other callers.
		if (editor != null){
			editor.putBoolean(PREF_RATE_CLICKED, true);
			editor.commit();
		}
	}

	/**
	 * Builds the first dialog; each of its four buttons opens a follow-up dialog, dismisses this
	 * one and logs the choice to both analytics services.
	 */
	@SuppressLint("NewApi")
	private static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final String appName = mContext.getString(R.string.appirator_app_title);
		// With a test dialog set, this is the same object that the follow-up dialogs will also
		// receive.
		final Dialog dialog = createDialog(mContext);

		// Every branch drops the title bar
		if ( (android.os.Build.VERSION.RELEASE).startsWith("1.") || (android.os.Build.VERSION.RELEASE).startsWith("2.0")|| (android.os.Build.VERSION.RELEASE).startsWith("2.1") ){
			// Window features must be requested before content is added, so this step has to
			// precede setContentView further down.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}else if (mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW || mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM){
			Display getOrient = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int orientation = getOrient.getRotation();
			if (90 == orientation || 270 == orientation){
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}else{
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
		}else{
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		// Inflated with no parent view; the layout is attached to the dialog only when
		// setContentView runs.
		LinearLayout main = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.app_rating_main, null);
		TextView tv = (TextView) main.findViewById(R.id.message);
		// The app title from resources is substituted into the message format string.
		tv.setText(String.format(mContext.getString(R.string.rate_message), appName));

		// No
		Button noRateButton = (Button) main.findViewById(R.id.rate_no);
		noRateButton.setText(String.format(mContext.getString(R.string.close_rating), appName));
		noRateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The same editor is handed on, so choices made in the cancel dialog are written
				// to the same preferences file.
				showCancelDialog(mContext, editor);
				dialog.dismiss();
				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeRateThisAppCancel, null);
				BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.RATE_THIS_APP_CANCEL);
			}
		});

		// Very Happy
		Button happyButton = (Button) main.findViewById(R.id.happy);
		happyButton.setText(String.format(mContext.getString(R.string.smooth_sailing), appName));
		happyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leads to the dialog offering the store rating.
				showHappyDialog(mContext, editor);
				dialog.dismiss();
				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeRateThisAppHappy, null);
				BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.RATE_THIS_APP_HAPPY);
			}
		});

		// Somewhat Unhappy
		Button confusedButton = (Button) main.findViewById(R.id.confused);
		confusedButton.setText(String.format(mContext.getString(R.string.bumpy_road), appName));
		confusedButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leads to a dialog offering feedback, a reminder-free close or opting out.
				showConfusedDialog(mContext, editor);
				dialog.dismiss();
				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeRateThisAppConfused, null);
				BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.RATE_THIS_APP_CONFUSED);
			}
		});

		//Very Unhappy
		Button unhappyButton = (Button) main.findViewById(R.id.unhappy);
		unhappyButton.setText(String.format(mContext.getString(R.string.road_block), appName));
		unhappyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same three choices as the confused path, with its own layout and message.
				showUnhappyDialog(mContext, editor);
				dialog.dismiss();
				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeRateThisAppUnhappy, null);
				BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.RATE_THIS_APP_UNHAPPY);
			}
		});


		dialog.setContentView(main);
		dialog.show();
		// Logged once per display of the first dialog, separately from the per-button events.
		BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeRateThisAppView, null);
		BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.RATE_THIS_APP_VIEW);
	}

	//Happy Dialog
	@SuppressLint("NewApi")
	private static void showHappyDialog(final Context mContext, final SharedPreferences.Editor editor) {
        // Reached only from the Very Happy button of the first dialog.
        Log.i("AAA Mobile App", "RATING: showHappyDialog Launched");
		final String appName = mContext.getString(R.string.appirator_app_title);
		final Dialog dialog = createDialog(mContext);

		// Every branch drops the title bar
		if ( (android.os.Build.VERSION.RELEASE).startsWith("1.") || (android.os.Build.VERSION.RELEASE).startsWith("2.0")|| (android.os.Build.VERSION.RELEASE).startsWith("2.1") ){
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}else if (mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW || mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM){
			Display getOrient = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int orientation = getOrient.getRotation();
			if (90 == orientation || 270 == orientation){
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}else{
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
		}else{
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		// Uses its own layout, whose message view id differs from the other dialogs.
		LinearLayout main = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.app_rating_happy, null);
		TextView tvh = (TextView) main.findViewById(R.id.happy_message);
		tvh.setText(String.format(mContext.getString(R.string.happy_message), appName));

		// Rate
		Button yesButton = (Button) main.findViewById(R.id.rate_yes);
		yesButton.setText(String.format(mContext.getString(R.string.rate_yes), appName));
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// rateApp sets the rated flag only when the store opens; this dialog is dismissed
				// and the rate event logged even when it did not.
				rateApp(mContext, editor);
				dialog.dismiss();
				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeRateThisAppRate, null);
				BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.RATE_THIS_APP_RATE);
			}
		});

		// Cancel
		Button noThanksButton = (Button) main.findViewById(R.id.no_thanks);
		noThanksButton.setText(String.format(mContext.getString(R.string.no_thanks), appName));
		noThanksButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (editor != null) {
					// Opting out here stops all future prompts outside test mode, just as the
					// other No Thanks buttons do.
					editor.putBoolean(PREF_DONT_SHOW, true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(main);
		dialog.show();
	}

	//Confused Dialog
	@SuppressLint("NewApi")
	private static void showConfusedDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final String appName = mContext.getString(R.string.appirator_app_title);
		final Dialog dialog = createDialog(mContext);

		// Every branch drops the title bar
		if ( (android.os.Build.VERSION.RELEASE).startsWith("1.") || (android.os.Build.VERSION.RELEASE).startsWith("2.0")|| (android.os.Build.VERSION.RELEASE).startsWith("2.1") ){
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}else if (mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW || mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM){
			Display getOrient = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int orientation = getOrient.getRotation();
			if (90 == orientation || 270 == orientation){
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}else{
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
		}else{
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		// Reached from the Somewhat Unhappy button; it offers to close, give feedback or opt out.
		LinearLayout main = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.app_rating_confused, null);
		TextView tvh = (TextView) main.findViewById(R.id.confused_message);
		tvh.setText(String.format(mContext.getString(R.string.confused_message), appName));

		// Close dialog
		Button noRateButton = (Button) main.findViewById(R.id.rate_no);
		// Close hands on to the cancel dialog, where the user can still pick Remind Me Later.
		noRateButton.setText(String.format(mContext.getString(R.string.close_rating), appName));
		noRateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCancelDialog(mContext, editor);
				dialog.dismiss();
			}
		});

		// Give Feedback
		Button yesButton = (Button) main.findViewById(R.id.rate_yes);
		yesButton.setText(String.format(mContext.getString(R.string.rate_yes), appName));
		// This handler casts the context to CardsHome, so this dialog works only when shown from
		// that activity; it writes no flag, so the prompt can come back on later launches.
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((CardsHome)mContext).showFeedbackDialog();
				dialog.dismiss();
			}
		});

		// Cancel
		Button noThanksButton = (Button) main.findViewById(R.id.no_thanks);
		noThanksButton.setText(String.format(mContext.getString(R.string.no_thanks), appName));
		noThanksButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (editor != null) {
					// Same opt-out write as in the happy dialog.
					editor.putBoolean(PREF_DONT_SHOW, true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(main);
		dialog.show();
	}

	//Unhappy Dialog
	@SuppressLint("NewApi")
	private static void showUnhappyDialog(final Context mContext, final SharedPreferences.Editor editor) {
		Log.i("AAA Mobile App", "RATING: showUnhappyDialog Launched");
		final String appName = mContext.getString(R.string.appirator_app_title);
		final Dialog dialog = createDialog(mContext);

		// Every branch drops the title bar
		if ( (android.os.Build.VERSION.RELEASE).startsWith("1.") || (android.os.Build.VERSION.RELEASE).startsWith("2.0")|| (android.os.Build.VERSION.RELEASE).startsWith("2.1") ){
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}else if (mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW || mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM){
			Display getOrient = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int orientation = getOrient.getRotation();
			if (90 == orientation || 270 == orientation){
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}else{
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
		}else{
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		// Reached from the Very Unhappy button; apart from its layout and message it behaves like
		// the confused dialog.
		LinearLayout main = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.app_rating_unhappy, null);
		TextView tvh = (TextView) main.findViewById(R.id.unhappy_message);
		tvh.setText(String.format(mContext.getString(R.string.unhappy_message), appName));

		// Close dialog
		Button noRateButton = (Button) main.findViewById(R.id.rate_no);
		noRateButton.setText(String.format(mContext.getString(R.string.close_rating), appName));
		noRateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// As in the confused dialog, closing leads to the cancel dialog.
				showCancelDialog(mContext, editor);
				dialog.dismiss();
			}
		});

		// Give Feedback
		Button yesButton = (Button) main.findViewById(R.id.rate_yes);
		yesButton.setText(String.format(mContext.getString(R.string.rate_yes), appName));
		// Requires the context to be a CardsHome, as in the confused dialog.
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((CardsHome)mContext).showFeedbackDialog();
				dialog.dismiss();
			}
		});

		// Cancel
		Button noThanksButton = (Button) main.findViewById(R.id.no_thanks);
		noThanksButton.setText(String.format(mContext.getString(R.string.no_thanks), appName));
		noThanksButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (editor != null) {
					editor.putBoolean(PREF_DONT_SHOW, true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(main);
		dialog.show();
	}
	
	@SuppressLint("NewApi")
	private static void showCancelDialog(final Context mContext, final SharedPreferences.Editor editor) {
		// Reached from the No button of the first dialog and from Close in the confused and
		// unhappy dialogs.
		Log.i("AAA Mobile App", "RATING: showCancelDialog Launched");
			final String appName = mContext.getString(R.string.appirator_app_title);
			final Dialog dialog = createDialog(mContext);

			// Every branch drops the title bar
			if ( (android.os.Build.VERSION.RELEASE).startsWith("1.") || (android.os.Build.VERSION.RELEASE).startsWith("2.0")|| (android.os.Build.VERSION.RELEASE).startsWith("2.1") ){
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}else if (mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW || mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM){
				Display getOrient = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				int orientation = getOrient.getRotation();
				if (90 == orientation || 270 == orientation){
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				}else{
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				}
			}else{
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}

		// Its two buttons either postpone prompting or stop it for good.
		LinearLayout main = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.app_rating_cancel, null);
			TextView tvc = (TextView) main.findViewById(R.id.cancel_message);
			tvc.setText(String.format(mContext.getString(R.string.cancel_message), appName));

		// Remind Me Later
		Button rateLaterButton = (Button) main.findViewById(R.id.rate_later);
		rateLaterButton.setText(String.format(mContext.getString(R.string.rate_later), appName));
		rateLaterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (editor != null) {
					// appLaunched compares this stamp against the days-before-reminding resource
					// before showing the dialog again; a later press overwrites the earlier time.
					editor.putLong(PREF_DATE_REMINDER_PRESSED, System.currentTimeMillis());
					editor.commit();
				}
				dialog.dismiss();
				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeRateThisAppLater, null);
				BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.RATE_THIS_APP_LATER);
			}
		});

		// Cancel
		Button noThanksButton = (Button) main.findViewById(R.id.no_thanks);
			noThanksButton.setText(String.format(mContext.getString(R.string.no_thanks), appName));
		noThanksButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (editor != null) {
					// Once committed, appLaunched and significantEvent stop at their early return
					// outside test mode.
					editor.putBoolean(PREF_DONT_SHOW, true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(main);
		dialog.show();
	}

	/*
	 * Provide test dialog instance for testing purposes.
	 */
	static void setTestDialog(Dialog aDialog) {
		// Package-private, so only code in this package can install the test dialog; passing null
		// restores normal creation.
		testDialog = aDialog;
	}

	/*
	 * Create new dialog if no test dialog provided.
	 */
	private static Dialog createDialog(Context context) {
		// A set test dialog is reused for every call, so follow-up dialogs share one object.
		return null == testDialog ? new Dialog(context) : testDialog;

	}

	/*
	 * Provide test intent instance for testing purposes.
	 */
	static void setTestIntent(Intent intent) {
		// Passing null restores building a real intent from the action and URI.
		testIntent = intent;
	}

	/*
	 * Create new intent if no test intent provided.
	 */
	private static Intent createIntent(String action, Uri uri) {
		// The test intent is returned unchanged, ignoring the action and URI passed in.
		return null == testIntent ? new Intent(action, uri) : testIntent;
	}

}
