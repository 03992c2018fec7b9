/*
 * Runs as a background intent service that sends each incoming action to its own handler. The
 * actions cover geofence transitions, location fixes, location requests, push token upload,
 * incoming push messages and notification opens. Most handlers turn their input into app events
 * recorded through the SASCollector singleton, and geofence and beacon handlers also send local
 * broadcasts. Entering a geofence that has registered beacons can start a repeating beacon scan on
 * a static executor. Its static future survives across intents and is cancelled at the start of
 * each later geofence or location-update intent. The scan reports beacons back through
 * newBeaconInRange, since this service is passed to it as the listener.
 */
package com.ralnoro.mkt.mobile.sdk;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.ralnoro.mkt.mobile.sdk.beacon.Beacon;
import com.ralnoro.mkt.mobile.sdk.beacon.BeaconScan;
import com.ralnoro.mkt.mobile.sdk.beacon.BeaconScanFactory;
import com.ralnoro.mkt.mobile.sdk.beacon.BeaconScanListener;
import com.ralnoro.mkt.mobile.sdk.beacon.BluetoothAdapterWrapper;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;
import com.ralnoro.mkt.mobile.sdk.iam.MobileMessageHelper;
import com.ralnoro.mkt.mobile.sdk.iam.PushData;
import com.ralnoro.mkt.mobile.sdk.loc.GeofenceManager;
import com.ralnoro.mkt.mobile.sdk.loc.LocationHelper;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesFactory;
import com.ralnoro.mkt.mobile.sdk.tasks.LoadGeofencesTask;
import com.ralnoro.mkt.mobile.sdk.tasks.TaskFactory;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class is an extension on {@link android.app.IntentService} that is used
 * to handle incoming intents from various triggers.
 */
public class SASCollectorIntentService extends IntentService implements BeaconScanListener {
	
	public static final String TAG = SASCollectorIntentService.class.getSimpleName();
	
	/**
	 * 20 * 1000 ms is 20 seconds, used as the fixed-rate period between beacon scan runs. The
	 * first run starts with zero delay.
	 */
	public static final long BEACON_SCAN_SLEEP_PERIOD = 20 * 1000L;
	
	/**
	 * The three geofence and location actions are prefixed with the fully qualified class name,
	 * while the three below use the simple name. Senders must build intents from these constants
	 * for the equals checks in onHandleIntent to match.
	 */
	public static final String ACTION_GEOFENCE_TRANSITION = SASCollectorIntentService.class.getName() + ".geofenceTransition";
	public static final String ACTION_REQUEST_LOCATION_UPDATE = SASCollectorIntentService.class.getName() + ".requestLocationUpdate";
	public static final String ACTION_LOCATION_UPDATE = SASCollectorIntentService.class.getName() + ".locationUpdate";
	public static final String ACTION_SEND_TOKEN = SASCollectorIntentService.class.getSimpleName() + ".sendToken";
	public static final String ACTION_NEW_PUSH_MESSAGE = SASCollectorIntentService.class.getSimpleName() + ".newPushMessage";
	public static final String ACTION_NOTIFICATION_OPENED = SASCollectorIntentService.class.getSimpleName() + ".notificationOpened";
	
	public static final String EXTRA_PUSH_DATA = SASCollectorIntentService.class.getSimpleName() + ".pushData";
	public static final String EXTRA_PUSH_TOKEN = SASCollectorIntentService.class.getSimpleName() + ".pushToken";
	public static final String EXTRA_PUSH_TOKEN_DEVICE_ID = SASCollectorIntentService.class.getSimpleName() + ".pushTokenDeviceID";
	/**
	 * The notification extra keys join the simple name and suffix with no separator, unlike the
	 * push extras above, which insert a dot.
	 */
	public static final String EXTRA_NOTIFICATION_ID = SASCollectorIntentService.class.getSimpleName() + "notificationId";
	public static final String EXTRA_NOTIFICATION_TASK_ID = SASCollectorIntentService.class.getSimpleName() + "notificationTaskId";
	public static final String EXTRA_NOTIFICATION_CREATIVE_ID = SASCollectorIntentService.class.getSimpleName() + "notificationCreativeId";
	public static final String EXTRA_NOTIFICATION_EVENT_ID = SASCollectorIntentService.class.getSimpleName() + "notificationEventId";
	public static final String EXTRA_NOTIFICATION_SPOT_ID = SASCollectorIntentService.class.getSimpleName() + "notificationSpotId";
	public static final String EXTRA_NOTIFICATION_ACTION_EVENT_ID = SASCollectorIntentService.class.getSimpleName() + "notificationActionEventId";
	public static final String EXTRA_NOTIFICATION_ACTION_LINK = SASCollectorIntentService.class.getSimpleName() + "notificationActionLink";
	
	/**
	 * Opened lazily by the first handled intent and then kept for the life of this service
	 * instance.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Static single-thread executor, so scheduled scans run one at a time. It also outlives each
	 * service instance, which IntentService stops once its queue is empty.
	 */
	private static ScheduledThreadPoolExecutor threadPoolExec = new ScheduledThreadPoolExecutor(1);
	/**
	 * Handle to the current repeating scan, where null means none is scheduled.
	 * handleEnableBeaconScan only schedules while it is null and stopBeaconScan clears it, so at
	 * most one scan is kept.
	 */
	private static ScheduledFuture<?> beaconScanFuture;

	/**
	 * The name given to super names the IntentService worker thread.
	 */
	public SASCollectorIntentService(){
		super(SASCollectorIntentService.class.getSimpleName());
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		SLog.d(TAG, SASCollectorIntentService.class.getSimpleName() + " handling intent: " + intent.getAction());
		
		// The preferences are opened before dispatch so that every branch sees them set.
		if(sharedPreferences == null)
			sharedPreferences = getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", MODE_PRIVATE);
		
		String action = intent.getAction();
		
		if(ACTION_GEOFENCE_TRANSITION.equals(action)){
			handleGeofenceTransition(intent);
		} else if (ACTION_SEND_TOKEN.equals(intent.getAction())) {
			String token = intent.getStringExtra(SASCollectorIntentService.EXTRA_PUSH_TOKEN);
			String deviceId = intent
					.getStringExtra(SASCollectorIntentService.EXTRA_PUSH_TOKEN_DEVICE_ID);
			handleSendToken(deviceId, token);
		} else if (ACTION_NEW_PUSH_MESSAGE.equals(intent.getAction())){
			String pushDataJSON = intent.getStringExtra(SASCollectorIntentService.EXTRA_PUSH_DATA);
			handleNewPushMessage(pushDataJSON);
		} else if(ACTION_REQUEST_LOCATION_UPDATE.equals(action)) {
			handleRequestLocationUpdate();
		} else if (ACTION_LOCATION_UPDATE.equals(action)) {
			handleLocationUpdate(intent);
		} else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
			// Only these five notification extras are read; EXTRA_NOTIFICATION_ID and
			// EXTRA_NOTIFICATION_EVENT_ID are not used here.
			String link = intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_LINK);
			String actionEvent = intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_EVENT_ID);
			String creativeId = intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_CREATIVE_ID);
			String taskId = intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_TASK_ID);
			String spotId = intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_SPOT_ID);
			
			handleNotificationOpened(actionEvent, creativeId, taskId, spotId, link);
		}
	}

	/**
	 * Handle new push message from its JSON payload
	 * @param pushDataJSON
	 */
	private void handleNewPushMessage(String pushDataJSON) {
		SLog.d(TAG, "Push data: " + pushDataJSON);
		
		// A null result from fromJson is treated as a parse failure, and the method returns
		// without recording anything.
		JsonHandler json = new JsonHandler();
		PushData pd = json.fromJson(pushDataJSON, PushData.class);
		if (pd == null) {
			SLog.w(TAG, "Failed to parse PushData from mobile message.");
			return;
		}
		
		// No template found.  Don't do anything.
		if (pd.template == null) {
			SLog.e(TAG, "No template specified on message.");
		} else {
			SLog.d(TAG, "Processing mobile message with template " + pd.template);
			// Build the spot id.
			String spotId = String.format("%s_%s", SASCollector.getInstance().getApplicationID(), pd.template);
			
			// The spot id is the application ID and template joined by an underscore. For example,
			// ID "app1" and template "creative.pushNotification" give
			// "app1_creative.pushNotification". Creative and task ids go in only when present.
			Map<String, String> attrs = new HashMap<String, String>();
			if (pd.creativeId != null)
				attrs.put("creative_id", pd.creativeId);
			
			if (pd.taskId != null)
				attrs.put("task_id", pd.taskId);
			
			attrs.put("spot_id", spotId);
			
			// The spot_change event is recorded before the template check, so it is logged even
			// for templates handled by neither branch below.
			SASCollector.getInstance().addAppEvent("spot_change", attrs);
			
			MobileMessageHelper mobileMessageHelper = new MobileMessageHelper();
			
			// Both in-app templates must match case exactly, while the push template is compared
			// ignoring case. The in-app handler gets the raw JSON and the push handler gets the
			// attribute map.
			if ("creative.mobileInAppMessage.large".equals(pd.template) || "creative.mobileInAppMessage.small".equals(pd.template)) {
				mobileMessageHelper.handleInAppMessage(this, pd, pushDataJSON);
			} else if ("creative.pushNotification".equalsIgnoreCase(pd.template)) {
				mobileMessageHelper.handlePushNotification(this, pd, attrs);
			} else {
				SLog.w(TAG, "Unrecognized message template %s", pd.template);
			}
		}
	}

	/**
	 * Handle notification opened event from notification clicked.
	 * @param actionEvent
	 * @param creativeId
	 * @param taskId
	 * @param spotId
	 * @param link
	 */
	private void handleNotificationOpened(String actionEvent, String creativeId, String taskId, String spotId, String link) {
		// The event is recorded only when an action event id is given, with null attributes left
		// out. The link handling below runs either way.
		if (actionEvent != null) {
			Map<String, String> attrs = new HashMap<String, String>();
			if (creativeId != null)
				attrs.put("creative_id", creativeId);
			
			if (taskId != null)
				attrs.put("task_id", taskId);
			
			if (spotId != null)
				attrs.put("spot_id", spotId);
			
			if (link != null)
				attrs.put("uri", link);
			
			SASCollector.getInstance().addAppEvent(actionEvent, attrs);
			
		} else 
			SLog.w(TAG, "No action event specified.");
		
		// A null or blank link (such as "  ") brings the app's launch activity forward. Any other
		// link goes to the mobile messaging delegate and is dropped if no delegate is set.
		if (link == null || link.trim().length() == 0) {
			Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			this.startActivity(launchIntent);
		} else {
			if (SASCollector.getInstance().getMobileMessagingDelegate() != null)
				SASCollector.getInstance().getMobileMessagingDelegate().action(link);
		}
	}

	/**
	 * Send the push token for the given device to the server
	 * @param deviceId
	 * @param token
	 */
	private void handleSendToken(String deviceId, String token) {
		SLog.d(TAG, "Sending token for device %s", deviceId);

		// A new services object is made per call. Any exception from updateToken is logged and
		// swallowed with no retry.
		MidtierServices midtierServices = MidtierServicesFactory
				.newMidtierServices();

		try {
			midtierServices.updateToken(deviceId, token);
		} catch (Exception e) {
			Log.e(TAG, "Error sending token: " + e.getLocalizedMessage());
		}
		
	}
	
	/**
	 * Handle location update event
	 * @param intent
	 */
	private void handleLocationUpdate(Intent intent) {
		// stop running the beacon scan, if one existed.
		stopBeaconScan();
		
		// Two extra keys are tried in order. If neither holds a Location, no event is recorded and
		// no geofences are loaded.
		Location loc = intent.getExtras().getParcelable("com.google.android.location.LOCATION");
		
		if (loc == null)
			loc = intent.getExtras().getParcelable("location");
		
		// Coordinates are stored with Double.toString, so a latitude of 35.5 becomes "35.5".
		if (loc != null) {
			Map<String, String> meta = new HashMap<String, String>();
			meta.put("geo_latitude", Double.toString(loc.getLatitude()));
			meta.put("geo_longitude", Double.toString(loc.getLongitude()));
			
			SASCollector.getInstance().addAppEvent("device_location", meta);
			
			SLog.d(TAG, "Location update: " + loc);
			
			// Lookup geofences only if play services are available.
			if (SASCollector.getInstance().getAppEnvironment().hasPlayServices()) {
				// Geofences near the new fix are loaded after the location event is recorded.
				LoadGeofencesTask loadGeofencesTask = TaskFactory.newLoadGeofencesTask(this, loc);
				loadGeofencesTask.execute();
			} else {
				SLog.w(TAG, "Play services not available, geofences will not be queried.");
			}
		}
	}
	
	/**
	 * Handle request location update event.  This will kick off a new location
	 * update request.
	 */
	private void handleRequestLocationUpdate() {
		LocationHelper locationHelper = new LocationHelper();
		locationHelper.requestLocationUpdate(this);
	}
	

	/**
	 * Method stops the beacon scan, if one exists.
	 */
	private void stopBeaconScan() {
		// cancel(false) does not interrupt a scan run in progress but stops further repetitions.
		// The field is cleared even when cancel fails, so a later geofence entry can schedule a
		// new scan.
		if (beaconScanFuture != null) {
			if (!beaconScanFuture.cancel(false))
				SLog.e(TAG, "Failed to cancel beacon scan.");
			else
				SLog.d(TAG, "Beacon scan canceled");
			
			beaconScanFuture = null;
		}
	}

	/**
	 * Handles detected geofence transition (enter/exit)
	 * @param geofenceIntent
	 */
	private void handleGeofenceTransition(Intent geofenceIntent) {
		// stop running the beacon scan, if one existed.
		stopBeaconScan();
		
		// Any scan is stopped before the event is parsed, so even an errored geofence intent ends
		// the current scan.
		GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(geofenceIntent);
		
		// On error, nothing is recorded or broadcast.
		if (geofencingEvent.hasError()) {
			SLog.e(TAG, "Error detecting geofence transition: " + geofencingEvent.getErrorCode());
			return;
		} 

		int geofenceTransition = geofencingEvent.getGeofenceTransition();
		List<Geofence> triggeredGeofences = geofencingEvent.getTriggeringGeofences();
		
		// instantiate a geofenceManager
		GeofenceManager geofenceManager = new GeofenceManager();
		
		// One event may carry several geofences, and each is handled on its own with the same
		// transition type.
		if (triggeredGeofences != null) {
			for (Geofence fence : triggeredGeofences) {
				
				SLog.d(TAG, "Geofence transition: " + fence.getRequestId() + " " 
						+ (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ? "ENTER" : "EXIT"));
				
				// The INDEX geofence is not reported as a region; it only
				// triggers a reload of the geofences.
				if (fence.getRequestId().equals("INDEX")) {
					// If there is an exit event on the location index it means
					// we need to refresh the index.
					if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
						// refresh geofence index.
						Location loc = geofencingEvent.getTriggeringLocation();
						// The index reload uses the location that triggered the exit.
						LoadGeofencesTask loadGeofencesTask = TaskFactory.newLoadGeofencesTask(this, loc);
						loadGeofencesTask.execute();
					}

					continue;
				}
				
				// Only ENTER and EXIT set eventId and the action. Any other transition value
				// reaches addAppEvent and sendBroadcast below with eventId null and an intent
				// without an action.
				Intent intent = new Intent();
				String eventId = null;
				
				// record geofence exit/enter event
				switch (geofenceTransition) {
				case Geofence.GEOFENCE_TRANSITION_ENTER:
					eventId = "enter_geofence";
					intent.setAction("com.ralnoro.mkt.mobile.sdk.broadcast.REGION_ENTERED");
					intent.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.REGION_IDENTIFIER", fence.getRequestId());
					
					// A scan is started only when the fence has at least one registered beacon and
					// the app environment reports Bluetooth permissions.
					List<SimpleBeacon> beacons = geofenceManager.getBeaconsForGeofence(this, fence.getRequestId());
					if (beacons != null && beacons.size() > 0) {
						if (SASCollector.getInstance().getAppEnvironment() != null 
								&& SASCollector.getInstance().getAppEnvironment().hasBluetoothPermissions())
							handleEnableBeaconScan(beacons, fence.getRequestId());
						else
							SLog.i(TAG, "App does not have bluetooth permissions, beacon scanning disabled.");
					} else {
						SLog.d(TAG, "No beacons registered for region: " + fence.getRequestId());
					}
					
					break;
				case Geofence.GEOFENCE_TRANSITION_EXIT:
					eventId = "exit_geofence";
					intent.setAction("com.ralnoro.mkt.mobile.sdk.broadcast.REGION_EXITED");
					intent.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.REGION_IDENTIFIER", fence.getRequestId());
					break;
				}
				
				Map<String, String> meta = new HashMap<String, String>();
				meta.put("geofence_id", fence.getRequestId());
				
				// One app event and one local broadcast are sent per non-INDEX fence, carrying the
				// fence request id.
				SASCollector.getInstance().addAppEvent(eventId, meta);
				
				LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
				lbm.sendBroadcast(intent);
			}
		}
	}
	
    /**
     * BluetoothManager needs API 18. A scan is scheduled only when none exists, so a second ENTER
     * while scanning keeps the earlier scan with its beacon list and fence id. When Bluetooth is
     * off, the request is ignored and nothing is retried later.
     */
    @TargetApi(18)
	private void handleEnableBeaconScan(List<SimpleBeacon> listenFor, String fenceId) {
    	BluetoothManager btMgr = (BluetoothManager)getSystemService(BLUETOOTH_SERVICE);
    	BluetoothAdapter btAdapter = btMgr.getAdapter();
    	
    	if (btAdapter.isEnabled()) {
    		if (beaconScanFuture == null) {
    			BeaconScan scan = BeaconScanFactory.newBeaconScan(listenFor, fenceId, new BluetoothAdapterWrapper(btAdapter), this);
        		// Runs the scan at once and then every BEACON_SCAN_SLEEP_PERIOD ms until
        		// stopBeaconScan cancels it.
        		beaconScanFuture = threadPoolExec.scheduleAtFixedRate(scan, 0L, BEACON_SCAN_SLEEP_PERIOD, TimeUnit.MILLISECONDS);
    		}
    	} else {
    		SLog.w(TAG, "Ignoring request to enable beacon scan, bluetooth is not enabled.");
    	}
    }

	@Override
	public void newBeaconInRange(String fenceId, Beacon beacon) {
		Map<String, String> meta = new HashMap<String, String>();
		meta.put("beacon_uuid", beacon.getUUID());
		// Major and minor are stored as strings in the event map, while the broadcast below passes
		// the values as returned by the beacon.
		meta.put("beacon_major", beacon.getMajor().toString());
		meta.put("beacon_minor", beacon.getMinor().toString());
		meta.put("geofence_id", fenceId);
		SASCollector.getInstance().addAppEvent("device_enter_beacon", meta);
		
		Intent intent = new Intent("com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_ENTERED");
		intent.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_UUID", beacon.getUUID());
		intent.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_MAJOR", beacon.getMajor());
		intent.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_MINOR", beacon.getMinor());
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.sendBroadcast(intent);
	}
	
}
