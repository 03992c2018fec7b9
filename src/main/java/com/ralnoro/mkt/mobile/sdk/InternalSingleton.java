package com.ralnoro.mkt.mobile.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.ralnoro.mkt.mobile.sdk.database.EventsDataSource;
import com.ralnoro.mkt.mobile.sdk.domain.AppEnvironment;
import com.ralnoro.mkt.mobile.sdk.domain.SessionData;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;
import com.ralnoro.mkt.mobile.sdk.iam.SASMobileMessagingDelegate;
import com.ralnoro.mkt.mobile.sdk.id.IDProvider;
import com.ralnoro.mkt.mobile.sdk.id.UUIDProvider;
import com.ralnoro.mkt.mobile.sdk.loc.GeofenceManager;
import com.ralnoro.mkt.mobile.sdk.offline.OfflineEventManager;
import com.ralnoro.mkt.mobile.sdk.tasks.QueueEventTask;
import com.ralnoro.mkt.mobile.sdk.tasks.TaskFactory;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implementation of SASCollector.
 * 
 * Serves as the point of initialization for the collector and holds its configuration,
 * device ID, session data and application references.
 */
public class InternalSingleton extends SASCollector
{
	//configuration properties
	private static final String PROPERTY_KEY_APPLICATION_ID = "application.id";
	private static final String PROPERTY_KEY_APPLICATION_VERSION = "application.version";
	private static final String PROPERTY_KEY_TAG_SERVER = "tag.server";
	private static final String PROPERTY_KEY_TENANT_ID = "tenant.id";
	private static final String PROPERTY_KEY_LOCATION_MONITORING_DISABLED = "location.monitoring.disabled";


	private SASMobileMessagingDelegate mobileMessagingDelegate;

	/**
	 * Holds every loaded or set option. Getters fall back to their defaults only when a key is
	 * absent.
	 */
	private Properties config;
	/** Flag to indicate if the initialize method has been called. */
	private AtomicBoolean initialized = new AtomicBoolean(false);
	private Application application = null;
	private ActivityLifecycleListener activityListener = null;

	/** This device's unique identifier */
	private String deviceId = null;
	private IDProvider idProvider = null;
	
	/**
	 * Data assocated with this device and user's session.
	 * 
	 */
	private SessionData sessionData = null;

	private AppEnvironment appEnvironment = null;

	private SharedPreferences sharedPreferences = null;

	/**
	 * Session data, ID provider and config exist before initialize, so configuration getters and
	 * setters work on an uninitialized instance.
	 */
	InternalSingleton()
	{
		this.sessionData = new SessionData();
		this.idProvider = new UUIDProvider();
		this.config = new Properties();
	}

	/**
	 * Set the specific configuration option with the associated value.
	 *
	 * @param name name of property to set
	 * @param value string value of property (will be parsed as necessary or appropriate)
	 */
	protected void setConfigurationOption(final String name, final String value)
	{
		this.config.setProperty(name, value);
	}
	
	/**
	 * Get the specific configuration option with the associated value, or a
	 * default value.
	 * 
	 * @param name name of property to get
	 * @param defaultValue string value of the property value to return if the backing 
	 * 		property does not have a value associated with it, or the property was not recognized.
	 * @return string value of property
	 */
	protected String getConfigurationOption(final String name, final String defaultValue)
	{
		String value = this.config.getProperty(name, defaultValue);
		return value;
	}

	/**
	 * Load known configuration options from a Properties object.
	 * @param props - objects containing the properties to be loaded       
	 */
	protected void loadConfigurationOptions(Properties props)
	{
		// Load all properties read in from the properties file (or programatic setup)
		for(String name : props.stringPropertyNames())
		{
			// An incoming value overwrites an option of the same name, including one set in code
			// before initialize.
			this.config.setProperty(name, props.getProperty(name));
		}
	}

	
	/**
	 * Initializes the collector for use. The
	 * <code>context</code> must be either an instance of the {@link Activity}
	 * or {@link Application} classes from the app, indicating where this is
	 * being initialized from.
	 * 
	 * @param context the context in which this is being initialized
	 */
	@Override
	public void initialize(Context context)
	{
        boolean firstRun = false;

		if(context == null)
		{
			SLog.e(TAG, "Context is null, unable to initialize.");
			return;
		}

		if (!isInitialized())
		{
			try
			{
				SLog.d(TAG, "SASCollector initializing (%s)", context);

				//get an instance of the application
                if (context instanceof Activity)
                {
                    application = ((Activity)context).getApplication();
                }
                else if(context instanceof Application)
                {
                    application = (Application)context;
                }
                else
                {
                	SLog.e(TAG, "Context is neither Application nor Activity, unable to initialize.");
                	return;
                }
				// Created before the internet check, so the app environment exists even when
				// initialization stops there.
				appEnvironment = AppEnvironment.initialize(application);
                sharedPreferences = application.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);

				if(!appEnvironment.hasInternetPermissions())
				{
					SLog.e(TAG,  "SASCollector SDK failed to initialized: App does not have internet permissions.");
					// This return, like the one for an unsupported context type, leaves the
					// collector uninitialized and skips super.initialize. The already-initialized
					// and exception paths do reach it.
					return;
				}
				
				//load properties
				InputStream inputStream = null;
				try
				{
					// The classpath copy wins, and assets are read only when it is absent. A
					// missing assets file throws an IOException, which is logged, and
					// initialization goes on with the options already set.
					inputStream = this.getClass().getClassLoader().getResourceAsStream("SASCollector.properties");
					//Attempt to load properties file
					Properties props = new Properties();
					if(inputStream != null)
					{
						SLog.i(TAG, "Loading configuration from classpath SASCollector.properties");
						props.load(inputStream);
					}
					else
					{
						inputStream = application.getAssets().open("SASCollector.properties", AssetManager.ACCESS_STREAMING);
						SLog.i(TAG, "Loading configuration from assets/SASCollector.properties");
						props.load(inputStream);
					}
					SLog.i(TAG, "Properties (" + props.size() + "):");
					for(String name : props.stringPropertyNames())
					{
						SLog.i(TAG, name + "=" + props.getProperty(name));
					}
					this.loadConfigurationOptions(props);
				}
				catch (IOException e)
				{
					SLog.e(TAG, "Unable to load SASCollector.properties configuration file.", e);
				}
				finally
				{
					if(inputStream != null)
					{
						try
						{
							inputStream.close();
						}
						catch (IOException ignored) {}
					}
				}
				// One setting read at start: the system property stub.server.url (this machine's stub
				// server) takes the place of the configured tag server.
				String stubServer = System.getProperty("stub.server.url");
				if(stubServer != null)
				{
					this.setTagServer(stubServer + "/sas");
				}

                /*
                 * get/create the device ID stored in shared preferences
                 */
                // build the device ID and the seed.
                deviceId = sharedPreferences.getString("device.id", null);
                // new install without device ID, create a new one
                if (deviceId == null)
                {
                    firstRun = true;
                    //generate and store deviceID
                    deviceId = idProvider.generateID();
                    SLog.d(TAG, "Generated new device ID: %s", deviceId);

                    // commit writes synchronously, so the ID is stored before first_launch is
                    // queued below.
                    sharedPreferences.edit().putString("device.id", deviceId).commit();
                    OfflineEventManager.getInstance().setFirstSession(true);
                }
                // retrieve device ID from shared prefs.
                else
                {
                    SLog.d(TAG, "DeviceID from SharedPreferences: %s", deviceId);
                    OfflineEventManager.getInstance().setFirstSession(false);
                }
                // Packs the ID's first two and last two characters, read as hex, into 16 bits. For
                // example, "ab...cd" gives 0xab << 8 | 0xcd = 0xabcd. A non-hex or too-short ID
                // makes parsing throw, and the outer catch turns that into a failed
                // initialization.
                int d0d1Combo = ((Integer.parseInt(deviceId.substring(0, 2), 16)) << 8);
                int dn1dnCombo = Integer.parseInt(deviceId.substring(deviceId.length() - 2), 16);
                sessionData.setDeviceIdSeed(d0d1Combo | dn1dnCombo);
                SLog.d(TAG, "DeviceID seed is %04x", sessionData.getDeviceIdSeed());

				//initialize the DB
				EventsDataSource.initialize(application);
				
				//finally, start the event manager thread
				Thread eventManagerThread = new Thread(OfflineEventManager.getInstance(), "SASCollector Event Thread");
				eventManagerThread.start();
				
				//set up activity lifecycle listener
            	this.activityListener = new ActivityLifecycleListener(application);
            	// Activities started before this registration produce no start callback; the
            	// manual notify below makes up for it.
            	application.registerActivityLifecycleCallbacks(this.activityListener);
				
				//create CookieSyncManager for earlier versions
				if (Build.VERSION.SDK_INT <= 16)
				{
					CookieSyncManager.createInstance(application);
				}

                //set final flag if we made it this far without an exception
                initialized.set(true);
				SLog.d(TAG, "SASCollector initialized.");

                if(firstRun)
                {
                	SASCollector.getInstance().addAppEvent("first_launch", null);
                }

				//if we were called from an Activity subclass, set the activity now
				if(context instanceof Activity)
				{
					Activity activity = (Activity)context;
					// Resets the foreground count and replays the start, which produces the focus
					// event for this activity.
					this.activityListener.setCurrentActivity(activity, true);
 				}
			}
			catch (Exception e)
			{
				//clear final flag on exception
				initialized.set(false);
				SLog.e(TAG, "Error initializing SASCollector: " + e.getClass().getSimpleName() + " " + e.getMessage());	
			}
		}
		else
		{
			SLog.w(TAG, "SASCollector already initialized.");
		}
		super.initialize(context);
	}

	/**
	 * Gets the application ID from configuration, if available, or null 
	 * if there is no such configurable property.
	 * 
	 * @return String application ID used to identify the instance of the application being
	 *         run on the mobile server
	 */
	@Override
	public String getApplicationID()
	{
		return this.getConfigurationOption(PROPERTY_KEY_APPLICATION_ID, null);
	}
	
	/**
	 * Sets the application ID as a configurable property.
	 * 
	 * @param value application ID used to identify the instance of the application being
	 *         run on the mobile server
	 */
	@Override
	public void setApplicationID(String value)
	{
		this.setConfigurationOption(PROPERTY_KEY_APPLICATION_ID, value);
	}


	/**
	 * Gets the application version from configuration, if available, otherwise
	 * the package version code.
	 *
	 * @return String application version
	 */
	@Override
	public String getApplicationVersion()
	{
		// A configured version wins. Otherwise the package versionCode is used as a string (42
		// gives "42"), or "unknownVersion" if the package lookup fails.
		String appVersion = this.getConfigurationOption(PROPERTY_KEY_APPLICATION_VERSION, null);
		if(appVersion == null)
		{
			appVersion = "unknownVersion"; //default version value
			if(this.application != null) try
			{
				PackageInfo pInfo = this.application.getPackageManager().getPackageInfo(this.application.getPackageName(), 0);
				int versionCode = pInfo.versionCode;
				appVersion = versionCode + "";
			}
			catch (PackageManager.NameNotFoundException e) {}
		}
		return appVersion;
	}

	/**
	 * Sets the application version
	 *
	 * @param version the application version
	 */
	@Override
	public void setApplicationVersion(String version)
	{
		this.setConfigurationOption(PROPERTY_KEY_APPLICATION_VERSION, version);
	}
	
	@Override
	public String getTagServer()
	{
		return this.getConfigurationOption(PROPERTY_KEY_TAG_SERVER, null);
	}

	@Override
	public void setTagServer(String value)
	{
		SLog.d(TAG, "Server is " + value);
		this.setConfigurationOption(PROPERTY_KEY_TAG_SERVER, value);
	}

	@Override
	public String getTenantID()
	{
		return this.getConfigurationOption(PROPERTY_KEY_TENANT_ID, null);
	}
	
	@Override
	public void setTenantID(String value)
	{
		this.setConfigurationOption(PROPERTY_KEY_TENANT_ID, value);
	}
	
	/**
	 * Add an interaction event document.
	 * 
	 * @param eventName value describing the nature of the event to trigger interaction
	 * @param interactionEventData A map containing name/value pairs to be added
	 * 		as interaction event data.
	 */
	@Override
	public void addAppEvent(final String eventName, 
							final Map<String, String> interactionEventData)
	{
		if(this.isInitialized())
		{
			// Events added while uninitialized, including after shutdown, are dropped rather than
			// buffered.
			QueueEventTask task = TaskFactory.newQueueEventsTask(eventName, interactionEventData);
			task.execute();
		}
		else
		{
			SLog.i(TAG, "SASCollector is not initialized, discarding event %s", eventName);
		}
	}

	/**
	 * Implementation of the Configuration changed call back method.
	 * 
	 * @param newConfig The new device configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		SLog.d(TAG, "onConfigurationChanged");
		if(this.isInitialized())
		{
			// Arms the listener to skip one start, so a recreated activity is not counted as a new
			// foreground.
			this.activityListener.ignoreActivityReload();			
		}
	}

	/**
	 * Indicates whether or not this collector is initialized and ready for use.
	 * 
	 * @return {@code true} if this collector is initialized and ready for use,
	 *         {@code false} otherwise
	 */
	@Override
	public boolean isInitialized()
	{
		return this.initialized.get();
	}
	
	/**
	 * Convenience method to allow direct access to device ID object.
	 * @return the device ID associated with this device.
	 */
	@Override
	public String getDeviceID()
	{
		return this.deviceId;
	}
	
	/**
	 * Reset the device ID.  Generates a new UUID for the device ID value, clears all session data,
	 * causes the first launch event to happen immediately, and updates shared preferences with the
	 * new ID value.
	 */
	@Override
	public void resetDeviceID()
	{
		if(this.isInitialized())
		{
			SLog.d(TAG, "Resetting Device ID");

			//generate a new device ID
			this.deviceId = this.idProvider.generateID();
			SLog.d(TAG, "Generated new device ID: %s", this.deviceId);
			
			//reset first launch event
			OfflineEventManager.getInstance().setFirstSession(true);
			
			//store update into shared preferences
			sharedPreferences.edit().putString("device.id", this.deviceId).commit();
			
			//wipe session data		
			this.sessionData.clear();
			
			//build and store the deviceID seed from the first and last two char's of deviceId;
			int d0d1Combo = ((Integer.parseInt(deviceId.substring(0, 2), 16)) << 8);
			int dn1dnCombo = Integer.parseInt(deviceId.substring(deviceId.length() - 2), 16);
			this.sessionData.setDeviceIdSeed(d0d1Combo | dn1dnCombo);
		
			//queue an event to indicate to server whats been reset
			SASCollector.getInstance().addAppEvent("first_launch", null);
		}
		else
		{
			SLog.w(TAG, "SASCollector is not initialized, device ID will not be reset.");
		}
	}

	/**
	 * Store identification information.
	 * 
	 * @param logonType The type/kind (e.g. tenant/customer ID, username, email etc.) of id information
	 * @param id The specific id that can uniquely identify the current user
	 */
	@Override
	public void identityWithType(String logonType, String id)
	{
		// Goes through addAppEvent, so it is dropped when uninitialized. Null arguments go into
		// the map as given.
		Map<String, String> eventData = new HashMap<String,String>();
		eventData.put("logon_type", logonType);
		eventData.put("logon_value", id);
		SASCollector.getInstance().addAppEvent("identity", eventData);
	}

	/**
	 * Convenience method for allowing applications to send 'load' like events
	 * when a portion of the Activity content is somehow replaced (e.g. with
	 * ViewFlipper).
	 * 
	 * @param contentURI
	 *            This is used as the value for the "uri" event data element.
	 */
	@Override
	public void newPage(String contentURI)
	{
		Map<String, String> eventData = new HashMap<String,String>();
		eventData.put("uri", contentURI);
		SASCollector.getInstance().addAppEvent("load", eventData);
	}

	/**
	 * Get the current session data.
	 *
	 * @return A reference to the current session data.
	 */
	@Override
	public SessionData getSessionData()
	{
		return this.sessionData;
	}

	@Override
	public AppEnvironment getAppEnvironment()
	{
		return this.appEnvironment;
	}

	@Override
	public Application getApplication()
	{
		return this.application;
	}
	
	@Override
	public Activity getCurrentActivity()
	{
		return (this.activityListener != null) ? this.activityListener.getCurrentActivity() : null;
	}

	@Override
	public void registerForMobileMessages(String pushToken)
	{
        if(this.isInitialized())
        {
            //build the intent
            Intent i = new Intent(this.application, SASCollectorIntentService.class);
            i.setAction(SASCollectorIntentService.ACTION_SEND_TOKEN);
            i.putExtra(SASCollectorIntentService.EXTRA_PUSH_TOKEN, pushToken);
            i.putExtra(SASCollectorIntentService.EXTRA_PUSH_TOKEN_DEVICE_ID, this.getDeviceID());
            //send the intent!
            this.application.startService(i);
        }
        else
        {
            SLog.w(TAG, "SASCollector is not initialized, unable to register for mobile messages.");
        }
	}

	@Override
	public void setMobileMessagingIcon(int resourceId)
	{
        if(this.isInitialized())
        {
            // Ignored without a log when uninitialized; apply writes asynchronously.
            sharedPreferences.edit().putInt("mobile.message.icon.resource", resourceId).apply();
        }
	}

	/**
	 * Handles mobile message received from outside SDK.  Currently only
	 * supports GCM message data.
	 *
	 * @param bundle - bundle containing mobile message data
	 * @return boolean flag indicating if message was consumed
	 */
	@Override
	public boolean handleMobileMessage(Bundle bundle)
	{
		boolean handled = false;
        if(this.isInitialized())
        {
            // Only the "MobileMessage" string key is recognized. Any other bundle returns false so
            // the caller can handle it itself.
            String pushDataJSON = bundle.getString("MobileMessage"); //GCM

            if (pushDataJSON != null)
            {
                SLog.d(TAG, "Mobile message found in GCM bundle, posting new message.");
                Intent intent = new Intent(this.application, SASCollectorIntentService.class);
                intent.setAction(SASCollectorIntentService.ACTION_NEW_PUSH_MESSAGE);
                intent.putExtra(SASCollectorIntentService.EXTRA_PUSH_DATA, pushDataJSON);
                this.application.startService(intent);
                handled = true;
            }
            else
            {
                SLog.d(TAG, "Unrecognized bundle data for mobile message.");
            }
        }
        else
        {
            SLog.w(TAG, "SASCollector is not initialized, unable to process mobile message.");
        }

		return handled;
	}

	@Override
	public void setMobileMessagingDelegate(SASMobileMessagingDelegate delegate)
	{
        this.mobileMessagingDelegate = delegate;
    }

    @Override
    public SASMobileMessagingDelegate getMobileMessagingDelegate()
    {
        return this.mobileMessagingDelegate;
    }

	/**
	 * Shutdown SDK instance.
	 */
	@Override
	public void shutdown()
	{
		if(this.isInitialized())
		{
			// set the initialized flag to false now, so nothing else gets in...
			this.initialized.set(false);
			
			// shutdown the offline event manager
			OfflineEventManager.getInstance().stop();
			
			// stop receiving activity callbacks
            application.unregisterActivityLifecycleCallbacks(this.activityListener);

			//shutdown geofencing
			if(appEnvironment != null && appEnvironment.hasPlayServices())
			{
				//clear geofences in an AsyncTask since we're likely in the UI thread
				//and the clear method is blocking
				new AsyncTask()
				{
					@Override
					protected Object doInBackground(Object[] objects)
					{
						SLog.d(TAG, "Clearing active geofences...");
						GeofenceManager gm = new GeofenceManager();
						SimpleGeofence[] emptySet = {};
						gm.setGeofences(application, emptySet);
						SLog.d(TAG, "Finished clearing active geofences.");
						return null;
					}
				}.execute();
			}
			else
			{
				Log.d(TAG, "Play services not available, geofences will not be cleared.");
			}

			//post shutdown broadcast so other listeners can know that the SDK is being disabled.
			if(this.application != null)
			{
				try
				{
					LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.application);
					if(lbm != null)
					{
						// Delivered only within this app's process through LocalBroadcastManager;
						// receivers must register for this exact action.
						Intent i = new Intent("com.ralnoro.mkt.mobile.sdk.broadcast.APPLICATION_DISABLED");
						lbm.sendBroadcast(i);
					}
				}
				catch (Exception e)
				{
					SLog.d(TAG, "Error broadcasting SDK shutdown: " + e.getMessage());
				}
			}

			SLog.d(TAG, "Shutdown.");
		}
		else
		{
			SLog.w(TAG, "SASCollector is not initialized, ignoring request to shutdown.");
		}
	}

	/**
	 * Enable location monitoring.
	 */
	@Override
	public void startMonitoringLocation()
	{
		if(this.isInitialized())
		{
			//remove disabled flag if previously set in shared prefs
			sharedPreferences.edit().putBoolean(PROPERTY_KEY_LOCATION_MONITORING_DISABLED, false).commit();

			//perform update
			this.activityListener.doLocationUpdate();
		}
		else
		{
			SLog.w(TAG, "SASCollector is not initialized, ignoring request to start location monitoring.");
		}
	}

	/**
	 * Determine if the SDK Location monitoring is disabled, preferring an override in shared
	 * preferences over the configuration properties.
	 *
	 * @return true = disabled, false enabled
	 */
	public boolean getLocationMonitoringDisabled()
	{
		// Reports monitoring as enabled when the collector is uninitialized.
		boolean result = false;
		if(this.isInitialized())
		{
			//use the configuration unless shared prefs hold an override
			if(!sharedPreferences.contains(PROPERTY_KEY_LOCATION_MONITORING_DISABLED))
			{
				//get property set by config loading, use the defaultvalue otherwise
				String disabledLocation = this.getConfigurationOption(PROPERTY_KEY_LOCATION_MONITORING_DISABLED, Boolean.FALSE.toString());
				SLog.d(TAG, "Using location monitoring flag from configuration: " + disabledLocation);
				// Any value other than a case-insensitive "true" counts as enabled.
				result = Boolean.parseBoolean(disabledLocation);
			}
			else
			{
				result = sharedPreferences.getBoolean(PROPERTY_KEY_LOCATION_MONITORING_DISABLED, false);
				SLog.d(TAG, "Found location monitoring override in shared preferences: " + result);
			}
		}
		else
		{
			SLog.w(TAG, "SASCollector is not initialized, unable to determine location monitoring flag");
		}
		return result;
	}
}
