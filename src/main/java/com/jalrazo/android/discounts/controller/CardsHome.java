/*
 * Runs the home screen that lists cards gathered from CardListManager instances, kept in a map
 * keyed by manager id without regard to case. onCreate reads login and preference state, builds
 * the drawer member header, starts push setup, and ends with the location permission check. That
 * check leads to loadCardManager, either at once or from onRequestPermissionsResult.
 * loadCardManager registers the managers and calls reloadCards, which posts one delayed refresh to
 * every manager, and onCardsLoaded merges their cards for the current category into the adapter.
 * Bus events and menu actions trigger reloads, membership fetches, login and logout.
 */
package com.jalrazo.android.discounts.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.jalrazo.android.common.location.AAALocationManager;
import com.jalrazo.android.common.model.MembershipLevel;
import com.jalrazo.android.common.model.MembershipStatus;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.TealiumApplicationTagging;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.core.ActionType;
import com.jalrazo.android.discounts.core.NativeActionType;
import com.jalrazo.android.discounts.event.api.membership.MemberInfoUpdateEvent;
import com.jalrazo.android.discounts.event.api.sso.UserLookUpResponseEvent;
import com.jalrazo.android.discounts.event.internal.NetworkStateChangedEvent;
import com.jalrazo.android.discounts.hybrid.HybridIonicVSLegacyCheck;
import com.jalrazo.android.discounts.model.adapter.CardAdapter;
import com.jalrazo.android.discounts.model.api.gimbal.GimbalService;
import com.jalrazo.android.discounts.model.card.BaseCard;
import com.jalrazo.android.discounts.model.card.Category;
import com.jalrazo.android.discounts.model.clubcodes.ClubCodes;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.jalrazo.android.discounts.model.sso.oauth.LoginStatusCache;
import com.jalrazo.android.discounts.model.sso.oauth.MembershipInfo;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;
import com.jalrazo.android.discounts.model.sso.oauth.UserLookup;
import com.jalrazo.android.discounts.push.PushDialogMessage;
import com.jalrazo.android.discounts.service.AppRating;
import com.jalrazo.android.discounts.service.ETCredentialsRequestTask;
import com.jalrazo.android.discounts.service.MemberSubscriptionCardTask;
import com.jalrazo.android.discounts.service.MemberSubscriptionTSPTask;
import com.jalrazo.android.discounts.service.UserLookupRequestTask;
import com.jalrazo.android.discounts.ui.base.BaseFragmentActivityWithMenu;
import com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity;
import com.jalrazo.android.discounts.util.DateUtils;
import com.jalrazo.android.discounts.util.ListUtils;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.MembershipUtils;
import com.jalrazo.android.discounts.util.Protocol;
import com.jalrazo.android.discounts.util.TileUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gimbal.android.BeaconManager;
import com.gimbal.android.CommunicationManager;
import com.gimbal.android.Gimbal;
import com.gimbal.android.GimbalDebugger;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * Serves as the CardsController for its managers: addCardListManager hands each manager this
 * instance, and the controller methods near the end of the class are the calls a manager can make
 * back into the screen.
 */
public class CardsHome extends BaseFragmentActivityWithMenu implements CardsController {

	public static final String HOME_INTENT = "android.intent.action.AAA_CARDS_HOME";
	public static final String ET_APP_ID = "ET_APP_ID";
	public static final String ET_TOKEN = "ET_TOKEN";
	public static final String GCM_SENDER_ID = "GCM_SENDER_ID";
	/**
	 * Bundle key under which onSaveInstanceState stores currentScrollPosition and
	 * onRestoreInstanceState reads it back.
	 */
	public static final String SCROLL_POSITION = "scrollPosition";
	private static final String LOG_TAG = CardsHome.class.getSimpleName();
	/**
	 * Preference flag read with default true by showErrorLoadingCardsDialog and set to false once
	 * the dialog is shown. Logout clears all preferences, which brings back the default.
	 */
	private static final String DISPLAY_NETWORK_DIALOG = "DISPLAY_NETWORK_DIALOG";
	private static final String KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH";
	private static final String VERSION_NAME = "VERSION_NAME";
	private static final String VERSION_CODE = "VERSION_CODE";


	/**
	 * Created in onCreate and reused by the login menu branch, so onOptionsItemSelected depends on
	 * onCreate having run first.
	 */
	SharedPreferences.Editor sharedPreferencesEditor;
	@Inject
	AuthenticationProvider authenticationProvider;

	//	*********************** Start MarketingCloud Block ******************************/
	public static final String PUSH_IDENTIFIER = "pushIdentifier";
	public static final String PUSH_URL = "pushURL";
	public static final String PUSH_ID = "pushID";
	public static final String PUSH_ACTION = "pushAction";
	public static final String CLOUD_MESSAGE = "_x";
	public static final String OPEN_DIRECT = "_od";
	public static final String PUSH_ALERT = "alert";
	public static final String KEY_PUSH_RECEIVED_PAYLOAD = "KEY_PUSH_RECEIVED_PAYLOAD";
	public static final String KEY_PUSH_RECEIVED_DATE = "KEY_PUSH_RECEIVED_DATE";
	String TAG = CardsHome.class.getSimpleName();
	protected Activity activity;
	protected MaterialDialog progressDialog;
	protected MaterialDialog exactTargetDialog;
	TealiumApplicationTagging tealiumApplicationTagging;
	private String EXACTTARGET_PENDING_PUSH = "EXACTTARGET_PENDING_PUSH";
	private String MARKETINGCLOUD_SETUP_PENDING_PUSH = "MARKETINGCLOUD_SETUP_PENDING_PUSH";
	/**
	 * Index of the first visible list row. It is captured in onPause and updateCardList, saved
	 * across recreation, and applied again in onResume.
	 */
	private int currentScrollPosition;
	private MaterialDialog errorLoadingCardsDialog;
	private GimbalEventReceiver gimbalEventReceiver;
	private AAALocationManager locationManager;

	private View mMenuDrawerHeader;
	/**
	 * Request code passed to PermissionsUtil.requestPermissions and matched in
	 * onRequestPermissionsResult.
	 */
	private final int PERMISSIONS_LOCATION_SERVICES = 1;
	/**
	 * Stays null until onCreate, and reloadCards does nothing while it is null; setHandler lets
	 * tests swap it.
	 */
	private Handler handler;
	/**
	 * Case-insensitive ordering means ids such as "main" and "Main" count as the same key, which
	 * addCardListManager rejects. Iteration follows id order ignoring case, and that fixes the
	 * order in which cards and categories are merged.
	 */
	Map<String, CardListManager> cardListManagerMap = new TreeMap<String, CardListManager>(String.CASE_INSENSITIVE_ORDER);
	/**
	 * Starts as true and is overwritten with the real connectivity in onCreate and
	 * loadCardManager, then by network change events.
	 */
	private boolean networkConnected = true;
	private String clubCode;
	private boolean firstLoad = true;
	/**
	 * Set from the intent extra in onResume and consumed by the next updateCardList, which opens
	 * roadside assistance once; onStop resets it.
	 */
	private boolean should_launch_rso = false;
	private UserLookupRequestTask userLookupRequestTask;
	private MemberSubscriptionTSPTask memberSubscriptionTSPTask;
	private ETCredentialsRequestTask getETCredentialsRequestTask;
	private boolean isLoginSkipped = false;
	private boolean isSSOLoginCompleted = false;
	private boolean isSSOEnabled = true;
	private String autoZipGateZipCodeConfirmed = "";
	private Boolean autoZipGateContinueButton = false;
	/**
	 * Asks every registered manager to refresh. reloadCards posts it with a delay and removes any
	 * pending copy first.
	 */
	Runnable requestCardsRunnable = new Runnable() {

		@Override
		public void run() {
			for (CardListManager cardListManager : cardListManagerMap.values()) {
				cardListManager.refresh();
			}
		}
	};
	/**
	 * For testing purposes we might need to overwrite the context this object needs.
	 */
	private Context _testContext = null;
	/**
	 * Captured in onPrepareOptionsMenu. While it is null, showProgressBar and hideProgressBar do
	 * nothing.
	 */
	private MenuItem mRefreshActionItem;
	private User user;
	/**
	 * Adapter to set information into the main cards list
	 */
	private CardAdapter mCardAdapter;

	private MemberSubscriptionCardTask memberSubscriptionCardTask;

	/**
	 * Assigned by the view injector from the platform list id; the injector throws if that view is
	 * missing.
	 */
	@InjectView(android.R.id.list)
	ListView mCardList;
	private MaterialDialog materialDialog;
	Bundle payload;
	Intent intent;
	@Inject
	SharedPreferences mSharedPreferences;

	@Override
	protected int getMainLayoutViewId() {
		return R.layout.card_layout_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mCardList, authenticationProvider and mSharedPreferences are used below without null
		// checks, so they must already be set when super.onCreate returns.
		super.onCreate(savedInstanceState);

		Log.d(TAG, "MarketingCloud onCreate() Payload intent is : " + intent);
		Log.d(TAG, "MarketingCloud onCreate() Payload payload is : " + payload);

		// Retrieve our NotificationMessage from the intent extras if it exists
		NotificationMessage message = NotificationManager.extractMessage(getIntent());

		// extractMessage yields null when the launch intent carries no push message, and in that
		// case the payload logging is skipped.
		if (message != null) {

			String urlPayload = message.url();
			Log.d(TAG, "MarketingCloud onCreate() Payload is : " + urlPayload);
			Log.d(TAG, "MarketingCloud onCreate() _od Payload" + message.payload().get("_od"));
			Log.d(TAG, "MarketingCloud onCreate() pushIdentifier Payload" + message.payload().get("pushIdentifier"));
			Log.d(TAG, "MarketingCloud onCreate() pushAction Payload" + message.payload().get("pushAction"));
			Log.d(TAG, "MarketingCloud onCreate() PpushID ayload" + message.payload().get("pushID"));
			Log.d(TAG, "MarketingCloud onCreate() pushURL Payload" + message.payload().get("pushURL"));
		}

		overridePendingTransition(R.anim.slide_in_right, R.anim.hold);

		tealiumApplicationTagging = new TealiumApplicationTagging();

		// Connectivity is read once here; after that only networkChangeEvent and loadCardManager
		// update it.
		setNetworkConnected(mConnectionUtils.hasInternetConnectivity(this));
		// Bound to the main looper, so requestCardsRunnable and therefore each manager refresh run
		// on the UI thread.
		handler = new Handler(Looper.getMainLooper());

		user = User.getInstance(getContext());
		// True whenever a User instance exists. membercheck requests a token only when this is
		// false.
		isLoginSkipped = (user != null);

		isSSOEnabled = !LoginStatusCache.isNonSSOLogin(this);
		// A stored token marks SSO login as completed, and loadCardManager then adds the
		// PredictiveRSOCardManager.
		isSSOLoginCompleted = (authenticationProvider.retrieveToken(this) != null);

		sharedPreferencesEditor = mSharedPreferences.edit();

		//AutoZipGate - AutoZipGate Switch References and Logic
		autoZipGateZipCodeConfirmed = mSharedPreferences.getString("AUTOZIPGATE_ZIPCODE_CONFIRMED", "");
		autoZipGateContinueButton = mSharedPreferences.getBoolean("AUTOZIPGATE_CONTINUE_BUTTON", false);
		Log.d(TAG, "AutoZipGate: onCreate() autoZipGateZipCodeConfirmed: " + autoZipGateZipCodeConfirmed);
		Log.d(TAG, "AutoZipGate: onCreate() autoZipGateContinueButton: " + autoZipGateContinueButton);

		// Records a guest continuation only when a confirmed zip is stored and the continue flag
		// is set. For example, a confirmed zip of "12345" with the flag true sets
		// AUTOZIPGATE_CONTINUED_AS_GUEST, while an empty zip leaves that key as it was.
		if (!autoZipGateZipCodeConfirmed.equalsIgnoreCase("") && autoZipGateContinueButton) {
			sharedPreferencesEditor.putBoolean("AUTOZIPGATE_CONTINUED_AS_GUEST", true);
		}
		// The continue flag is cleared on every create, so a later launch does not count the same
		// button press again.
		sharedPreferencesEditor.putBoolean("AUTOZIPGATE_CONTINUE_BUTTON", false);
		// commit writes synchronously, so the read logged on the next line already sees false.
		sharedPreferencesEditor.commit();
		Log.d(TAG, "AutoZipGate onCreate(): " + mSharedPreferences.getBoolean("AUTOZIPGATE_CONTINUE_BUTTON", false));

		Log.d(TAG, "AutoZipGate: onCreate() User MemberNumber: " + user.getMemberNumber());
		Log.d(TAG, "AutoZipGate: onCreate() User PostalCode: " + user.getClub().getPostalCode());
		Log.d(TAG, "AutoZipGate: onCreate() User ClubCode: " + user.getClub().getClubcode());

		//MemberNumber check
		String memberNumber = user.getMemberNumber();

		// The drawer member header and the token check run only for a non-empty member number.
		if (Strings.notEmpty(memberNumber)) {
			addMemberHeader();
			membercheck();
		}

		// Header and footer are added here, before loadCardManager calls setAdapter; on older
		// Android versions, adding a header after the adapter is set throws.
		View headerView = getLayoutInflater().inflate(R.layout.card_header, null, false);
		View footerView = getLayoutInflater().inflate(R.layout.card_footer, null, false);

		mCardList.addHeaderView(headerView);
		mCardList.addFooterView(footerView);

		/***********
		 The Appirater feature checks number of launches, rating, etc. and prompts users with a rating dialog window.
		 */

		Boolean appiratorSwitch = false;

		if (appiratorSwitch) {
			Log.d(TAG, "The Appirater feature is connected!");
			AppRating.appLaunched(getContext());
		} else {
			Log.d(TAG, "The Appirater feature has been disconnected!");
		}

		// Kept in a field because checkLocationPermissions and onRequestPermissionsResult later
		// test it with clubACACheck.
		clubCode = user.getClub().getClubcode();

		BaseApplication baseApplication = BaseApplication.getInstance();
		Log.d(TAG, "MarketingCloud ET Credentials clubCode is : " + clubCode);
		Log.d(TAG, "MarketingCloud ET Credentials memberNumber is : " + memberNumber);
		Log.d(TAG, "MarketingCloud ET Credentials baseApplication.getEtSdkState() is : " + baseApplication.getEtSdkState());
		// If clubcode is empty then ETCredentialsRequestTask will not run.
		// If ET Credentials have been retrieved ETCredentialsRequestTask will not run.
		if (Strings.notEmpty(clubCode) &&
				mSharedPreferences.getString(ET_APP_ID, null) == null) {
			ETCredentialsRequestTask pushCredentialsTask = new ETCredentialsRequestTask(clubCode);
			pushCredentialsTask.execute();
		}

		// Unlike the notEmpty test above, this check is for null only, so an empty member number
		// still configures push.
		if (memberNumber != null) {
			baseApplication.configureMCPush();
			Log.d(TAG, "MarketingCloud etPush onPositive Button called configureCSI()");
		}

		// This branch only logs; it changes no state.
		if (Strings.notEmpty(clubCode) && (baseApplication.getEtSdkState() == null)) {
			Log.d(TAG, "MarketingCloud ET Credentials ET SDK State is : " + baseApplication.getEtSdkState());
			Log.i("AAA Mobile App", "Club code is NOT empty : " + clubCode);
		} else {
			Log.e("AAA Mobile App", "MarketingCloud Club code IS empty : " + clubCode);
		}

		//******************* Run Time Permissions *******************//
		checkLocationPermissions();
		//************************************************************//
	}

	/**
	 * Builds a fresh empty adapter, registers the main manager, adds the predictive manager when
	 * SSO login is completed, creates the location manager and schedules a reload. A second call
	 * on the same instance registers managers again, and addCardListManager throws if an id is
	 * already in the map.
	 */
	public void loadCardManager() {
		setNetworkConnected(mConnectionUtils.hasInternetConnectivity(this));

		mCardAdapter = new CardAdapter(this, new ArrayList<BaseCard>());
		mCardList.setAdapter(mCardAdapter);
		// Locks the screen to portrait once cards are being loaded.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		CardListManager mainCardsListManager = new MainCardsListManager();
		addCardListManager(mainCardsListManager);

		// Initialize Location Related Classes
		locationManager = new AAALocationManager.Builder(this).build();

		if (isSSOLoginCompleted) {
			CardListManager predictiveRsoCardManager = new PredictiveRSOCardManager();
			addCardListManager(predictiveRsoCardManager);
		}


		// Only schedules a refresh; the managers refresh about 500 ms later.
		reloadCards();
	}

	/**
	 * Without location permission, this only starts the request, and card loading waits for
	 * onRequestPermissionsResult. With permission, it loads the cards now and may start the beacon
	 * service.
	 */
	private void checkLocationPermissions() {
		if (!PermissionsUtil.hasLocationPermissions(getContext())) {

			Log.d(TAG, "RunTimePermissions: LocationPermissions were not granted yet!");
			PermissionsUtil.requestPermissions(this, null, PERMISSIONS_LOCATION_SERVICES, true, false, false, false);
		} else { //Location Permissions were already granted
			Log.d(TAG, "RunTimePermissions: LocationPermissions is already granted!");
			loadCardManager();

			// Gimbal Check ClubCodes sync
			ClubCodes clubCodes = new ClubCodes();

			//MemberNumber check
			if (user != null && user.getMemberNumber() != null) {
				Log.d(TAG, "Gimbal MemberNumber:" + user.getMemberNumber());
				Log.d(TAG, "Gimbal ClubCode:" + clubCode);
				// The beacon service starts only for a member whose club code passes clubACACheck,
				// and Gimbal.isStarted prevents a second start.
				if (clubCodes.clubACACheck(clubCode)) {
					Log.d(TAG, "Gimbal ClubCode:" + clubCode + " clubACACheck: " + clubCodes.clubACACheck(clubCode));
					if (!Gimbal.isStarted()) {
						gimbalInit();
					}
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only the location request code is handled; any other code does nothing.
		switch (requestCode) {
			case PERMISSIONS_LOCATION_SERVICES: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// initialize AAA Maps - card task
					try {
						// Failures are logged and swallowed so that card loading below still runs;
						// the denied branch does the same.
						BaseApplication.getInstance().initAAAMaps();
					} catch (Exception e) {
						Log.d(TAG, "AAA Maps initAAAMaps() Exception " + e + " clubCode: " + clubCode);
					}

					Log.d(TAG, "RunTimePermissions: GRANTED!");

					// Restart the activity now that the permission is granted
					finish();
					// Execution continues after finish and startActivity, so this instance still
					// loads cards and starts the tasks below before it is torn down.
					startActivity(getIntent());

					loadCardManager();

					if (user.getMemberNumber() != null) {
						// Returns without a request when no token is stored, so a member number
						// without a token leads to no card fetch.
						getMembershipCardDetails();
					}

					// Gimbal Check ClubCodes sync
					ClubCodes clubCodes = new ClubCodes();

					//MemberNumber check
					if (user != null && user.getMemberNumber() != null) {
						Log.d(TAG, "Gimbal MemberNumber:" + user.getMemberNumber());
						Log.d(TAG, "Gimbal ClubCode:" + clubCode);
						if (clubCodes.clubACACheck(clubCode)) {
							Log.d(TAG, "Gimbal ClubCode:" + clubCode + " clubACACheck: " + clubCodes.clubACACheck(clubCode));
							if (!Gimbal.isStarted()) {
								gimbalInit();
							}
						}
					}

				} else {
					// initialize AAA Maps - card task
					try {
						// On denial, cards are still loaded, but without starting the beacon
						// service.
						BaseApplication.getInstance().initAAAMaps();
					} catch (Exception e) {
						Log.d(TAG, "AAA Maps initAAAMaps() Exception " + e);
					}

					Log.d(TAG, "RunTimePermissions: DENIED!");
					loadCardManager();

					if (user.getMemberNumber() != null) {
						getMembershipCardDetails();
					}
				}
			}
		}
	}

	/**
	 * Safe to call before any loading dialog exists, since a null dialog is skipped.
	 */
	protected void hideLoadingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void showLoadingDialog(int messageResource) {
		// The dialog is built once and then reused. The message passed on the first call stays, so
		// later calls with another resource show the first text.
		if (progressDialog == null) {
			progressDialog = new MaterialDialog.Builder(activity)
				.title(R.string.app_name)
				.progress(true, 0)
				.cancelable(false)
				.keyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface iface, int keyCode, KeyEvent event) {
						// Back dismisses the dialog even though cancelable is false, and returning
						// false passes the key on to the activity as well.
						if (KeyEvent.KEYCODE_BACK == keyCode) {
							iface.dismiss();
						}
						return false; // false to pass back button on to activity
					}

				})
				.content(messageResource)
				.build();


		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	// ETSDK send push dialog
	@Override
	@Subscribe
	public void onEvent(PushDialogMessage event) {
		// The dialog shows the message carried by the event. "Show" starts the event's intent and
		// clears the pending push flag, while "Ignore" only dismisses and leaves that flag as it
		// was.
		final Intent etPushDialogIntent = event.getIntent();
		final String etPushDialogMessage = event.getEtPushDialogMessage();
		MaterialDialog.Builder pushNotificationDialog = new MaterialDialog.Builder(this)
			.title("AAA Mobile")
			.content(etPushDialogMessage)
			.cancelable(false)
			.positiveText("Show")
			.negativeText("Ignore")
			.callback(new MaterialDialog.ButtonCallback() {
				@Override
				public void onPositive(MaterialDialog dialog) {
					dialog.dismiss();
					Intent launchIntent = etPushDialogIntent;
					dialog.dismiss();
					startActivity(launchIntent);
					// The pending push has been shown, so clear the flag
					mSharedPreferences.edit().putBoolean(MARKETINGCLOUD_SETUP_PENDING_PUSH, false).apply();
				}

				@Override
				public void onNegative(MaterialDialog dialog) {
					dialog.dismiss();
				}
			});
		pushNotificationDialog.build();
		pushNotificationDialog.show();
	}

	// ************************* End MarketingCloud Block ******************************//
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved before super so the value is in the bundle along with the view state.
		outState.putInt(SCROLL_POSITION, currentScrollPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// onResume applies the restored index with setSelection and then reloads.
		currentScrollPosition = savedInstanceState.getInt(SCROLL_POSITION);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Subscribe
	public void networkChangeEvent(NetworkStateChangedEvent event) {
		// Stores the new state before scheduling a reload, so managers and
		// showErrorLoadingCardsDialog see the current value.
		setNetworkConnected(event.isNetworkOn());
		reloadCards();
	}

	@Subscribe
	public void memberInfoUpdated(MemberInfoUpdateEvent event) {
		// The header is removed and inflated again so name and number are read again from
		// preferences.
		removeMemberHeader();
		addMemberHeader();
		reloadCards();
	}

	@Override
	protected String getPageName() {
		return "CardsHome";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Menu variants are checked in order: a non-SSO login wins, then a missing stored
		// membership number, then the full member menu. For example, an SSO user without
		// "membership_number" gets the non-member menu.
		if (!isSSOEnabled) {
			getMenuInflater().inflate(R.menu.main_action_menu_non_sso_member, menu);
		}
		else if (mSharedPreferences.getString("membership_number", null) == null) {
			getMenuInflater().inflate(R.menu.main_action_menu_non_member, menu);
		} else {
			getMenuInflater().inflate(R.menu.main_action_menu, menu);
		}
		TealiumApplicationTagging tealiumApplicationTagging = new TealiumApplicationTagging();
		tealiumApplicationTagging.tealiumEventMemberLogsInView();

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Analytics are logged only once the refresh item was captured by an earlier call, so the
		// first preparation only records the item.
		if (mRefreshActionItem != null) {
			BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeOptionMenuShow, null, "CardsHome.java/onPrepareOptionsMenu");
            BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_HOME_MENU_SHOW);
		}
		// findItem returns null when the inflated menu lacks this item, and the progress bar
		// methods then do nothing.
		mRefreshActionItem = menu.findItem(R.id.menu_refresh_cards);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;

		// A null category falls back to HOME before its simple name is used.
		if (null == mCurrentCategory) {
			mCurrentCategory = Category.HOME;
		}

		String screenName = "App " + mCurrentCategory.getSimpleName() + " Page";

		switch (item.getItemId()) {
			case R.id.menu_action_my_aaa_card:
				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenMembershipCardSelected, null, "CardsHome.java/R.id.menu_action_my_aaa_card");
				BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_HOME_MEMBERSHIP_CARD);
				// Membership is judged only by whether "membership_number" is stored.
				if (mSharedPreferences.getString("membership_number", null) == null) {
					MaterialDialog dialog = new MaterialDialog.Builder(this)
						.content("You must be a member in order to use this feature.")
						.title("AAA Mobile")
						.cancelable(false)
						.positiveText("Join AAA")
						.negativeText("Cancel")
						.neutralText("Sign in as member.")
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								// The join page opens in the in-app web view, built from the HTTP
								// base URL, with the cookie creation flag set.
								Intent intent = new Intent(getApplicationContext(), NativeActionType.WEBVIEW.nativeClass());
								String joinURL = new StringBuilder(BaseApplication.getInstance()
									.getBaseUrl(Protocol.HTTP)).append("/aaamobilejoin").toString();
								intent.putExtra("com.jalrazo.android.discounts.intent.URI", joinURL);
								intent.putExtra("com.jalrazo.android.discounts.intent.CREATE_COOKIE", true);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}

							@Override
							public void onNegative(MaterialDialog dialog) {
								dialog.dismiss();
							}

							@Override
							public void onNeutral(MaterialDialog dialog) {
								// login_completed is cleared before the login screen opens, and
								// this activity finishes.
								SharedPreferences.Editor sharedPreferencesEditor = mSharedPreferences.edit();
								sharedPreferencesEditor.putBoolean("login_completed", false);
								sharedPreferencesEditor.commit();

								Intent intent = new Intent(getApplicationContext(), LoginFragmentActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
								finish();
							}
						})
						.build();
					dialog.show();
				} else {
					// Members are sent straight to the native membership card screen.
					TileUtils.handleClick(ActionType.NATIVE.description(), NativeActionType.MY_MEMBER_CARD.description(), this);
				}
				break;

			case R.id.menu_refresh_cards:
				Ln.d("onMenuItemSelected() - Refreshing cards");
				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeOptionMenuRefreshCards, "Refresh Cards", "CardsHome.java/onOptionsItemSelected");
				reloadCards();
				// Refresh returns here without calling super; every other case falls through to
				// super below.
				return handled;

			case R.id.menu_action_feedback:
				//This is a WebView Page
				showFeedbackDialog();
				break;

			case R.id.menu_action_eula:
				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeOptionMenuLegalNotices, "Legal Notices", "CardsHome.java/onOptionsItemSelected");
				String eulaURL = "http://www.motorclub.example/automotive/mobile_tc/mobile_android_eula.html";
				TileUtils.handleClick(ActionType.WEB.description(), eulaURL, this);
				break;

			case R.id.log_out:
				Log.d(TAG, "AutoZipGate: Logout was pressed!");
				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeOptionMenuLogout, "Logout", "CardsHome.java/onOptionsItemSelected");
				MaterialDialog dialog = getMaterialDialog();
				dialog.show();
				break;

			case R.id.menu_login:
				Log.d(TAG, "Log-In button was clicked!");

				// Login sets the zip-gate flags and clears login_completed, commits them, and then
				// legacyZipGate opens the login screen and finishes this activity.
				sharedPreferencesEditor.putBoolean("AUTOZIPGATE_SWITCH", false);
				sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LOGIN", true);
				sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LOGOUT", false);
				sharedPreferencesEditor.putBoolean("login_completed", false);

				sharedPreferencesEditor.commit();

				Log.d(TAG, "AutoZipGate: zipGateLogin mSharedPreferences.getBoolean():  " + mSharedPreferences.getBoolean("AUTOZIPGATE_LOGIN", false));
				Log.d(TAG, "AutoZipGate: zipGateLogout mSharedPreferences.getBoolean():  " + mSharedPreferences.getBoolean("AUTOZIPGATE_LOGOUT", true));

				legacyZipGate();

				tealiumApplicationTagging.tealiumEventMemberLogsInClick();

				break;

			default:
				break;
		}
		// For every case except refresh, the value from super replaces the initial true.
		handled = super.onOptionsItemSelected(item);
		return handled;
	}

	public void legacyZipGate() {
		Log.d(TAG, "AutoZipGate: LegacyZipGate was initiated!");

		// SINGLE_TOP reuses an existing login activity at the top of the stack instead of stacking
		// another one.
		Intent intent = new Intent(this, LoginFragmentActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void showErrorLoadingCardsDialog(int message_error_loading_cards) {
		// Built once and reused. Its OK button shows the offline categories and cards when the
		// network is down and the adapter exists.
		if (errorLoadingCardsDialog == null) {
			errorLoadingCardsDialog = new MaterialDialog.Builder(this)
				.content(message_error_loading_cards)
				.title(R.string.app_name)
				.cancelable(false)
				.negativeText("OK")
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
						if (!isNetworkConnected() && mCardAdapter != null) {
							updateCategoriesMenu(CardListManager.getOfflineCategories());
							updateCardList(CardListManager.getOfflineCards());
						}
						dialog.cancel();
					}
				})
				.build();
		}
		// Check showNetworkDialog
		boolean showNetworkDialog = mSharedPreferences.getBoolean(DISPLAY_NETWORK_DIALOG, true);
		// The dialog needs the preference flag, must not be showing already, and needs a focused
		// window view with a token. The flag is cleared only when the dialog actually shows, so an
		// attempt without focus leaves it true for a later call.
		if (showNetworkDialog && !errorLoadingCardsDialog.isShowing()) {
			if (this.getWindow().getCurrentFocus() != null) {
				if (this.getWindow().getCurrentFocus().getWindowToken() != null) {
					errorLoadingCardsDialog.show();
					mSharedPreferences.edit().putBoolean(DISPLAY_NETWORK_DIALOG, false).apply();
					}
				}
				// Check showNetworkDialog
				showNetworkDialog = mSharedPreferences.getBoolean(DISPLAY_NETWORK_DIALOG, true);
				// The flag is read again only so the log reflects whether the dialog was just
				// shown.
				Log.i("AAA Mobile App", "CardsHome Network Dialog is " + showNetworkDialog);
			}
	}

	/**
	 * Updates the cards adapter with the new list.
	 *
	 * @param newCards new list of cards to show
	 */
	private void updateCardList(@Nullable List<BaseCard> newCards) {
		// Null or empty input only asks the adapter to redraw its current items; onCardsUpdated
		// relies on this by passing null.
		if (!ListUtils.isEmpty(newCards)) {
			// The current first visible row is kept. The selection is applied only when that
			// index lies inside the new list.
			currentScrollPosition = mCardList.getFirstVisiblePosition();
			mCardAdapter.clear();
			mCardAdapter.addAll(newCards);
			if (!ListUtils.isOutOfBounds(newCards, currentScrollPosition)) {
				mCardList.setSelection(currentScrollPosition);
			}
		} else {
			mCardAdapter.notifyDataSetChanged();
		}
		// The flag and the intent extra are cleared before roadside assistance launches, so a
		// later update does not open it again.
		if (should_launch_rso) {
			Log.d("RSO Deeplink", "Card list is updated, so information must all exist now, launch rso now");
			should_launch_rso = false;
			Intent currentIntent = getIntent();
			currentIntent.putExtra("should_launch_rso", false);
			setIntent(currentIntent);
			TileUtils.handleClick(ActionType.NATIVE.description(), NativeActionType.ROADSIDE_ASSISTANCE.description(), this);
		}
	}

	@Override
	protected void onCategoryChanged(Category newCategory) {
		// The list is refreshed for newCategory only while online; offline, it keeps whatever it
		// shows.
		if (null == mCurrentCategory) {
			mCurrentCategory = Category.HOME;
		}

		BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenNavMenuItemSelected, newCategory.getSimpleName(), "CardsHome.java/onCategoryChanged");

		BaseApplication.getInstance().logGoogleAnalyticsCategory(newCategory);
		if (isNetworkConnected()) {
			updateCardList(getCardsByCategory(newCategory));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (locationManager != null) {
			// connect runs only if loadCardManager has created the location manager.
			locationManager.connect();
		}

		// Runs on every start, after super.onStart.
		HybridIonicVSLegacyCheck hybridIonicVSLegacyCheck = new HybridIonicVSLegacyCheck(TAG);
		hybridIonicVSLegacyCheck.call();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read only for the log line below.
		String clubMarketingCloudSetting = mSharedPreferences.getString("ClubMCConfigSetting", "");
		Log.d(TAG, "MarketingCloudSdk etPush onResume(): " + clubMarketingCloudSetting);

		// The saved index is applied before reloading, so the list keeps its place while new cards
		// arrive.
		mCardList.setSelection(currentScrollPosition);

		if (locationManager != null) {
			locationManager.resume();
		}
		// Because reloadCards drops any pending refresh, calls close together, such as the one
		// from loadCardManager and this one, collapse into a single refresh.
		reloadCards();

		//This page has custom Web Trends Logger
		BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenView, null);
		BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME);

		Intent currentIntent = getIntent();
		// The extra is read and then reset in the stored intent, so resuming again does not repeat
		// the roadside launch unless a new intent sets it.
		should_launch_rso = currentIntent.getBooleanExtra("should_launch_rso", false);

		// Refreshed on each resume because onCreateOptionsMenu reads it to pick the menu.
		isSSOEnabled = !LoginStatusCache.isNonSSOLogin(this);

		//Even if we fail, we should remove extra once we get here
		currentIntent.putExtra("should_launch_rso", false);
		setIntent(currentIntent);


		Log.d(TAG, "CardsHome onResumed!");
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The row index is captured before managers pause, and is restored in onResume.
		currentScrollPosition = mCardList.getFirstVisiblePosition();
		if (locationManager != null) { // check for null so it doesn't crash
			locationManager.pause();
		}
		pause();

		hideProgressBar();
		hiderErrorLoadingCardsDialog();
	}

	private void hiderErrorLoadingCardsDialog() {
		// Cancelling only when showing makes the call harmless when the dialog was never built.
		if (errorLoadingCardsDialog != null && errorLoadingCardsDialog.isShowing()) {
			errorLoadingCardsDialog.cancel();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (locationManager != null) {
			locationManager.disconnect();
		}
		//No longer relevant once stopped, recreate on resume
		should_launch_rso = false;
		// Writes the cleared extra back so a restart does not reuse the old request.
		Intent currentIntent = getIntent();
		currentIntent.putExtra("should_launch_rso", false);
		setIntent(currentIntent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets each manager release its resources after the activity is destroyed.
		destroy();
	}

	@Override
	protected View.OnClickListener getDrawerFooterClickListener() {
		// The drawer footer opens roadside assistance and records the selection in analytics.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TileUtils.handleClick(ActionType.NATIVE.description(), NativeActionType.ROADSIDE_ASSISTANCE.description(), CardsHome.this);
				BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenNavMenuRoadsideSelected, null, "CardsHome.java/onRoadsideAssistance");
				BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ROADSIDE_ASSISTANCE);
				BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.MENU_ROADSIDE_ASSISTANCE_SELECT);
			}
		};
	}

	protected void removeMemberHeader() {
		// The field is nulled after removal, so addMemberHeader always inflates a new view.
		mDrawerList.removeHeaderView(mMenuDrawerHeader);
		mMenuDrawerHeader = null;
	}

	protected void addMemberHeader() {
		mMenuDrawerHeader = getLayoutInflater()
			.inflate(R.layout.menudrawer_header, null, false);
		// The header is added as not selectable. findViewById below finds its text views only
		// because it is already attached to the drawer list.
		mDrawerList.addHeaderView(mMenuDrawerHeader, null, false);

		// Add the user first name last name and membership details
		TextView mMemberName = (TextView) findViewById(R.id.tv_header_member_name);
		TextView mMemberNumber = (TextView) findViewById(R.id.tv_header_member_number);

		// Name and number come from preferences, not from the User object, so they reflect
		// whatever was last stored there.
		mMemberName.setText(MembershipUtils.formatMemberFullName(
			mSharedPreferences.getString("first_name", null),
			mSharedPreferences.getString("last_name", null)
		));
		mMemberNumber.setText(MembershipUtils.formatMembershipNumber(
			mSharedPreferences.getString("membership_number", null)));
	}

	public void setNetworkConnected(boolean networkConnected) {
		this.networkConnected = networkConnected;
	}

	private void membercheck() {
		// A token is requested only when no User exists and SSO is enabled; a failed request is
		// ignored.
		if (!isLoginSkipped && isSSOEnabled) {
			authenticationProvider.getToken(this, new AuthenticationListener() {
				@Override
				public void completedAuthWithToken(String token) {
					fetchUserDetails();
				}

				@Override
				public void failedAuthWithError(AuthenticationListenerError error) {
				}
			});
		}
	}

	private void fetchUserDetails() {

		OAuthTokenModel tokenModel = authenticationProvider.retrieveToken(this);
		if (tokenModel != null) {
			// The lookup task is created once, using the token of the first call, and is reused
			// afterwards. It executes again only when it is not already running.
			if (userLookupRequestTask == null) {
				userLookupRequestTask = new UserLookupRequestTask(
					tokenModel.getAccessToken(),
					tokenModel.getTokenType(),
					tokenModel.getClub());
			}
			if (!userLookupRequestTask.isRunning()) {
				userLookupRequestTask.execute();
			}
		}
	}

	//	The handler is called onto the Bus in the UserLookUpTask
	@Subscribe
	public void onUserLookupResponse(UserLookUpResponseEvent event) {

		Log.d(TAG, "onValidMembership() was triggered!");

		// The club postal code and id are always updated, while member fields are set only for a
		// non-empty member number. The user is persisted in both cases, and then the membership
		// card details are fetched.
		UserLookup userLookup = event.getUserLookup();
		MembershipInfo membershipInfo = userLookup.getMembershipInfo();

		Log.d(TAG, "MarketingCloud etPush onUserLookupResponse() event" + event);

		if (event != null) {
			User user = User.getInstance(getApplicationContext());
			user.getClub().setPostalCode(membershipInfo.getPostalCode());
			user.getClub().setClubcode(userLookup.getClubId());

			String memberNumber = membershipInfo.getMemberNumber();

			if (Strings.notEmpty(memberNumber)) {

				Log.d(TAG, "MarketingCloud etPush onValidMembership() was triggered!");
				BaseApplication baseApplication = BaseApplication.getInstance();
				baseApplication.configureMCPush();
				Log.d(TAG, "MarketingCloud etPush onPositive Button called configureCSI()");

				user.setMemberNumber(memberNumber);

				user.getMembershipInfo().setFirstName(membershipInfo.getFirstName());
				user.getMembershipInfo().setLastName(membershipInfo.getLastName());

				user.getMembershipInfo().setMembershipLevel(MembershipLevel.byCode(membershipInfo.getMemberType()));
				user.getMembershipInfo().setMembershipStatus(MembershipStatus.byCode(membershipInfo.getMembershipStatus()));

				// A null parsed date keeps the stored expiration date instead of clearing it; the
				// valid-through date below works the same way.
				Date expirationDate = DateUtils.getMembershipDate(userLookup.getMembershipInfo().getMembershipExpiryDate());

				if (expirationDate != null) {
					user.getMembershipInfo().setExpirationDate(expirationDate);
				}

				Date validThroughDate = DateUtils.getMembershipDate(userLookup.getMembershipInfo().getValidThruDt());

				if (validThroughDate != null) {
					user.getMembershipInfo().setValidThrouhgDate(validThroughDate);
				}

			}

			// Persisted even without a member number, so the club changes above are saved.
			user.persist(getApplicationContext());
			getMembershipCardDetails();
		}

	}

	/**
	 * synchronized serializes calls on this instance. It merges the current category's cards from
	 * all managers, refreshes the category menu, and then updates the list.
	 */
	@Override
	public synchronized void onCardsLoaded(CardListManager manager) {
		List<BaseCard> cardList = getCardsByCategory(mCurrentCategory);
		// add the categories to the list
		super.updateCategoriesMenu(getCategories());
		// update the layout with the new cards
		updateCardList(cardList);
	}

	@Override
	public List<BaseCard> getCardsByCategory(Category category) {
		List<BaseCard> cards = new ArrayList<>();
		for (CardListManager manager : cardListManagerMap.values()) {
			cards.addAll(manager.getCardsForCategory(category));
		}
		return cards;
	}

	@Override
	public List<Category> getCategories() {
		List<Category> categories = new ArrayList<>();
		for (CardListManager manager : cardListManagerMap.values()) {
			for (Category category : manager.getCategories()) {
				if (!categories.contains(category)) {
					categories.add(category);
				}
			}
		}
		return categories;
	}

	@Override
	public AAALocationManager getLocationManager() {
		return locationManager;
	}

	@Override
	public void addCardListManager(CardListManager manager) {
		// A duplicate id throws before any wiring, so the manager already in the map stays in
		// place. A new manager gets this controller before it is stored.
		String key = manager.getId();
		if (cardListManagerMap.containsKey(key)) {
			throw new IllegalArgumentException("Duplicated card manger id:" + key);
		}

		manager.setCardsHomeController(this);
		cardListManagerMap.put(key, manager);
	}

	@Override
	public void reloadCards() {
		Log.e(LOG_TAG, "Reload cards called");
		if (handler != null) {
			handler.removeCallbacks(requestCardsRunnable);
			handler.postDelayed(requestCardsRunnable, 500);
		}
	}

	@Override
	public void onCardsUpdated() {
		// Passing null redraws the current items without replacing them, and still fires any
		// pending roadside launch.
		updateCardList(null);
	}

	@Override
	public void pause() {
		for (CardListManager manager : cardListManagerMap.values()) {
			manager.onPause();
		}
	}

	@Override
	public void destroy() {
		for (CardListManager manager : cardListManagerMap.values()) {
			manager.onDestroy();
		}
	}

	@Override
	public void hideProgressBar() {
		if (mRefreshActionItem != null) {
			mRefreshActionItem.setActionView(null);
		}
	}

	@Override
	public void showProgressBar() {
		if (mRefreshActionItem != null) {
			mRefreshActionItem.setActionView(R.layout.refresh_menu_item);
		}
	}

	@Override
	public boolean isNetworkConnected() {
		return networkConnected;
	}

	@Override
	public Context getContext() {
		// A context set through setTestContext replaces the activity for callers of getContext.
		return _testContext != null ? _testContext : this;
	}

	public void showFeedbackDialog() {
		BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeOptionMenuSendFeedBack, "Send Feedback", "CardsHome.java/onOptionsItemSelected");

		//Create a String for the Feedback URL
		String clubCode = mSharedPreferences.getString("club_code", "");
		String firstName = mSharedPreferences.getString("first_name", "");
		String lastName = mSharedPreferences.getString("last_name", "");
		String memberNumber = mSharedPreferences.getString("membership_number", "");
		String zipCode = mSharedPreferences.getString("postal_code", "");

		String version = "";

		try {
			// When the package cannot be resolved, the version stays an empty string.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Ln.e(e, "Package name and Version information could not be resolved");
		}

		String osVersion = Build.VERSION.RELEASE;
		String modelName;
		try {
			// URLEncoder turns spaces into '+', so a model named "Model X 2" is sent as
			// "Model+X+2".
			modelName = URLEncoder.encode(Build.MODEL, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			modelName = Build.MODEL;
			Ln.e(e, "Could not encode the model using utf-8, sending it raw");
		}

		String url = BaseApplication.getInstance().getBaseUrl(Protocol.HTTPS) +
			"/services/member/comments/comments.xhtml?office=998" +
			"&app=MOBI" +
			"&atype=CONA" +
			"&association=AAA" +
			"&club=" + clubCode +
			"&avia=AND" +
			"&fname=" + firstName +
			"&lname=" + lastName +
			"&memnbr=" + memberNumber +
			"&zipcode=" + zipCode +
			"&aappversion=" + version +
			"&aosversion=" + osVersion +
			"&ahwtype=" + modelName +
			"&showhf=false" +
			"&stylesheet=nativeAppCss";

		TileUtils.handleClick(ActionType.WEB.description(), url, this);
	}

	void setMemberSubscriptionTSPTask(MemberSubscriptionTSPTask memberSubscriptionTSPTask) {
		this.memberSubscriptionTSPTask = memberSubscriptionTSPTask;
	}

	private MemberSubscriptionTSPTask getMemberSubscriptionTSPTask(String memberNumber, String clubCode, String deviceID) {
		// Created only on the first call; later calls return the same task whatever arguments they
		// pass, unless the setter replaced it.
		if (memberSubscriptionTSPTask == null) {
			memberSubscriptionTSPTask = new MemberSubscriptionTSPTask(memberNumber, clubCode, deviceID);
		}
		return memberSubscriptionTSPTask;
	}

	// Testing Methods

	void setTestContext(Context testContext) {
		_testContext = testContext;
	}

	void setCardAdapter(CardAdapter cardAdapter) {
		mCardAdapter = cardAdapter;
	}

	void setHandler(Handler handler) {
		this.handler = handler;
	}

	void setDrawToggler(ActionBarDrawerToggle drawToggler) {
		this.mDrawerToggle = drawToggler;
	}

	void setRefreshActionItem(MenuItem menuItem) {
		this.mRefreshActionItem = menuItem;
	}

	void setMaterialDialog(MaterialDialog materialDialog) {
		this.materialDialog = materialDialog;
	}

	private MaterialDialog getMaterialDialog() {
		// Built once and reused for every logout prompt.
		if (materialDialog == null) {
			materialDialog = new MaterialDialog.Builder(this)
				.content(getString(R.string.sure_log_out))
				.title("AAA Mobile")
				.cancelable(true)
				.positiveText("OK")
				.negativeText("Cancel")
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenCardDidLogout, null, "CardsHome.java/onOptionsItemSelected");

						// Cookies are cleared first, so web views opened later start without the
						// session.
						CookieSyncManager.createInstance(CardsHome.this);
						CookieManager cookieManager = CookieManager.getInstance();
						cookieManager.removeAllCookie();
						CookieSyncManager.getInstance().sync();

						// Clear preferences, keeping only the postal code
						String zip = mSharedPreferences.getString("postal_code", null);

						SharedPreferences.Editor sharedPreferencesEditor = mSharedPreferences.edit();
						sharedPreferencesEditor.clear();
						sharedPreferencesEditor.putString("postal_code", zip);
						sharedPreferencesEditor.commit();

						Intent intent = new Intent(getApplicationContext(), LoginFragmentActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

						// The confirmed zip read in onCreate and the logout flag are written again
						// after the clear, and the second commit stores them.
						sharedPreferencesEditor.putString("AUTOZIPGATE_ZIPCODE_CONFIRMED", autoZipGateZipCodeConfirmed);
						sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LOGOUT", true);

						sharedPreferencesEditor.commit();

						Log.d(TAG, "AutoZipGate SP Flush AUTOZIPGATE_LOGOUT: " + mSharedPreferences.getBoolean("AUTOZIPGATE_LOGOUT", true));

						startActivity(intent);
						finish();

						// The beacon SDK is stopped only if it was started.
						if (Gimbal.isStarted()) {
							gimbaUnInit();
						}

						// Notify listeners that the member has logged out
						Intent broadcastIntent = new Intent();
						String memberNumber = user.getMemberNumber();
						broadcastIntent.putExtra("MEMBER_NUMBER", memberNumber);
						broadcastIntent.setAction("com.jalrazo.android.discounts.COM_AAA_MOBILE_LOGOUT_SUCCESS");
						// setPackage limits delivery of the logout broadcast to receivers in this
						// app.
						broadcastIntent.setPackage(getPackageName());
						sendBroadcast(broadcastIntent);

						Log.d(TAG, "Member " + memberNumber + " has Logged-out and the Broadcast signal was triggered!");
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenCardCanceledLogout, null, "CardsHome.java/onOptionsItemSelected");
						dialog.dismiss();
					}
				}).build();
		}
		return materialDialog;
	}

	//Initialize Gimbal
	private void gimbalInit() {
		Log.d(TAG, "Gimbal Initialization has begun! ");
		// Starting the service is the whole of beacon setup on this side.
		Intent intent = new Intent(this, GimbalService.class);
		startService(intent);
	}

	//UnInitialize Gimbal
	private void gimbaUnInit() {
		// Communications stop first, then beacon listening and sighting logging, and the SDK
		// itself is stopped last.
		CommunicationManager.getInstance().stopReceivingCommunications();
		BeaconManager beaconManager = new BeaconManager();
		beaconManager.stopListening();
		GimbalDebugger.disableBeaconSightingsLogging();
		Gimbal.stop();
	}

	//GimbalEventReceiver
	class GimbalEventReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Only logs when an intent with an action arrives; it changes no state.
			if (intent.getAction() != null) {
				Log.d(TAG, "Gimbal GimbalEventReceiver was triggered!!");
			}
		}
	}

	/* Fetches the membership card details using the stored OAuth token. */
	private void getMembershipCardDetails() {
		// A new card task is created on each call, unlike the reused user lookup task. Without a
		// stored token, nothing is requested.
		OAuthTokenModel tokenModel = authenticationProvider.retrieveToken(this);
		if (tokenModel != null) {

			memberSubscriptionCardTask = new MemberSubscriptionCardTask(
				tokenModel.getAccessToken(),
				tokenModel.getTokenType(),
				tokenModel.getClub());

			memberSubscriptionCardTask.execute();
		}
	}

}
