/*
 * Wraps the ERA Gateway API for the app. Each public method builds request metadata from the
 * stored session, club and member ids, puts a typed request body into a BaseERAGatewayRequest and
 * sends it asynchronously through ERAGatewayService. It then turns the gateway reply into a
 * response object, which goes to the caller's callback or, when none is given, onto the shared
 * bus. The singleton keeps one piece of mutable state, accountName, which selects the
 * ERAAuthenticationManager account that every metadata lookup, save and clear uses. requestSession
 * (or updateERAStatus as a fallback) sets it, so requestSession is expected to run before the
 * other calls. A SESSION_EXPIRED reply from any call wipes the stored member data, and
 * validateEntitlement is the call that stores the member and club ids that later requests carry.
 */
package com.zendania.android.iawebservices.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.zendania.android.iawebservices.R;
import com.zendania.android.iawebservices.accountmanager.ERAAuthenticationManager;
import com.zendania.android.iawebservices.adapters.ERAGatewayServiceAdapter;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.iawebservicesmodels.era.CancelERAResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.CreateSessionResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.ERAGatewayResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.era.GetCurrentERARequestListResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.GetTriageQuestionsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.GetValidationInputFieldsResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.SubmitERAResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.UpdateERAStatusResponse;
import com.zendania.android.iawebservices.iawebservicesmodels.era.ValidateEntitlementResponse;
import com.zendania.android.iawebservices.interfaces.ERAGatewayService;
import com.zendania.android.iawebservices.interfaces.IAWebServicesERACallBack;
import com.zendania.android.iawebservices.model.era.Address;
import com.zendania.android.iawebservices.model.era.CredentialItem;
import com.zendania.android.iawebservices.model.era.RequestStatus;
import com.zendania.android.iawebservices.model.era.TriageResponse;
import com.zendania.android.iawebservices.model.xml.request.BaseERAGatewayRequest;
import com.zendania.android.iawebservices.model.xml.request.BaseERAGatewayRequestMetaData;
import com.zendania.android.iawebservices.model.xml.request.CancelERARequestBody;
import com.zendania.android.iawebservices.model.xml.request.CreateSessionRequestBody;
import com.zendania.android.iawebservices.model.xml.request.GetCurrentERARequestListRequestBody;
import com.zendania.android.iawebservices.model.xml.request.GetTriageRequestBody;
import com.zendania.android.iawebservices.model.xml.request.GetValidationInputFieldsRequestBody;
import com.zendania.android.iawebservices.model.xml.request.SubmitERARequestBody;
import com.zendania.android.iawebservices.model.xml.request.UpdateERAStatusRequestBody;
import com.zendania.android.iawebservices.model.xml.request.ValidateEntitlementRequestBody;
import com.zendania.android.iawebservices.model.xml.response.CancelERAResponseImp;
import com.zendania.android.iawebservices.model.xml.response.CreateSessionResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetCurrentERARequestListResponseImp;
import com.zendania.android.iawebservices.model.xml.response.GetTriageResponseImp;
import com.zendania.android.iawebservices.model.xml.response.GetValidationInputFieldsResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.SubmitERAResponseImp;
import com.zendania.android.iawebservices.model.xml.response.UpdateERAStatusResponseImp;
import com.zendania.android.iawebservices.model.xml.response.ValidateEntitlementResponseImpl;
import com.zendania.android.iawebservices.util.IAWebServicesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Class is used to manage all the details required to tap the ERA Gateway API
 * This is a singleton class that takes in a callback for each ERA Gateway Api
 * call or posts the response into the bus.
 */
public class ERADataManager {

    /**
     * create a singleton class
     */
    private static ERADataManager instance;

    /**
     * date format to generate timestamp for metadata
     */
    private static final String ERA_GATEWAY_METADATA_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * message version of era gateway metadata
     */
    private static final String ERA_GATEWAY_METADATA_MESSAGE_VERSION = "11";

    /**
     * application context required for accountmanager and preference
     */
    private Context appContext;

    /**
     * indicate what account to be used. the acount name is using member id
     */
    private String accountName;

    /**
     * log tag
     */
    private static final String TAG = ERADataManager.class.getSimpleName();


    /**
     * @param appContext application context that use in initial calls and during request session call (in particular)
     *                   to generate memberid from device
     */
    public static synchronized ERADataManager getInstance(Context appContext) {
        // synchronized makes the check-and-create atomic across threads. Only the first call's
        // context is kept; later calls return the same instance and ignore the context they pass,
        // which is why an application context is expected here.
        if (instance == null) {
            instance = new ERADataManager(appContext);
        }
        return instance;
    }

    // default constructor
    private ERADataManager(Context appContext) {
        // The context is held for the life of the process, since the singleton is never released;
        // it serves string resources, the preferences file and the lookups of the other
        // singletons.
        this.appContext = appContext;
    }

    /**
     * Stores a session id under the current accountName. The account manager is looked up by that
     * name, so accountName must already be chosen, as requestSession does before its request is
     * sent.
     */
    private void saveAccountDetails(@NonNull String sessionId) {
        ERAAuthenticationManager.getInstance(appContext, accountName).addAccountToAccountManager(sessionId);
    }

    /**
     * generate request metadata and return an BaseERAGatewayRequestMetaData
     */
    private BaseERAGatewayRequestMetaData getMetaData() {
        // Builds a fresh metadata block for one request. All values are read at call time, so a
        // session id saved by requestSession, or member and club ids saved by validateEntitlement,
        // appear in every request built after they are stored.
        BaseERAGatewayRequestMetaData metaData = new BaseERAGatewayRequestMetaData();
        // In this class the club and member ids are only stored by validateEntitlement and only
        // removed by clearERAMemberDataFromAccount, so requests sent between those points carry
        // whatever was stored last.
        metaData.setMemberClub(ERAAuthenticationManager.getInstance(appContext, accountName).getERAGatewayClubId());
        metaData.setMemberId(ERAAuthenticationManager.getInstance(appContext, accountName).getERAGatewayMemberId());
        // No reference number is sent with any request built here.
        metaData.setReferenceNumber(null);
        metaData.setMessageVersion(ERA_GATEWAY_METADATA_MESSAGE_VERSION);
        // The source application comes from a fixed string resource, so it is the same for every
        // request.
        metaData.setSourceApplication(appContext.getString(R.string.iawebservices_era_metadata_source_app));
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared. Locale.US keeps ASCII digits whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ERA_GATEWAY_METADATA_DATE_FORMAT, Locale.US);
        // The trailing 'Z' in the pattern is a literal, not a zone, so the formatter must run in
        // UTC for it to hold. A moment at 14:05:09 UTC renders its time part as T14:05:09Z,
        // whatever the device's local hour.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        metaData.setTimestamp(simpleDateFormat.format(new Date()));
        // May be null or empty before the first session is saved. requestSession sends whatever is
        // stored here and treats a non-empty value as a previous session.
        String sessionId = ERAAuthenticationManager.getInstance(appContext, accountName).getSessionId();
        metaData.setSessionId(sessionId);
        return metaData;
    }

    /**
     * clear the stored member data and invalidate the session
     */
    private void clearERAMemberDataFromAccount() {
        // remove member id from preference
        saveMemberDetails(null);
        // Remove all other token and clear from account manager
        ERAAuthenticationManager.getInstance(appContext, accountName).clearERAGatewayClubId();
        // The club and member ids read by getMetaData are cleared here, so later requests carry no
        // member identity until validateEntitlement stores new ones.
        ERAAuthenticationManager.getInstance(appContext, accountName).clearERAGatewayMemberId();
        // The auth token of the account named by accountName is invalidated, but accountName
        // itself is not changed; the next requestSession recomputes it from the membership
        // lookups.
        ERAAuthenticationManager.getInstance(appContext, accountName).invalidateAuthTokenForAccount();
    }

    /**
     * Picks the account name: the current membership id, else the phone number, else a default member id
     * @param phoneNo phone number used when no membership id is found
     */
    private void generateMemberId(@Nullable String phoneNo) {
        // Reached only when the ERA membership lookup in requestSession gave nothing. It falls
        // back in order: membership id, then phone number, then the default id. For example, with
        // no membership id and a phone number given, the phone becomes the account name and
        // nothing is saved.
        accountName = IAWebServicesUtils.getInstance(appContext).getCurrentMembershipId();
        if (accountName == null || accountName.isEmpty()) {
            // No membership id found
            // use phone number if available
            if (phoneNo != null && !phoneNo.isEmpty()) {
                // Unlike the default branch, a phone-based account name is not passed to
                // saveMemberDetails.
                accountName = phoneNo;
            } else {
                // Phone number not available
                // use default id
                accountName = appContext.getString(R.string.iawebservices_era_account_default_member_id);
                // Only the default id is persisted. saveMemberDetails writes it to the preferences
                // file and also sets it as the current membership id in IAWebServicesUtils.
                saveMemberDetails(accountName);
            }
        }
    }

    /**
     * main method to request for a session id to be used in all other ERA Gateway api calls
     * if you call this method with an callback, it will not send notification to bus
     * otherwise everything will be posted into bus as "CreateSessionResponse"
     *
     * @param phoneNo            user phone number
     * @param iaWebServicesCallBack callback if caller choose to use
     */
    public void requestSession(@Nullable String phoneNo,
                               @Nullable IAWebServicesERACallBack<CreateSessionResponse> iaWebServicesCallBack) {
        // get member id, could be null if no membership found
        // if no membership found, it will generate an member id and some name
        accountName = IAWebServicesUtils.getInstance(appContext).getERACurrentMembershipId();

        // accountName is reassigned on every session request, so a change of membership between
        // calls switches the account that the later calls use.
        if (TextUtils.isEmpty(accountName)) {
            generateMemberId(phoneNo);
        }

        // This is looked up after accountName is settled for this call, so the session checked
        // belongs to the account just chosen.
        String sessionId = ERAAuthenticationManager.getInstance(appContext, accountName).getSessionId();
        boolean isPreviousSession;
        // The flag is fixed here, before the request, and captured by the callback. It records
        // whether a session id was already stored, not whether the gateway accepted it.
        if (!TextUtils.isEmpty(sessionId)) {
            // We have a session id already and try to validate it
            isPreviousSession = true;
        } else {
            isPreviousSession = false;
        }

        // get the era gateway service
        ERAGatewayService eraGatewayService = ERAGatewayServiceAdapter.getInstance(appContext).getEraGatewayService();

        // The metadata carries the stored session id, if any, so an existing session is sent along
        // with this request.
        BaseERAGatewayRequestMetaData metaData = getMetaData();

        CreateSessionRequestBody createSessionRequestBody = new CreateSessionRequestBody();
        // The API key and home club are fixed string resources, so every session request from this
        // app carries the same pair.
        createSessionRequestBody.setApiKey(appContext.getString(R.string.iawebservices_era_metadata_api_key));
        createSessionRequestBody.setHomeClubId(appContext.getString(R.string.iawebservices_era_metadata_home_club));
        // phoneNo may be null, and it is sent as given even when the account name came from a
        // membership id.
        createSessionRequestBody.setPhoneNumber(phoneNo);
        createSessionRequestBody.setMetaData(metaData);

        BaseERAGatewayRequest<CreateSessionRequestBody> baseERAGatewayRequest = new BaseERAGatewayRequest<>();
        baseERAGatewayRequest.setBody(createSessionRequestBody);

        // Each call gets its own response object. Whichever callback method runs fills it in and
        // delivers it once.
        CreateSessionResponse createSessionResponse = new CreateSessionResponse();

        // The call returns at once. The result reaches the caller only through the callback or the
        // bus, so nothing is known about the session when this method returns.
        eraGatewayService.requestSession(baseERAGatewayRequest, new Callback<CreateSessionResponseImpl>() {
            @Override
            public void success(CreateSessionResponseImpl eraGatewayResponse, Response response) {
                // The gateway's own result code, not the HTTP status, decides every branch below;
                // a reply that arrives in success can still carry SESSION_EXPIRED or another error
                // code.
                ERAGatewayResultCode resultCode = eraGatewayResponse.getBody().getContent().getResponseMetaData().getErrorCode();
                // Traced branches: with no stored session, SUCCESS or MOCK_OK saves the returned
                // session id. With a stored session, success plus a stored member id keeps it as
                // previous. SESSION_EXPIRED clears member data and saves the new id. Anything
                // else, including a stored session that succeeds before any member id is stored,
                // reports previousSession false and saves nothing.
                if (!isPreviousSession && (resultCode == ERAGatewayResultCode.SUCCESS || resultCode == ERAGatewayResultCode.MOCK_OK)) {
                    // The session id is saved for the current accountName before delivery, so a
                    // receiver that starts another call straight away already sends it in its
                    // metadata.
                    String sessionId = eraGatewayResponse.getBody().getContent().getResponseMetaData().getSessionId();
                    // save the session in the account manager
                    saveAccountDetails(sessionId);
                    createSessionResponse.setPreviousSession(false);
                } else if (isPreviousSession
                        && (resultCode == ERAGatewayResultCode.SUCCESS || resultCode == ERAGatewayResultCode.MOCK_OK)
                        && ERAAuthenticationManager.getInstance(appContext, accountName).getERAGatewayMemberId() != null) {
                    // the previous session is still valid
                    createSessionResponse.setPreviousSession(true);
                } else if (resultCode == ERAGatewayResultCode.SESSION_EXPIRED) {
                    // Clearing runs first so that stale member and club ids do not travel with the
                    // replacement session. The new session id from the same reply is then saved
                    // under the unchanged accountName.
                    clearERAMemberDataFromAccount();
                    String sessionId = eraGatewayResponse.getBody().getContent().getResponseMetaData().getSessionId();
                    saveAccountDetails(sessionId);
                    createSessionResponse.setPreviousSession(false);
                } else {
                    // Other gateway codes leave the stored session and member data untouched.
                    createSessionResponse.setPreviousSession(false);
                }
                // The result code is set on every path, so receivers should check it before
                // trusting any other field.
                createSessionResponse.setResultCode(resultCode);
                // Callback and bus are exclusive: with a callback nothing is posted, so bus
                // subscribers only see calls made without one.
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(createSessionResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(createSessionResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport and conversion failures use the local IAWEBSERVICES_ERROR code, which
                // keeps them apart from codes reported by the gateway; stored session data is not
                // touched.
                createSessionResponse.setResultCode(ERAGatewayResultCode.IAWEBSERVICES_ERROR);
                createSessionResponse.setErrorMessage(error.getMessage());
                // String.valueOf turns a null message into the text "null" for the log.
                Log.d(TAG, String.valueOf(error.getMessage()));
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(createSessionResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(createSessionResponse);
                }
            }
        });
    }

    /**
     * main method to request which validation fields required by the club
     * if you call this method with an callback, it will not send notification to bus
     * otherwise everything will be posted into bus as "GetValidationInputFieldsResponse"
     *
     * @param iaWebServicesCallBack callback if caller choose to use
     */
    public void requestValidationFeild(@Nullable IAWebServicesERACallBack<GetValidationInputFieldsResponse> iaWebServicesCallBack) {

        // get the era gateway service
        ERAGatewayService eraGatewayService = ERAGatewayServiceAdapter.getInstance(appContext).getEraGatewayService();

        // Relies on requestSession having set accountName and saved a session; this method never
        // requests a session itself.
        BaseERAGatewayRequestMetaData metaData = getMetaData();

        GetValidationInputFieldsRequestBody getValidationInputFieldsRequestBody = new GetValidationInputFieldsRequestBody();
        // The club queried is the app's configured home club, not the member club carried in the
        // metadata.
        getValidationInputFieldsRequestBody.setClub(appContext.getString(R.string.iawebservices_era_metadata_home_club));
        getValidationInputFieldsRequestBody.setMetaData(metaData);
        BaseERAGatewayRequest<GetValidationInputFieldsRequestBody> baseERAGatewayRequest = new BaseERAGatewayRequest<>();
        baseERAGatewayRequest.setBody(getValidationInputFieldsRequestBody);
        // The field list stays unset unless the gateway returns SUCCESS or MOCK_OK.
        GetValidationInputFieldsResponse getValidationInputFieldsResponse = new GetValidationInputFieldsResponse();
        eraGatewayService.requestValidationFeilds(baseERAGatewayRequest, new Callback<GetValidationInputFieldsResponseImpl>() {
            @Override
            public void success(GetValidationInputFieldsResponseImpl eraGatewayResponse, Response response) {

                ERAGatewayResultCode resultCode = eraGatewayResponse.getBody().getContent().getResponseMetaData().getErrorCode();
                // MOCK_OK is treated exactly like SUCCESS here and in every other call, so mock
                // replies fill the response like real ones.
                if ((resultCode == ERAGatewayResultCode.SUCCESS) || (resultCode == ERAGatewayResultCode.MOCK_OK)) {
                    getValidationInputFieldsResponse.setField(eraGatewayResponse.getBody().getContent().getField());
                } else if (resultCode == ERAGatewayResultCode.SESSION_EXPIRED) {
                    // An expired session wipes the member ids and the auth token but does not
                    // start a new session, so the caller has to call requestSession again.
                    clearERAMemberDataFromAccount();
                }
                getValidationInputFieldsResponse.setResultCode(resultCode);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(getValidationInputFieldsResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(getValidationInputFieldsResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Same failure shape as the other calls: the local error code plus the Retrofit
                // message, which may be null.
                getValidationInputFieldsResponse.setResultCode(ERAGatewayResultCode.IAWEBSERVICES_ERROR);
                getValidationInputFieldsResponse.setErrorMessage(error.getMessage());
                Log.d(TAG, "RetrofitError error" + error);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(getValidationInputFieldsResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(getValidationInputFieldsResponse);
                }
            }
        });
    }


    /**
     * main method to call validate entitlement request to get entitlements/Eras on the club
     * if you call this method with an callback, it will not send notification to bus
     * otherwise everything will be posted into bus as "ValidateEntitlementResponse"
     *
     * @param iaWebServicesCallBack callback if caller choose to use
     * @param credentialItems       credentials to validate
     */
    public void validateEntitlement(@Nullable IAWebServicesERACallBack<ValidateEntitlementResponse> iaWebServicesCallBack, List<CredentialItem> credentialItems) {

        // get the era gateway service
        ERAGatewayService eraGatewayService = ERAGatewayServiceAdapter.getInstance(appContext).getEraGatewayService();

        // Metadata built before the first successful validation may carry no member or club id,
        // since this call is where those ids get stored.
        BaseERAGatewayRequestMetaData metaData = getMetaData();

        ValidateEntitlementRequestBody validateEntitlementRequestBody = new ValidateEntitlementRequestBody();
        validateEntitlementRequestBody.setClub(appContext.getString(R.string.iawebservices_era_metadata_home_club));
        // The list is placed on the body unchanged; no null or empty check is made here.
        validateEntitlementRequestBody.setCredentialItems(credentialItems);
        validateEntitlementRequestBody.setMetaData(metaData);
        BaseERAGatewayRequest<ValidateEntitlementRequestBody> baseERAGatewayRequest = new BaseERAGatewayRequest<>();
        baseERAGatewayRequest.setBody(validateEntitlementRequestBody);
        ValidateEntitlementResponse validateEntitlementResponse = new ValidateEntitlementResponse();
        eraGatewayService.validateEntitlement(baseERAGatewayRequest, new Callback<ValidateEntitlementResponseImpl>() {
            @Override
            public void success(ValidateEntitlementResponseImpl eraGatewayResponse, Response response) {
                ERAGatewayResultCode resultCode = eraGatewayResponse.getBody().getContent().getResponseMetaData().getErrorCode();
                if ((resultCode == ERAGatewayResultCode.SUCCESS) || (resultCode == ERAGatewayResultCode.MOCK_OK)) {

                    // Entitlements and the validity flag are copied only on SUCCESS or MOCK_OK; on
                    // any other code they stay unset.
                    validateEntitlementResponse.setEntitlements(eraGatewayResponse.getBody().getContent().getEntitlements());
                    // Next, the member id and club from the reply's metadata are stored for
                    // accountName. getMetaData sends them with every later request, and
                    // requestSession needs the member id to report a still-valid previous session.
                    validateEntitlementResponse.setValid(eraGatewayResponse.getBody().getContent().getValid());
                    // Update current membership details
                    ERAAuthenticationManager.getInstance(appContext, accountName).setERAGatewayMemberId(
                            eraGatewayResponse.getBody().getContent().getResponseMetaData().getMemberId());
                    // Update current membership details
                    ERAAuthenticationManager.getInstance(appContext, accountName).setERAGatewayClubId(
                            eraGatewayResponse.getBody().getContent().getResponseMetaData().getMemberClub());

                } else if (resultCode == ERAGatewayResultCode.SESSION_EXPIRED) {
                    // After clearing, the ids stored just above by an earlier success are gone, so
                    // another successful validation is needed to store them again.
                    clearERAMemberDataFromAccount();
                }
                validateEntitlementResponse.setResultCode(resultCode);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(validateEntitlementResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(validateEntitlementResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                validateEntitlementResponse.setResultCode(ERAGatewayResultCode.IAWEBSERVICES_ERROR);
                validateEntitlementResponse.setErrorMessage(error.getMessage());
                Log.d(TAG, "RetrofitError error" + error);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(validateEntitlementResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(validateEntitlementResponse);
                }
            }
        });
    }


    /**
     * main method to request triage current club
     * if you call this method with an callback, it will not send notification to bus
     * otherwise everything will be posted into bus as "GetTriageQuestionsResponse"
     *
     * @param iaWebServicesCallBack callback if caller choose to use
     */
    public void getTriageList(@Nullable IAWebServicesERACallBack<GetTriageQuestionsResponse> iaWebServicesCallBack) {
        // get the era gateway service
        ERAGatewayService eraGatewayService = ERAGatewayServiceAdapter.getInstance(appContext).getEraGatewayService();

        // Unlike the validation and entitlement calls, no club is set on this body; only the
        // metadata goes with it.
        BaseERAGatewayRequestMetaData metaData = getMetaData();

        GetTriageRequestBody getTriageRequestBody = new GetTriageRequestBody();
        getTriageRequestBody.setMetaData(metaData);
        BaseERAGatewayRequest<GetTriageRequestBody> baseERAGatewayRequest = new BaseERAGatewayRequest<>();
        baseERAGatewayRequest.setBody(getTriageRequestBody);
        GetTriageQuestionsResponse triageResponse = new GetTriageQuestionsResponse();
        eraGatewayService.requestTriage(baseERAGatewayRequest, new Callback<GetTriageResponseImp>() {
            @Override
            public void success(GetTriageResponseImp eraGatewayResponse, Response response) {

                ERAGatewayResultCode resultCode = eraGatewayResponse.getBody().getContent().getResponseMetaData().getErrorCode();
                if ((resultCode == ERAGatewayResultCode.SUCCESS) || (resultCode == ERAGatewayResultCode.MOCK_OK)) {
                    // The triage list is copied only on SUCCESS or MOCK_OK; on other codes the
                    // receiver gets a result code with no list.
                    triageResponse.setTriage(eraGatewayResponse.getBody().getContent().getTriage());
                } else if (resultCode == ERAGatewayResultCode.SESSION_EXPIRED) {
                    clearERAMemberDataFromAccount();
                }
                triageResponse.setResultCode(resultCode);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(triageResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(triageResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                triageResponse.setResultCode(ERAGatewayResultCode.IAWEBSERVICES_ERROR);
                triageResponse.setErrorMessage(error.getMessage());
                Log.d(TAG, "RetrofitError error" + error);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(triageResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(triageResponse);
                }
            }
        });
    }


    /**
     * main method to request submission of an ERA request
     * if you call this method with an callback, it will not send notification to bus
     * otherwise everything will be posted into bus as "SubmitERAResponse"
     *
     * @param iaWebServicesCallBack callback if caller choose to use
     */
    public void submitERA(@Nullable IAWebServicesERACallBack<SubmitERAResponse> iaWebServicesCallBack,
                          double lat, double lon, List<TriageResponse> triageResponseList, String registration, String registrationState,
                          String vehicleMake, String vehicleModel, String vehicleYear, String vehicleColour,
                          String contactName, Address vehicleAddress, String addressComment, String contactPhone, String isTowing) {
        // get the era gateway service
        ERAGatewayService eraGatewayService = ERAGatewayServiceAdapter.getInstance(appContext).getEraGatewayService();

        // Each argument maps one-to-one onto the body, and nothing is validated or given a default
        // here.
        BaseERAGatewayRequestMetaData metaData = getMetaData();

        SubmitERARequestBody submitERARequestBody = new SubmitERARequestBody();
        submitERARequestBody.setLat(lat);
        submitERARequestBody.setLon(lon);
        submitERARequestBody.setTriageResponse(triageResponseList);
        submitERARequestBody.setRegistration(registration);
        submitERARequestBody.setRegistrationState(registrationState);
        submitERARequestBody.setVehicleMake(vehicleMake);
        submitERARequestBody.setVehicleModel(vehicleModel);
        submitERARequestBody.setVehicleYear(vehicleYear);
        submitERARequestBody.setVehicleColour(vehicleColour);
        submitERARequestBody.setContactName(contactName);
        submitERARequestBody.setAddressOfVehicle(vehicleAddress);
        submitERARequestBody.setAddressComment(addressComment);
        submitERARequestBody.setContactPhoneNumber(contactPhone);
        // isTowing is a String on this API and reaches the body unchanged.
        submitERARequestBody.setIsTowing(isTowing);
        submitERARequestBody.setMetaData(metaData);
        BaseERAGatewayRequest<SubmitERARequestBody> baseERAGatewayRequest = new BaseERAGatewayRequest<>();
        baseERAGatewayRequest.setBody(submitERARequestBody);
        SubmitERAResponse submitERAResponse = new SubmitERAResponse();
        eraGatewayService.submitERARequest(baseERAGatewayRequest, new Callback<SubmitERAResponseImp>() {
            @Override
            public void success(SubmitERAResponseImp eraGatewayResponse, Response response) {

                ERAGatewayResultCode resultCode = eraGatewayResponse.getBody().getContent().getResponseMetaData().getErrorCode();
                if ((resultCode == ERAGatewayResultCode.SUCCESS) || (resultCode == ERAGatewayResultCode.MOCK_OK)) {
                    // On SUCCESS or MOCK_OK the reply's ERA request id and servicing club are
                    // copied; otherwise both stay unset and only the result code carries meaning.
                    submitERAResponse.setEraRequestId(eraGatewayResponse.getBody().getContent().getEraRequestId());
                    submitERAResponse.setServicingClub(eraGatewayResponse.getBody().getContent().getServicingClub());
                } else if (resultCode == ERAGatewayResultCode.SESSION_EXPIRED) {
                    clearERAMemberDataFromAccount();
                }
                submitERAResponse.setResultCode(resultCode);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(submitERAResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(submitERAResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                submitERAResponse.setResultCode(ERAGatewayResultCode.IAWEBSERVICES_ERROR);
                submitERAResponse.setErrorMessage(error.getMessage());
                Log.d(TAG, "RetrofitError error" + error);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(submitERAResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(submitERAResponse);
                }
            }
        });
    }

    /**
     * main method to get a list of current ERA requests
     * if you call this method with an callback, it will not send notification to bus
     * otherwise everything will be posted into bus as "GetCurrentERARequestListResponse"
     *
     * @param iaWebServicesCallBack callback if caller choose to use
     */
    public void getCurrentERARequestList(@Nullable IAWebServicesERACallBack<GetCurrentERARequestListResponse> iaWebServicesCallBack) {
        // get the era gateway service
        ERAGatewayService eraGatewayService = ERAGatewayServiceAdapter.getInstance(appContext).getEraGatewayService();

        // The body is built before the metadata. The order has no effect because nothing is sent
        // until the service call.
        GetCurrentERARequestListRequestBody getCurrentERARequestListRequestBody = new GetCurrentERARequestListRequestBody();

        BaseERAGatewayRequestMetaData metaData = getMetaData();
        getCurrentERARequestListRequestBody.setMetaData(metaData);
        BaseERAGatewayRequest<GetCurrentERARequestListRequestBody> baseERAGatewayRequest = new BaseERAGatewayRequest<>();
        baseERAGatewayRequest.setBody(getCurrentERARequestListRequestBody);
        GetCurrentERARequestListResponse getCurrentERARequestListResponse = new GetCurrentERARequestListResponse();
        eraGatewayService.getCurrentERARequestList(baseERAGatewayRequest, new Callback<GetCurrentERARequestListResponseImp>() {
            @Override
            public void success(GetCurrentERARequestListResponseImp eraGatewayResponse, Response response) {
                ERAGatewayResultCode resultCode = eraGatewayResponse.getBody().getContent().getResponseMetaData().getErrorCode();
                if ((resultCode == ERAGatewayResultCode.SUCCESS) || (resultCode == ERAGatewayResultCode.MOCK_OK)) {
                    // Only the request ids are copied here; the status of a given id comes from
                    // updateERAStatus.
                    getCurrentERARequestListResponse.setRequestIdList(eraGatewayResponse.getBody().getContent().getRequestIdList());
                } else if (resultCode == ERAGatewayResultCode.SESSION_EXPIRED) {
                    clearERAMemberDataFromAccount();
                }
                getCurrentERARequestListResponse.setResultCode(resultCode);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(getCurrentERARequestListResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(getCurrentERARequestListResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getCurrentERARequestListResponse.setResultCode(ERAGatewayResultCode.IAWEBSERVICES_ERROR);
                getCurrentERARequestListResponse.setErrorMessage(error.getMessage());
                Log.d(TAG, "RetrofitError error" + error);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(getCurrentERARequestListResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(getCurrentERARequestListResponse);
                }
            }
        });

    }


    /**
     * main method to get the status of a specific request
     * if you call this method with an callback, it will not send notification to bus
     * otherwise everything will be posted into bus as "UpdateERAStatusResponse"
     *
     * @param iaWebServicesCallBack callback if caller choose to use
     */
    public void updateERAStatus(@NonNull String requestId, float lat, float lon, boolean keepSession, @Nullable IAWebServicesERACallBack<UpdateERAStatusResponse> iaWebServicesCallBack) {
        // Created before the account check because the early-exit path reports through the same
        // callback or bus as the normal path.
        UpdateERAStatusResponse updateERAStatusResponse = new UpdateERAStatusResponse();

        // A non-empty accountName from an earlier call is kept. Only when it is empty is it taken
        // from the ERA membership lookup, without requestSession's phone or default fallbacks.
        if (TextUtils.isEmpty(accountName)) {
            accountName = IAWebServicesUtils.getInstance(appContext).getERACurrentMembershipId();
            // With no account there is nothing to build metadata from, so IAWEBSERVICES_ERROR is
            // delivered synchronously, before this method returns, and the gateway is never
            // called.
            if (TextUtils.isEmpty(accountName)) {
                updateERAStatusResponse.setResultCode(ERAGatewayResultCode.IAWEBSERVICES_ERROR);
                updateERAStatusResponse.setErrorMessage("No account in the AccountManager");
                Log.d(TAG, "No account in the AccountManager");
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(updateERAStatusResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(updateERAStatusResponse);
                }
                return;
            }
        }

        // get the era gateway service
        ERAGatewayService eraGatewayService = ERAGatewayServiceAdapter.getInstance(appContext).getEraGatewayService();

        UpdateERAStatusRequestBody updateERAStatusRequestBody = new UpdateERAStatusRequestBody();
        BaseERAGatewayRequestMetaData metaData = getMetaData();
        updateERAStatusRequestBody.setMetaData(metaData);
        // The location pair goes out with the poll; the reply's own coordinates are copied back
        // separately below.
        updateERAStatusRequestBody.setRequestId(requestId);
        updateERAStatusRequestBody.setLat(lat);
        updateERAStatusRequestBody.setLon(lon);
        BaseERAGatewayRequest<UpdateERAStatusRequestBody> baseERAGatewayRequest = new BaseERAGatewayRequest<>();
        baseERAGatewayRequest.setBody(updateERAStatusRequestBody);
        eraGatewayService.updateERAStatus(baseERAGatewayRequest, new Callback<UpdateERAStatusResponseImp>() {
            @Override
            public void success(UpdateERAStatusResponseImp eraGatewayResponse, Response response) {

                ERAGatewayResultCode resultCode = eraGatewayResponse.getBody().getContent().getResponseMetaData().getErrorCode();
                // On SUCCESS or MOCK_OK the status, UTC ETA and the reply's coordinates are copied
                // first, because the terminal-status check below reads the status just set.
                if ((resultCode == ERAGatewayResultCode.SUCCESS) || (resultCode == ERAGatewayResultCode.MOCK_OK)) {
                    updateERAStatusResponse.setRequestStatus(eraGatewayResponse.getBody().getContent().getAssignmentStatus());
                    updateERAStatusResponse.setEtaUTC(eraGatewayResponse.getBody().getContent().getEtaUTC());
                    updateERAStatusResponse.setLat(eraGatewayResponse.getBody().getContent().getLat());
                    updateERAStatusResponse.setLon(eraGatewayResponse.getBody().getContent().getLon());
                    // Terminal statuses end the stored identity unless keepSession is set. Traced:
                    // keepSession false with status COMPLETE clears member data and the auth
                    // token, and keepSession true with the same status keeps them. keepSession
                    // false with any status other than CANCELLED, COMPLETE or NO_PROBLEM also
                    // keeps them.
                    if (!keepSession && ((updateERAStatusResponse.getRequestStatus() == RequestStatus.CANCELLED)
                            || (updateERAStatusResponse.getRequestStatus() == RequestStatus.COMPLETE)
                            || (updateERAStatusResponse.getRequestStatus() == RequestStatus.NO_PROBLEM))) {
                        clearERAMemberDataFromAccount();
                    }
                } else if (resultCode == ERAGatewayResultCode.SESSION_EXPIRED) {
                    // An expired session clears the data whatever keepSession says.
                    clearERAMemberDataFromAccount();
                }
                updateERAStatusResponse.setResultCode(resultCode);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(updateERAStatusResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(updateERAStatusResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                updateERAStatusResponse.setResultCode(ERAGatewayResultCode.IAWEBSERVICES_ERROR);
                updateERAStatusResponse.setErrorMessage(error.getMessage());
                Log.d(TAG, "RetrofitError error" + error);
                if (iaWebServicesCallBack != null) {
                    iaWebServicesCallBack.onResponse(updateERAStatusResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(updateERAStatusResponse);
                }
            }
        });

    }


    /**
     * main method to cancel an ERA
     *
     * @param iaWebServicesERACallBack callback if caller choose to use
     */
    public void cancelERA(@Nullable IAWebServicesERACallBack<CancelERAResponse> iaWebServicesERACallBack, String requestId) {
        // get the era gateway service
        ERAGatewayService eraGatewayService = ERAGatewayServiceAdapter.getInstance(appContext).getEraGatewayService();

        // Like every other call here, a null callback means the CancelERAResponse is posted to the
        // bus instead.
        BaseERAGatewayRequestMetaData metaData = getMetaData();

        CancelERARequestBody cancelERARequestBody = new CancelERARequestBody();
        cancelERARequestBody.setMetaData(metaData);
        // Only this id chooses the ERA to cancel; the member and session come from the metadata.
        cancelERARequestBody.setEraRequestId(requestId);
        BaseERAGatewayRequest<CancelERARequestBody> baseERAGatewayRequest = new BaseERAGatewayRequest<>();
        baseERAGatewayRequest.setBody(cancelERARequestBody);
        CancelERAResponse cancelERAResponse = new CancelERAResponse();
        eraGatewayService.cancelERA(baseERAGatewayRequest, new Callback<CancelERAResponseImp>() {
            @Override
            public void success(CancelERAResponseImp eraGatewayResponse, Response response) {

                ERAGatewayResultCode resultCode = eraGatewayResponse.getBody().getContent().getResponseMetaData().getErrorCode();
                if ((resultCode == ERAGatewayResultCode.SUCCESS) || (resultCode == ERAGatewayResultCode.MOCK_OK)) {
                    // The reply's success flag is copied only on SUCCESS or MOCK_OK. Receivers
                    // read this flag for the outcome of the cancellation and the result code for
                    // the outcome of the gateway call.
                    cancelERAResponse.setSuccess(eraGatewayResponse.getBody().getContent().getSuccess());
                } else if (resultCode == ERAGatewayResultCode.SESSION_EXPIRED) {
                    clearERAMemberDataFromAccount();
                }
                cancelERAResponse.setResultCode(resultCode);
                if (iaWebServicesERACallBack != null) {
                    iaWebServicesERACallBack.onResponse(cancelERAResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(cancelERAResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed call leaves the stored session and member data as they were, so another
                // cancel can reuse them.
                cancelERAResponse.setResultCode(ERAGatewayResultCode.IAWEBSERVICES_ERROR);
                cancelERAResponse.setErrorMessage(error.getMessage());
                Log.d(TAG, "Retrofit error" + error);
                if (iaWebServicesERACallBack != null) {
                    iaWebServicesERACallBack.onResponse(cancelERAResponse);
                } else {
                    IAWebServicesBusProvider.getBus().post(cancelERAResponse);
                }
            }
        });
    }



    /*
     * Saves the membership id, or clears the stored member details when it is null or empty
     */
    private void saveMemberDetails(String membershipId) {

        // The ERA user details live in their own private preferences file; clearing it below
        // affects only that file.
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("com.zendania.android.iawebservices.era.userdetails",
                Context.MODE_PRIVATE);
        // Null and empty strings both take the clear branch. This is why saveMemberDetails(null)
        // in clearERAMemberDataFromAccount removes every key in the file, not just the membership
        // id.
        if (!TextUtils.isEmpty(membershipId)) {
            sharedPreferences.edit().putString("current_membership_id",
                    membershipId).apply();

            // The id goes into IAWebServicesUtils only when saving; the clear branch does not
            // reset it there.
            IAWebServicesUtils.getInstance(appContext).setCurrentMembershipId(membershipId);
        } else {
            // apply writes to disk asynchronously, but the in-memory preferences update at once,
            // so reads right after this already see the cleared state.
            sharedPreferences.edit().clear().apply();
        }
    }
}
