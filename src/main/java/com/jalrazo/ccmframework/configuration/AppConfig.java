/*
 * Keeps app-wide settings and session state in the default SharedPreferences, reached through one
 * static instance that createInstance must build before getInstance or any instance method is
 * used. Most methods are getter/setter pairs over a single preference key with a fixed default.
 * The authentication response is cached in memory by saveToken or setAuthentication and otherwise
 * rebuilt from stored keys on each read. Sign-out runs through clearCustomerSavedInformation,
 * which wipes the store but carries a chosen set of keys across the wipe. The class also exposes
 * the member to another module through an AuthenticationManager, hands club data to the maps
 * module, and can create an RSA key pair in the Android keystore.
 */
package com.jalrazo.ccmframework.configuration;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.bridge.MyCardsBridge;
import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;
import com.jalrazo.ccmframework.model.ApiInfo;
import com.jalrazo.ccmframework.model.AuthenticationResponse;
import com.jalrazo.ccmframework.network.token.TokenManager;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.quararo.api.delegates.AuthenticationManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

import org.joda.time.DateTime;
import org.joda.time.Days;

import timber.log.Timber;

public class AppConfig {

    /**
     * Package-visible so other classes in this package can read or write the same entries; all
     * keys below share the one default preferences file, so a value must be read with the same
     * type it was written with.
     */
    static final String KEY_FIRST_TIME = "KEY_FIRST_TIME";
    static final String KEY_GUEST_LOGIN = "KEY_GUEST_LOGIN";
    static final String KEY_LAST_LOGIN = "KEY_LAST_LOGIN";

    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    private static final String KEY_ACCESS_TOKEN_EXPIRY = "KEY_ACCESS_TOKEN_EXPIRY";
    private static final String KEY_ACCESS_TOKEN_LAST_AUTH = "KEY_ACCESS_TOKEN_LAST_AUTH";
    private static final String KEY_ENCRYPTION_STATE = "KEY_ENCRYPTION_STATE";
    private static final String KEY_SCREEN_WIDTH = "screen_width";
    private static final String KEY_SCREEN_HEIGHT = "screen_height";
    private static final String KEY_TOOLBAR_HEIGHT = "toolbar_height";
    private static final String KEY_TOOLBAR_Y = "toolbar_y";
    private static final String KEY_LOCATION_LONG = "LOCATION_LONG";
    private static final String KEY_LOCATION_LAT = "LOCATION_LAT";
    private static final String KEY_FAKE_RSO = "FAKE_RSO";
    private static final String KEY_LOCATION_DELAY_TOKEN = "KEY_SIGNIFICANT_DELAY";
    private static final String KEY_DISTANCE_CHANGE = "KEY_DISTANCE_CHANGE";
    private static final String KEY_GCM_TOKEN = "KEY_GCM_TOKEN";
    private static final String KEY_API_INFO = "KEY_API_INFO";

    public static final String KEY_FAKE_RSO_RESPONSE = "com.jalrazo.ccmframework.rso.response";
    private static final String KEY_MAP_LOADED = "map_loaded";
    public static final String KEY_IS_USER_LOGGED = "keyIsUserLoggedIn";

    private static final String KEY_SAVINGS_PN_ENROLLED = "com.jalrazo.ccmframework.savings.pn.enrolled";
    private static final String KEY_REFRESH_TOKEN = "com.jalrazo.ccmframework.refresh.token";
    private static final String KEY_IS_SIGNED_UP = "keyIsSignedUp";
    private static final String KEY_IS_IONIC_DnR_AVAILABLE = "com.jalrazo.ccmframework.is_ionic_dnr_available";
    private static final String KEY_LAST_DRIVE_VISIT = "com.jalrazo.ccmframework.lastdrivevist";
    private static final String KEY_IS_IONIC = "com.jalrazo.ccmframework.is_ionic";
    private static final String KEY_APP_QA_ENV = "ionic/QAEnv";
    private static final String KEY_APP_ENV_DEVORPROD = "ionic/devorprod";
    private static final String KEY_APP_ENV_DEVORPROD_NAME = "ionic/devorprodname";
    private static final String KEY_HEART_BEAT_KEY_REGISTERED = "com.jalrazo.ccmframework.heartbeatregistered";
    private static final String KEY_IONIC_VERSION_NUMBER = "com.jalrazo.ccmframework.ionic.versionnumber";
    private static final String KEY_DEVICE_API_URL = "com.jalrazo.ccmframework.deviceapi.url";
    private static final String KEY_PUSH_KEY_REGISTERED = "com.jalrazo.ccmframework.pushregistered";
    private static final String KEY_TEMPTOKEN_API_URL = "com.jalrazo.ccmframework.temptoken.url";
    private static final String KEY_DNR_KEY = "com.jalrazo.ccmframework.dnr.key";
    /**
     * Built over the same SharedPreferences as this class, so anything it stores is also wiped by
     * clearCustomerSavedInformation.
     */
    private CurrentUser currentUser;

    private String accessToken;
    /**
     * In-memory copy of the last token response; getAuthentication returns it before touching
     * storage, and clearAuthentications and clearCustomerSavedInformation reset it to null.
     */
    private AuthenticationResponse mAuthenticationResponse;
    /**
     * Held only in memory, so it is null again after a process restart; the stored float
     * coordinates outlive it.
     */
    private Location mLocation;

    private String gcmToken;

    /**
     * commit writes synchronously, so a getEncryptionState call right after this sees the new
     * value.
     */
    public void setEncryptionState(boolean isEncryption)
    {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean(KEY_ENCRYPTION_STATE, isEncryption);
        editor.commit();
    }
    /**
     * Defaults to false until setEncryptionState has been called; getAuthentication reads it to
     * choose its branch.
     */
    public boolean getEncryptionState()
    {
        return mSharedPrefs.getBoolean(KEY_ENCRYPTION_STATE, false);
    }

    private boolean encryptionState;
    public static final String ALGORITHM = "RSA";
    public static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private static final String ANDROID_KEYSTORE_ALIAS = "ccmframework_alias";

    private static final String CIPHER_TRANSFORMATION =
            ALGORITHM + "/ECB/PKCS1Padding";
    private static final String UTF_8 = "UTF-8";
    private static final String CIPHER_PROVIDER = "AndroidOpenSSL";

    /**
     * Both are fixed at construction from the context passed to the first createInstance call.
     */
    final Context mContext;
    final SharedPreferences mSharedPrefs;

    /**
     * Stays null until createInstance runs; getInstance and the AuthenticationManager read it
     * directly.
     */
    static AppConfig mInstance = null;

    private String username;

    /**
     * Requires API 18 for KeyPairGeneratorSpec; repeated calls are harmless because an existing
     * entry under the alias stops generation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void createKeys() throws NoSuchProviderException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, KeyStoreException, CertificateException, IOException, UnrecoverableEntryException {
        // Create new key if needed

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android keystore must be loaded, with a null parameter, before its entries can be
        // read.
        keyStore.load(null);

        // The literal here is the same text as ANDROID_KEYSTORE_ALIAS, so the lookup checks the
        // alias the generator below writes to.
        KeyStore.Entry entry = keyStore.getEntry("ccmframework_alias", null);
        if (entry != null) {
            Timber.d("alias already created");
        } else {

            Calendar start = new GregorianCalendar();
            Calendar end = new GregorianCalendar();
            // The self-signed certificate is valid from now until fifty years later; for a call
            // made at some moment in 2030 the end date would be the same moment in 2080.
            end.add(Calendar.YEAR, 50);

            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(mContext)
                    .setAlias(ANDROID_KEYSTORE_ALIAS)
                    .setSubject(new X500Principal("CN=" + ANDROID_KEYSTORE_ALIAS))
                    .setSerialNumber(BigInteger.valueOf(1337))
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();

            // Generating through the AndroidKeyStore provider stores the pair under the alias in
            // the spec, so the returned pair is only logged and not kept.
            KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM, ANDROID_KEYSTORE);
            generator.initialize(spec);

            KeyPair keyPair = generator.generateKeyPair();
            Timber.d("Public Key is: " + keyPair.getPublic().toString());
        }
    }


    public String encryptString(String inputString) {

        return inputString;
    }

    public String decryptString(String cipherText) {

        return cipherText;
    }

    /**
     * Private so instances come only from createInstance.
     */
    private AppConfig(Context context) {
        this.mContext = context;
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        currentUser = new CurrentUser(mSharedPrefs);
    }

    /**
     * Lazily creates the shared instance; later calls return the same object and ignore their
     * context argument. There is no locking, so the first call should come from one thread.
     */
    public static AppConfig createInstance(Context context) throws Exception {

        if (mInstance == null) {
            mInstance = new AppConfig(context);
        }
        return mInstance;
    }

    /**
     * Returns null until createInstance has run.
     */
    public static AppConfig getInstance() {
        return mInstance;
    }

    /**
     * The member as the deals module (com.quararo) sees them: signed in and not a guest, their
     * club, the OAuth token last handed out, their proxy id and the temp-token service.
     */
    public static AuthenticationManager getAuthenticationManager(final Context context) {
        return new AuthenticationManager() {
            @Override
            public boolean isAuthenticated() {
                // Reads the static instance on every call, so the answer follows later sign-ins
                // and sign-outs; a signed-in guest still counts as not authenticated.
                return mInstance != null && mInstance.getIsSignedIn() && !mInstance.getCurrentUser().isGuest();
            }

            @Override
            public String getClubId() {
                return mInstance != null ? mInstance.getCurrentUser().getClubCode() : null;
            }

            @Override
            public String getToken() {
                // Unlike the other methods, this and getTempTokenUrl do not check the static
                // instance and depend on their own singletons instead.
                return TokenManager.getInstance().getLastGeneratedAuthToken();
            }

            @Override
            public String getProxyUI() {
                return mInstance != null ? mInstance.getCurrentUser().getProxyUI() : null;
            }

            @Override
            public String getTempTokenUrl() {
                return FrameworkApi.getInstance().getAppURLConfig().getTempTokenURL();
            }
        };
    }

    public static void setClubData(Context context) {
    }

    /** Starts the maps module for the member's maps club (set by FrameworkApi.setClubInfo). */
    public com.jalrazo.android.aaamaps.AAAMaps.AAAMapsManager initializeMaps() throws Exception {
        // The three club fields are copied from CurrentUser before the club is passed to
        // initialize, so changes made after this call are not seen by the maps module.
        com.jalrazo.android.common.model.Club club = com.jalrazo.android.common.model.Club.getInstance(mContext);
        club.setAssociation(currentUser.getAcgMapsAssociation());
        club.setClubcode(currentUser.getAcgMapsClubCode());
        club.setPostalCode(currentUser.getAcgMapsPostal());
        com.jalrazo.android.aaamaps.AAAMaps.initialize(mContext.getApplicationContext(), club);
        return com.jalrazo.android.aaamaps.AAAMaps.manager();
    }

    public static void startAAAMaps(Context context) {


        setClubData(context);

        try {

            int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.acg_map_padding_left);
            int paddingTop= context.getResources().getDimensionPixelSize(R.dimen.acg_map_padding_top);
            int paddingRight= context.getResources().getDimensionPixelSize(R.dimen.acg_map_padding_right);
            int paddingBottom= context.getResources().getDimensionPixelSize(R.dimen.acg_map_padding_bottom);
        }
        catch(Exception e) {
            Timber.e( "Maps initialization failed!");
        }

    }

    /**
     * Any exception from the steps below is caught and logged, so a failed start does not reach
     * the caller; if startActivity throws, getSubscriptionInfo is skipped.
     */
    public static void launchACGMapsActivity(Context context) {


        try
        {
            startAAAMaps(context);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context such as
            // the application context.
            context.startActivity(new Intent(context, ACGMapsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            MyCardsBridge.getSubscriptionInfo();
        }
        catch(Exception e)
        {
            Timber.e( "Could not start MapsActivity");
        }
    }

    /**
     * Defaults to false; setIsLogged is the only setter here and only writes true, and the flag
     * returns to false when clearCustomerSavedInformation wipes the store.
     */
    public boolean getIsSignedIn() {
        Timber.d("KEY_IS_USER_LOGGED_IN" + mSharedPrefs.getBoolean(KEY_IS_USER_LOGGED, false));
        return mSharedPrefs.getBoolean(KEY_IS_USER_LOGGED, false);
    }
    public boolean getIsGuest() {
        Timber.d("getIsGuest()=" +  mSharedPrefs.getBoolean(KEY_GUEST_LOGIN, false));

        return mSharedPrefs.getBoolean(KEY_GUEST_LOGIN, false);
    }

    /**
     * commit writes synchronously, so getIsGuest returns the new value at once.
     */
    public void setIsGuest(boolean b) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        if (editor != null) {
            Timber.d("setting KEY_GUEST_LOGIN b=" + b);

            editor.putBoolean(KEY_GUEST_LOGIN, b);
            editor.commit();
        }
    }

    /**
     * Only ever sets the flag to true; getIsSignedUp keeps returning true until the store is
     * wiped.
     */
    public void setIsSignedUp() {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        if (editor != null) {
            editor.putBoolean(KEY_IS_SIGNED_UP, true);
            editor.commit();
        }

    }

    /**
     * Written with commit so getIsSignedIn, and the AuthenticationManager that relies on it, see
     * the change immediately.
     */
    public void setIsLogged() {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        if (editor != null) {
            editor.putBoolean(KEY_IS_USER_LOGGED, true);
            editor.commit();
        }

    }



    public boolean getIsSignedUp() {
        Timber.d("KEY_IS_SIGNED_UP" + mSharedPrefs.getBoolean(KEY_IS_SIGNED_UP, false));
        return mSharedPrefs.getBoolean(KEY_IS_SIGNED_UP, false);
    }

    private static final String KEY_PASSWORD = "KEY_PASSWORD";

    public String getPassword() {
        return mSharedPrefs.getString(KEY_PASSWORD, "");
    }

    public void setPassword(String p) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        if (editor != null) {

            String encPass = new String(Base64.encode(p.getBytes(),Base64.NO_WRAP));

            editor.putString(KEY_PASSWORD, encPass);
            editor.commit();
        }
    }

    private static final String KEY_USERNAME = "KEY_USERNAME";

    public String getUsername() {
        return mSharedPrefs.getString(KEY_USERNAME, "");
    }

    public void setUsername(String u) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        if (editor != null) {

            String encUsername = new String(Base64.encode(u.getBytes(),Base64.NO_WRAP));

            editor.putString(KEY_USERNAME, encUsername);

            editor.commit();
        }
    }

    public void saveEncryptedToken(AuthenticationResponse response) {

        SharedPreferences.Editor editor = mSharedPrefs.edit();
        mAuthenticationResponse = response;
        editor.commit();
    }
    /**
     * Only fields that are non-null in the response are written, so a field missing from this
     * response keeps whatever value an earlier save stored.
     */
    public void saveToken(AuthenticationResponse response) {

        SharedPreferences.Editor editor = mSharedPrefs.edit();
        try {

            // Expiry and last-auth times are stored as epoch milliseconds; a DateTime at one
            // second past the epoch, for example, is stored as 1000.
            if (response.getUsername() != null){
                editor.putString(KEY_USERNAME, response.getUsername());
            }

            if (response.getCustomerToken() != null) {

                editor.putString(KEY_ACCESS_TOKEN, response.getCustomerToken());
            }

            long expiration;

            long lastAuthentication;

            if (response.getExpiration() != null)
            {
                expiration = response.getExpiration().getMillis();

                editor.putLong(KEY_ACCESS_TOKEN_EXPIRY, expiration);
            }
            if (response.getLastAuthenticated() != null)
            {
                lastAuthentication= response.getLastAuthenticated().getMillis();

                editor.putLong(KEY_ACCESS_TOKEN_LAST_AUTH, lastAuthentication);
            }

        }
        catch (Exception e)
        {
        }
        // Runs after the try, so entries put before any exception are still committed, and the
        // in-memory copy is replaced even when saving failed.
        editor.commit();
        mAuthenticationResponse = response;
    }

    /**
     * The rebuilt object is not cached, so each call without an in-memory response reads the
     * preferences again.
     */
    public AuthenticationResponse getAuthentication() {


        if (mAuthenticationResponse != null) {
            Timber.d("getting authentication response from memory");

            return  mAuthenticationResponse;
        }
        // Each field is set from its key or left null when the key is absent, giving a response
        // with all nulls after clearAuthentications.
        AuthenticationResponse authenticationResponse = new AuthenticationResponse();

        boolean encryptionState = getEncryptionState();
        if(encryptionState == false) {
            if (mSharedPrefs.getString(KEY_USERNAME, null) != null) {
                authenticationResponse.setUsername(mSharedPrefs.getString(KEY_USERNAME, null));
            } else {
                authenticationResponse.setUsername(null);
            }
            // -1 marks an absent timestamp; since saveToken stores real epoch milliseconds, a
            // stored value of exactly -1 would also read as null.
            if (mSharedPrefs.getLong(KEY_ACCESS_TOKEN_EXPIRY, -1) == -1) {
                authenticationResponse.setExpiration(null);
            } else {
                DateTime dateTime = new DateTime(mSharedPrefs.getLong(KEY_ACCESS_TOKEN_EXPIRY, DateTime.now().getMillis()));

                authenticationResponse.setExpiration(dateTime);
            }
            if (mSharedPrefs.getLong(KEY_ACCESS_TOKEN_LAST_AUTH, -1) == -1) {
                authenticationResponse.setLastAuthenticated(null);
            } else {
                DateTime dateTime = new DateTime(mSharedPrefs.getLong(KEY_ACCESS_TOKEN_LAST_AUTH, DateTime.now().getMillis()));

                authenticationResponse.setLastAuthenticated(dateTime);
            }
            if (mSharedPrefs.getString(KEY_ACCESS_TOKEN, null) != null) {
                authenticationResponse.setCustomerToken(mSharedPrefs.getString(KEY_ACCESS_TOKEN, null));
            } else {
                authenticationResponse.setCustomerToken(null);
            }

        } else {
            if (mSharedPrefs.getString(KEY_USERNAME, null) != null) {
                authenticationResponse.setUsername(mSharedPrefs.getString(KEY_USERNAME, null));
            } else {
                authenticationResponse.setUsername(null);
            }
            if (mSharedPrefs.getLong(KEY_ACCESS_TOKEN_EXPIRY, -1) == -1) {
                authenticationResponse.setExpiration(null);
            } else {
                DateTime dateTime = new DateTime(mSharedPrefs.getLong(KEY_ACCESS_TOKEN_EXPIRY, DateTime.now().getMillis()));

                authenticationResponse.setExpiration(dateTime);
            }
            if (mSharedPrefs.getLong(KEY_ACCESS_TOKEN_LAST_AUTH, -1) == -1) {
                authenticationResponse.setLastAuthenticated(null);
            } else {
                DateTime lastAuth = new DateTime(mSharedPrefs.getLong(KEY_ACCESS_TOKEN_LAST_AUTH, DateTime.now().getMillis()));

                authenticationResponse.setLastAuthenticated(lastAuth);
            }
            if (mSharedPrefs.getString(KEY_ACCESS_TOKEN, null) != null) {
                authenticationResponse.setCustomerToken(mSharedPrefs.getString(KEY_ACCESS_TOKEN, null));
            } else {
                authenticationResponse.setCustomerToken(null);
            }
        }
        return  authenticationResponse;
    }




    /**
     * Replaces only the in-memory copy; nothing is written to preferences.
     */
    public void setAuthentication(AuthenticationResponse response) {
        mAuthenticationResponse = response;
    }

    /**
     * Removes only the four token-related keys, leaving sign-in flags, screen sizes and other
     * settings in place.
     */
    public void clearAuthentications() {

        SharedPreferences.Editor editor = mSharedPrefs.edit();

        editor.remove(KEY_USERNAME);
        editor.remove(KEY_ACCESS_TOKEN);
        editor.remove(KEY_ACCESS_TOKEN_EXPIRY);
        editor.remove(KEY_ACCESS_TOKEN_LAST_AUTH);
        editor.commit();
        mAuthenticationResponse = null;
    }

    /**
     * Values are stored as given; getScreenSizes returns 0 for any of them that were never saved.
     */
    public void saveScreenSizes(int width, int height, int toolbarHeight, int toolbarY) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        editor.putInt(KEY_SCREEN_WIDTH, width);
        editor.putInt(KEY_SCREEN_HEIGHT, height);
        editor.putInt(KEY_TOOLBAR_HEIGHT, toolbarHeight);
        editor.putInt(KEY_TOOLBAR_Y, toolbarY);
        editor.commit();
    }

    public ScreenSize getScreenSizes() {
        ScreenSize screenSize = new ScreenSize( mSharedPrefs.getInt(KEY_SCREEN_WIDTH, 0),
                mSharedPrefs.getInt(KEY_SCREEN_HEIGHT, 0),
                mSharedPrefs.getInt(KEY_TOOLBAR_HEIGHT, 0),
                mSharedPrefs.getInt(KEY_TOOLBAR_Y, 0));

        return screenSize;
    }

    /**
     * True on first run, or when the member has logged in before and more than second whole days
     * separate now from the last login. Example: last login 10 days ago and second = 7 gives
     * daysBetween = -10, abs 10 > 7, so true; exactly 7 days gives false.
     */
    public boolean shouldDisplayOnboarding(int second) {
        return isFirstTime() ||
                (hasEverLoggedIn() &&
                        isPastLastLoginPeriod(DateTime.now(), getLastLogin(), second));
    }

    /**
     * Defaults to true, so a fresh install, or a store wiped by clearCustomerSavedInformation,
     * counts as first time until setFirstTime(false) is called.
     */
    public boolean isFirstTime() {
        boolean result = mSharedPrefs.getBoolean(KEY_FIRST_TIME, true);

        Timber.d("isFirstTime=" + result);

        return result;
    }

    public void setFirstTime(boolean b) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        if (editor != null) {

            Timber.d("setting " + KEY_FIRST_TIME + "=" + b);

            editor.putBoolean(KEY_FIRST_TIME, b);
            editor.commit();
        }
    }

    /**
     * 0 marks that setLastLogin has never run; this guard keeps shouldDisplayOnboarding from
     * measuring against the epoch value that getLastLogin returns in that case.
     */
    public boolean hasEverLoggedIn() {
        long result = mSharedPrefs.getLong(KEY_LAST_LOGIN, 0);

        Timber.d("hasEverLoggedIn=" + (result != 0));

        return (result != 0);
    }

    /**
     * Days.daysBetween counts whole days and is negative when last is before now, so the absolute
     * value makes argument order irrelevant.
     */
    public boolean isPastLastLoginPeriod(DateTime now, DateTime last, int second) {
        boolean result = Math.abs(Days.daysBetween(now, last).getDays()) > second;

        Timber.d("isPastLastLoginPeriod=" + result);

        return result;
    }

    /**
     * Returns the epoch (millisecond 0) when no login has been recorded; check hasEverLoggedIn
     * first.
     */
    public DateTime getLastLogin() {
        long result = mSharedPrefs.getLong(KEY_LAST_LOGIN, 0);

        Timber.d("getLastLogin()=" + result);

        return new DateTime(result);
    }

    /**
     * Stores epoch milliseconds with commit, so hasEverLoggedIn becomes true at once.
     */
    public void setLastLogin(DateTime now) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        if (editor != null) {

            Timber.d("setting " + KEY_LAST_LOGIN + "=" + now.toString());

            editor.putLong(KEY_LAST_LOGIN, now.getMillis());
            editor.commit();
        }
    }

    /**
     * Passing null clears only the in-memory location; the previously stored coordinates stay.
     */
    public void setLocation(Location location) {

        mLocation = location;

        if (mLocation != null) {
            SharedPreferences.Editor editor = mSharedPrefs.edit();

            editor.putFloat(KEY_LOCATION_LONG, (float) location.getLongitude());
            editor.putFloat(KEY_LOCATION_LAT, (float) location.getLatitude());
            // Doubles are narrowed to float, so the stored coordinates keep fewer decimal places
            // than the Location; apply writes asynchronously.
            editor.apply();
        }
    }

    /**
     * Memory only; callers that need a value after a restart should use the store getters below
     * with their own defaults.
     */
    public Location getLastLocation() {
        return mLocation;
    }

    /**
     * Returns the caller's default when no location has ever been stored.
     */
    public float getLastLatitudeFromStore(float defaultLat){

        return mSharedPrefs.getFloat(KEY_LOCATION_LAT, defaultLat);
    }

    public float getLastLongitudeFromStore(float defaultLong){

        return mSharedPrefs.getFloat(KEY_LOCATION_LONG, defaultLong);
    }

    public boolean getFakeRSO() {
        return mSharedPrefs.getBoolean(KEY_FAKE_RSO, false);
    }

    public void setFakeRSO(boolean flag) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean(KEY_FAKE_RSO, flag);
        editor.apply();
    }

    /**
     * Wipes the whole preferences file but saves and restores a fixed set of keys, along with the
     * push token and the confirmed zip code.
     */
    public void clearCustomerSavedInformation() {


        String confirmedZipCode = mSharedPrefs.getString("AUTOZIPGATE_ZIPCODE_CONFIRMED","");
        // Read before the wipe, since the editor's clear would otherwise remove it.
        String gcmTokenTemp = getGcmToken();

        SharedPreferences.Editor mSharedPrefsEditor = mSharedPrefs.edit();

        //Save previous values
        String prevClubCode = mSharedPrefs.getString("ionic/CLUB_CODE_PREV","");
        String prevZipCode = mSharedPrefs.getString("ionic/ZIP_CODE_PREV","");
        String prevAssociation = mSharedPrefs.getString("association_PREV","");
        String prevDeployAppId = mSharedPrefs.getString("deployAppId","");
        String prevDeployChannel = mSharedPrefs.getString("deployChannel","");
        String prevZipGateSupport = mSharedPrefs.getString("ionic_zip_gate_support","");


        String prevControlDeviceID =  "";
        boolean prevControlRemoteConfigStale = true;
        boolean prevControlCapacitorReady = false;
        String prevControlDeviceIDCompare =  "";
        String currentControlClubCode = "";
        String currentControlZipCode = "";
        String prevControlIonic5Ready = "";
        // getString and getBoolean throw if a key holds another type; because all reads share one
        // try, the first failing read leaves it and every later variable at its initial default.
        try
        {
            prevControlDeviceID =  mSharedPrefs.getString("DEVICE_ID_FIXED","");
            prevControlRemoteConfigStale = mSharedPrefs.getBoolean("REMOTE_CONFIG_STALE", true);
            prevControlCapacitorReady = mSharedPrefs.getBoolean("capacitor_ready", false);
            prevControlDeviceIDCompare =  mSharedPrefs.getString("device_id_compare","");
            currentControlClubCode = mSharedPrefs.getString("ionic/CLUB_CODE", "");
            currentControlZipCode = mSharedPrefs.getString("ionic/ZIP_CODE", "");
            prevControlIonic5Ready =  mSharedPrefs.getString("ionic5_ready","");
        }
        catch (Exception ex)
        {}

        // Android applies an editor's clear before its puts at commit, so the values put below
        // survive even though they are added after clear. Any key not put back, such as the login
        // flags, tokens and KEY_FIRST_TIME, is gone; isFirstTime then reports true.
        mSharedPrefsEditor.clear();

        mSharedPrefsEditor.putString("ionic/ZIP_CODE_PREV", prevZipCode);
        mSharedPrefsEditor.putString("ionic/CLUB_CODE_PREV", prevClubCode);
        mSharedPrefsEditor.putString("association_PREV", prevAssociation);
        mSharedPrefsEditor.putString("deployAppId", prevDeployAppId);
        mSharedPrefsEditor.putString("deployChannel", prevDeployChannel);
        mSharedPrefsEditor.putString("ionic_zip_gate_support", prevZipGateSupport);
        try
        {
            mSharedPrefsEditor.putString("DEVICE_ID_FIXED", prevControlDeviceID);
            mSharedPrefsEditor.putBoolean("REMOTE_CONFIG_STALE", prevControlRemoteConfigStale);
            mSharedPrefsEditor.putBoolean("capacitor_ready", prevControlCapacitorReady);
            mSharedPrefsEditor.putString("device_id_compare", prevControlDeviceIDCompare);
            mSharedPrefsEditor.putString("ionic/CLUB_CODE", currentControlClubCode);
            mSharedPrefsEditor.putString("ionic/ZIP_CODE", currentControlZipCode);
            mSharedPrefsEditor.putString("ionic5_ready", prevControlIonic5Ready);

        }
        catch (Exception ex)
        {}
        // Keys that were absent before the wipe are written back with their defaults, so for
        // example an empty string is now stored where there was no entry.
        mSharedPrefsEditor.putString(KEY_GCM_TOKEN, gcmTokenTemp);
        mSharedPrefsEditor.putString("AUTOZIPGATE_ZIPCODE_CONFIRMED", confirmedZipCode);
        mSharedPrefsEditor.apply();
        mSharedPrefsEditor.commit();
        mAuthenticationResponse = null;
    }

    /**
     * Sign-out is the full preferences wipe with its preserved keys, not just
     * clearAuthentications.
     */
    public void logOut() {

        clearCustomerSavedInformation();

    }


    /**
     * Returns an empty string when no token is stored; clearCustomerSavedInformation keeps this
     * value across a wipe.
     */
    public String getGcmToken() {
        return mSharedPrefs.getString(KEY_GCM_TOKEN, "");
    }

    public void setGcmToken(String token) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        editor.putString(KEY_GCM_TOKEN, token);
        editor.apply();
    }

    /**
     * Returns the caller's default until a value has been saved.
     */
    public int getSignificantTimeChange(int defaultDelay) {
        return mSharedPrefs.getInt(KEY_LOCATION_DELAY_TOKEN, defaultDelay);
    }

    public void setSignificantTimeChange(int delay) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        editor.putInt(KEY_LOCATION_DELAY_TOKEN, delay);
        editor.apply();
    }

    public int getSignificantDistanceChange(int defaultDistance) {
        return mSharedPrefs.getInt(KEY_DISTANCE_CHANGE, defaultDistance);
    }

    public void setSignificantDistanceChange(int distance) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        editor.putInt(KEY_DISTANCE_CHANGE, distance);
        editor.apply();
    }


    /**
     * Returns null when nothing is stored, the stored string is empty, or the JSON cannot be
     * parsed (that failure is logged).
     */
    public ApiInfo getApiInfo() {
        ApiInfo apiInfo = null;

        String jsonString = mSharedPrefs.getString(KEY_API_INFO, null);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson gson = new Gson();
                apiInfo = gson.fromJson(jsonString, ApiInfo.class);
            } catch (Exception e) {
                Timber.e(e, "Error decoding ApiInfo");
            }
        }

        return apiInfo;
    }

    /**
     * Gson writes a null argument as the text null, which getApiInfo then parses back to a null
     * ApiInfo.
     */
    public void setApiInfo(ApiInfo apiInfo) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(apiInfo);

        SharedPreferences.Editor editor = mSharedPrefs.edit();

        editor.putString(KEY_API_INFO, jsonString);
        editor.apply();
    }

    public void saveLocalRSOResponse(String response) {
        mSharedPrefs.edit().putString(KEY_FAKE_RSO_RESPONSE, response).apply();
    }

    /**
     * Returns null when no response has been saved.
     */
    public String getLocalRSOResponse() {
        String result = null;
        result = mSharedPrefs.getString(KEY_FAKE_RSO_RESPONSE, result);
        return result;
    }

    public void setShouldMapLoad(boolean shouldMapLoad) {
        mSharedPrefs.edit().putBoolean(KEY_MAP_LOADED, shouldMapLoad).apply();
    }

    /**
     * Defaults to true, so the map loads until setShouldMapLoad(false) is stored.
     */
    public boolean getShouldMapLoad() {
        boolean result = true;
        result = mSharedPrefs.getBoolean(KEY_MAP_LOADED, result);
        return result;
    }

    public void setSavingsPushEnrolled(boolean enrolled) {
        mSharedPrefs.edit().putBoolean(KEY_SAVINGS_PN_ENROLLED, enrolled).apply();
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    public boolean getSavingsPushEnrollmentStatus() {
        boolean result = true;
        result = mSharedPrefs.getBoolean(KEY_SAVINGS_PN_ENROLLED, result);
        return result;
    }

    public String getRefreshToken() {
        return mSharedPrefs.getString(KEY_REFRESH_TOKEN, "");
    }

    public void setRefreshToken(String refreshToken) {
        mSharedPrefs.edit().putString(KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    public void setIsIonicDnRAvailable(boolean val) {
        mSharedPrefs.edit().putBoolean(KEY_IS_IONIC_DnR_AVAILABLE, val).apply();
    }

    public boolean isIonicDnRAvailable() {
        return mSharedPrefs.getBoolean(KEY_IS_IONIC_DnR_AVAILABLE, false);
    }

    public void setIsIonic(boolean val) {
        mSharedPrefs.edit().putBoolean(KEY_IS_IONIC, val).apply();
    }

    /**
     * Defaults to true when the flag has never been written.
     */
    public boolean isIonic() {
        return mSharedPrefs.getBoolean(KEY_IS_IONIC, true);
    }

    public long getLastDriveVisit() {
        return mSharedPrefs.getLong(KEY_LAST_DRIVE_VISIT, 0);
    }

    public void setLastDriveVisit(long visit) {
        mSharedPrefs.edit().putLong(KEY_LAST_DRIVE_VISIT, visit).apply();
    }

    /**
     * The QA value counts only when the environment params equal 1. Example: params 1 with no QA
     * value stored returns 2; params 0 returns 0 even after setQAEnvironment(3).
     */
    public int getQAEnvironment() {

        if(mSharedPrefs.getInt(KEY_APP_ENV_DEVORPROD, 0) == 1 ){
            return mSharedPrefs.getInt(KEY_APP_QA_ENV, 2);
        }else {
            return 0;
        }

    }

    public void setQAEnvironment(int environment) {
        mSharedPrefs.edit().putInt(KEY_APP_QA_ENV, environment).apply();
    }

    /**
     * True once any QA value is stored, whatever the environment params are, so it can be true
     * while getQAEnvironment returns 0.
     */
    public boolean hasSetQAEnvironment() {
        return mSharedPrefs.contains(KEY_APP_QA_ENV);
    }

    public void setIonicVersion(String versionNumber) {
        mSharedPrefs.edit().putString(KEY_IONIC_VERSION_NUMBER, versionNumber).apply();
    }

    public String getIonicVersion() {
        return mSharedPrefs.getString(KEY_IONIC_VERSION_NUMBER, "");
    }

    public String getDeviceApiURL() {
        return mSharedPrefs.getString(KEY_DEVICE_API_URL, "");
    }

    public void setDeviceApiURL(String deviceApiURL) {
        mSharedPrefs.edit().putString(KEY_DEVICE_API_URL, deviceApiURL).apply();
    }

    public boolean getIsPushRegistered() {
        return mSharedPrefs.getBoolean(KEY_PUSH_KEY_REGISTERED, false);
    }

    public void setIsPushRegistered(boolean val) {
        mSharedPrefs.edit().putBoolean(KEY_PUSH_KEY_REGISTERED, val).apply();
    }

    public String getTempTokenApiURL() { return mSharedPrefs.getString(KEY_TEMPTOKEN_API_URL, "");  }

    public void setTempTokenApiURL(String tempTokenApiURL) { mSharedPrefs.edit().putString(KEY_TEMPTOKEN_API_URL, tempTokenApiURL).apply(); }

    public void setEnvironmentparams(int isProdEnabled) {
        mSharedPrefs.edit().putInt(KEY_APP_ENV_DEVORPROD, isProdEnabled).apply();
    }

    public int getEnvironmentparams() {
        return mSharedPrefs.getInt(KEY_APP_ENV_DEVORPROD, 0);
    }


    public void setEnvironment(String env) {
        mSharedPrefs.edit().putString(KEY_APP_ENV_DEVORPROD_NAME, env).apply();
    }

    /**
     * Returns AppStore when no environment name has been stored.
     */
    public String getEnvironment() {
        return mSharedPrefs.getString(KEY_APP_ENV_DEVORPROD_NAME, "AppStore");
    }

    public boolean getIsHeartBeatRegistered() {
        return mSharedPrefs.getBoolean(KEY_HEART_BEAT_KEY_REGISTERED, false);
    }

    public void setIsHeartBeatRegistered(boolean val) {
        mSharedPrefs.edit().putBoolean(KEY_HEART_BEAT_KEY_REGISTERED, val).apply();
    }

    public String getDnRKey() {
        return mSharedPrefs.getString(KEY_DNR_KEY, "");
    }

    public void setDnRKey(String key) {
        mSharedPrefs.edit().putString(KEY_DNR_KEY, key).apply();
    }


    /**
     * The same CurrentUser for the life of this instance, backed by this class's preferences.
     */
    public CurrentUser getCurrentUser()
    {
        return currentUser;
    }
}
