/*
 * Static holder of the session settings for the RSO2 screens, shared by every caller in the
 * process. The host fills it through the setters, then calls init with the launching activity and
 * intent. init starts the third-party libraries, reads the server domain from resources, copies
 * each setting into the intent's extras and asks the host for a token if none is cached. A
 * launched activity calls restore, which reads the same extras back into the static fields, but
 * only while the static context is still null. The setters for language, association and the RSO2
 * context must run before init, which dereferences all three.
 */
package rso2.aaa.com.rso2app.rsoglobal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.contacts.Contacts;
import rso2.aaa.com.rso2app.models.roadservice.ClubVehicles;
import rso2.aaa.com.rso2app.rso2context.RSO2Context;
import rso2.aaa.com.rso2app.tagging.DeviceUuidFactory;
import rso2.aaa.com.rso2app.tagging.FirebaseLogger;
import rso2.aaa.com.rso2app.tagging.SplitIOHelper;
import rso2.aaa.com.rso2app.universalimageloader.core.ImageLoader;
import rso2.aaa.com.rso2app.universalimageloader.core.ImageLoaderConfiguration;
import rso2.aaa.com.rso2app.universalimageloader.core.assist.QueueProcessingType;

public class RSOGlobal {
    /**
     * restore rebuilds these with valueOf from the text that init stored through toString and
     * name, so renaming a constant breaks intents written before the change.
     */
    public enum LANGUAGE {en, fr, language_default};
    public enum ASSOCIATION {AAA, CAA};

    /**
     * Extra keys that init writes and restore reads. Both sides must use the same string for a
     * value to survive the hand-off.
     */
    private final static String rsoContextKey = "rsocontext";
    private final static String clubCodeKey = "clubCode";
    private final static String helpNumberKey = "helpNumber";
    private final static String associationKey = "association";
    private final static String languageKey = "language";
    private final static String callIdKey = "callId";
    private final static String enableClickToCallKey = "enableClickToCall";
    private final static String serverDomainKey = "serverDomain";
    private final static String clubVehiclesKey = "clubVehicles";
    private final static String isSplitIoEnabledKey = "isSplitIoEnabled";

    private static RSO2Context rso2Context;
    private static LANGUAGE language;
    private static ASSOCIATION association;
    private static String clubCode;
    private static ClubVehicles clubVehicles;
    private static String memberNumber;
    private static String rso2ServerDomain;
    private static String authToken;
    private static Context context;
    private static String callId;
    /**
     * restore falls back to these same defaults, false and true, when an extra is absent.
     */
    private static boolean isClickToCallPrompEnabled = false;
    private static String aaaHelpNumber;
    /**
     * setupThirdPartyLibraries reads this flag, so disabling Split IO only takes effect if the
     * setter runs before init or restore.
     */
    private static boolean isSplitIoEnabled  = true;


    public static String getRso2ServerDomain(){
        return rso2ServerDomain;
    }

    public static Context getContext(){
        return context;
    }

    public static void setRso2Context(RSO2Context rso2Context){
        RSOGlobal.rso2Context = rso2Context;
    }

    /**
     * Libraries start first, and setupThirdPartyLibraries reads isSplitIoEnabled. The extras are
     * then written from whatever the static fields hold at this moment, so later setter calls do
     * not reach the intent.
     */
    public static void init(@NonNull Activity activity, @NonNull Intent intent){
        setupThirdPartyLibraries(activity);
        context = activity.getApplicationContext();
        rso2ServerDomain = activity.getString(R.string.rso2_server_domain);
        // The context is stored as a Serializable, so the subclass and every field it holds must
        // be serializable too.
        intent.putExtra(rsoContextKey, rso2Context);
        intent.putExtra(clubCodeKey, clubCode);
        intent.putExtra(helpNumberKey, aaaHelpNumber);
        // getAssociationStr and language.toString throw NullPointerException if setAssociation or
        // setLanguage was never called.
        intent.putExtra(associationKey, getAssociationStr());
        intent.putExtra(languageKey, language.toString());
        intent.putExtra(callIdKey, callId);
        intent.putExtra(enableClickToCallKey, isClickToCallPrompEnabled);
        intent.putExtra(serverDomainKey, rso2ServerDomain);
        intent.putExtra(clubVehiclesKey, clubVehicles);
        intent.putExtra(isSplitIoEnabledKey, isSplitIoEnabled);

        // If the authToken is not already present, fetch it from the host.
        if(getAuthToken() == null){

            // This needs a subclass set through setRso2Context, because the base RSO2Context
            // throws here. A failure stores null, so the next init asks the host again.
            getRso2Context().getAuthenticationRepository().getToken(getContext(), new AuthenticationListener() {
                @Override
                public void completedAuthWithToken(String authToken) {
                    Log.d("Token_Action", "Token provided from host");
                    setAuthToken(authToken);
                }

                @Override
                public void failedAuthWithError(AuthenticationListenerError authenticationListenerError) {
                    setAuthToken(null);
                }
            });
        }
    }

    /**
     * The null check turns this into a no-op once init or an earlier restore has set the context.
     * authToken and memberNumber are not in the intent and stay as they are.
     */
    public static void restore(Activity activity){
        if(RSOGlobal.context == null){
            setupThirdPartyLibraries(activity);
            Log.d("RSO Global restoring" , activity.toString());
            context = activity.getApplicationContext();
            Intent intent = activity.getIntent();
            rso2Context = (RSO2Context) intent.getSerializableExtra(rsoContextKey);
            clubCode = intent.getStringExtra(clubCodeKey);
            aaaHelpNumber = intent.getStringExtra(helpNumberKey);
            callId = intent.getStringExtra(callIdKey);
            rso2ServerDomain = intent.getStringExtra(serverDomainKey);
            isClickToCallPrompEnabled = intent.getBooleanExtra(enableClickToCallKey,false);
            // valueOf throws if the extra is missing or holds an unknown name, so the intent must
            // be one that init prepared.
            language = LANGUAGE.valueOf(intent.getStringExtra(languageKey));
            association = ASSOCIATION.valueOf(intent.getStringExtra(associationKey));
            clubVehicles = (ClubVehicles) intent.getSerializableExtra(clubVehiclesKey);
            // The true default matches the field's initial value, so intents without the key keep
            // Split IO on.
            isSplitIoEnabled = intent.getBooleanExtra(isSplitIoEnabledKey, true);
        }
    }

    /**
     * Shared by init and restore so that whichever runs first in a process sets up the loggers,
     * the image loader, contacts and Split IO.
     */
    private static void setupThirdPartyLibraries(Activity activity){
        FirebaseLogger.initilize(activity.getApplicationContext());

        // Initializing the image loader.
        ImageLoaderConfiguration.Builder imageLoaderconfig = new ImageLoaderConfiguration.Builder(activity.getApplicationContext());
        // NORM_PRIORITY - 2 gives loader threads priority 3. LIFO order serves the most recently
        // queued image first.
        imageLoaderconfig.threadPriority(Thread.NORM_PRIORITY - 2).tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(imageLoaderconfig.build());

        // Initializing the CONTACT LEARNING
        Contacts.initialize(activity.getApplicationContext());
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(activity.getApplicationContext());
        if(isSplitIoEnabled()) {
            // Split IO is keyed on the device UUID from DeviceUuidFactory, so the same device
            // keeps the same key.
            SplitIOHelper.initialize(activity.getApplicationContext(), deviceUuidFactory.getDeviceUuid().toString());
        }
    }

    /**
     * This can be optioanlly provided by the Host Application, so only call it forwhen it is required. i.e When the token value is not available.
     */
    public static String getAuthToken() {
        // The log line appears only on a cache hit. A null result is returned silently, and init
        // uses that to decide whether to fetch.
        if(authToken != null){
            Log.d("Token_Action", "Token provided from cache");
        }
        return authToken;
    }

    public static void setAuthToken(String authToken) {
        RSOGlobal.authToken = authToken;
    }


    public static void setLanguage(LANGUAGE language) {
        RSOGlobal.language = language;
    }

    public static LANGUAGE getLanguage(){
        return language;
    }

    public static RSO2Context getRso2Context(){
        return rso2Context;
    }

    public static void setAssociation(ASSOCIATION association){
        RSOGlobal.association = association;
    }

    /**
     * Throws NullPointerException when no association has been set.
     */
    public static String getAssociationStr(){
        return association.name();
    }

    public static ASSOCIATION getAssociation(){
        return association;
    }

    public static String getClubCode() {
        return clubCode;
    }

    public static void setClubCode(String clubCode) {
        RSOGlobal.clubCode = clubCode;
    }

    public static String getMemberNumber() {
        return memberNumber;
    }

    public static void setAAAHelpNumber(String helpNumber) {
        RSOGlobal.aaaHelpNumber = helpNumber;
    }

    public static String getAaaHelpNumber(){
        return aaaHelpNumber;
    }

    public static void setCallId(String callId){
        RSOGlobal.callId = callId;
    }

    public static String getCallId(){
        return callId;
    }

    public static void setClickToCallPrompEnabled(boolean enableClickToCallPrompt){
        RSOGlobal.isClickToCallPrompEnabled = enableClickToCallPrompt;
    }

    public static boolean isClickToCallPrompEnabled(){
        return RSOGlobal.isClickToCallPrompEnabled;
    }

    public static void setSplitIoEnabled(boolean isSplitIoEnabled) {
        RSOGlobal.isSplitIoEnabled = isSplitIoEnabled;
    }

    public static boolean isSplitIoEnabled(){
        return  RSOGlobal.isSplitIoEnabled;
    }

    public static ClubVehicles getClubVehicles() {
        return clubVehicles;
    }

    public static void setClubVehicles(ClubVehicles clubVehicles) {
        RSOGlobal.clubVehicles = clubVehicles;
    }
}
