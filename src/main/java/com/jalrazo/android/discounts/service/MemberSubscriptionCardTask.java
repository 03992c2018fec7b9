/*
 * Fetches the member's card data from the OAuth membership card endpoint, writes each value to a
 * public field and to SharedPreferences under DigitalCard_ keys, then copies the office and car
 * rental values into the user's MembershipInfo. onPreExecute sets running and injects the Bus,
 * Context and preferences that call needs. call builds an authorized GET, handles at most one
 * redirect hop (dropping the Authorization header when the origin changes) and walks fixed paths
 * under services.membershipCardData. onSuccess or onThrowable then notify the bus and the optional
 * listener, and onFinally clears running.
 */
package com.jalrazo.android.discounts.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrazo.android.common.model.MembershipInfo;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.MyAAADigitalCard;
import com.jalrazo.android.discounts.core.Constants;
import com.jalrazo.android.discounts.event.api.membership.ConfigurationNetworkErrorEvent;
import com.jalrazo.android.discounts.http.SimpleHttpRequest;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;
import com.quararo.api.exceptions.UnAuthorizeException;
import com.squareup.otto.Bus;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 *  Fetches the member's My AAA Digital Card data from the membership card service,
 *  stores it in the shared preferences and copies it into the user's MembershipInfo.
 */
public class MemberSubscriptionCardTask extends SafeAsyncTask<Object> {

    /**
     * Starts as the app's default preferences, then is replaced by the injected instance in
     * onPreExecute; every DigitalCard_ write in call and splitMemberNumberIntoParts goes through
     * this field.
     */
    @Inject
    SharedPreferences sharedPreferences=   PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getBaseContext());
    final String TAG = MemberSubscriptionCardTask.class.getSimpleName();
    /**
     * Set true in onPreExecute and back to false in onFinally; isRunning reports it.
     */
    private boolean running = false;
    @Inject
    protected Bus mBus;
    @Inject
    protected Context context;
    /**
     * Set in call from User.getInstance(context), so context must already be injected.
     */
    private User user;
    /**
     * Club code read from the response and saved as DigitalCard_CLUBCODE, separate from club,
     * which is only sent as a request header.
     */
    private String clubCode;
    /**
     * Club code sent in the x-aaa-restws-club header.
     */
    private String club;
    private ValidatePostalCodeTask validatePostalCodeTask;
    /**
     * Joined as tokenType, a space, then oauthToken for the Authorization header; for example a
     * tokenType of Bearer and token abc give "Bearer abc".
     */
    private String oauthToken;
    private String tokenType;

    /**
     * The first three discountCode entries as name and code pairs, each also stored under
     * DigitalCard_DISCOUNTNAME0n and DigitalCard_DISCOUNTCODE0n.
     */
    public String discountName00;
    public String discountName01;
    public String discountName02;
    public String discountName00_Code;
    public String discountName01_Code;
    public String discountName02_Code;

    /**
     * Open and close times of the first three officeHours entries; a slot beyond the array's
     * length is not assigned and keeps its earlier value, null on a new task.
     */
    public String open_00;
    public String open_01;
    public String open_02;
    public String close_00;
    public String close_01;
    public String close_02;


    /**
     * Day ranges of the same officeHours entries, filled under the same length checks as the
     * times.
     */
    public String daysOpen_00;
    public String daysOpen_01;
    public String daysOpen_02;

    /**
     * Local office contact values read from membershipCardData.localOffice.
     */
    public String address;
    public String city;
    public String state;
    public String zipCode;
    public String phone;

    /**
     * Names and type come from membershipCardData; disclosure through freeNumber are positions 0
     * to 4 of prescriptionSavings.info, in that order.
     */
    public String firstName;
    public String lastName;
    public String membershipType;
    public String disclosure;
    public String saveNumber;
    public String members;
    public String pharmacist;
    public String freeNumber;

    /**
     * memberSince is copied from the existing member_since preference rather than taken from the
     * response.
     */
    public String memberSince;
    public String memberNumber;
    public String validThru;

    /**
     * Prescription identifiers from membershipCardData.prescriptionSavings.
     */
    public String rxbin;
    public String rxpcn;
    public String rxgrp;
    /**
     * Taken from user.getMembershipInfo in call and updated through its setters after all
     * preference writes are done.
     */
    private MembershipInfo membershipInfo;
    public MyAAADigitalCard myAAADigitalCard;

    private String membershipNumber;

    /**
     * May stay null; onSuccess and onThrowable both check it before calling.
     */
    public MemberSubscriptionCardTaskListener listener;

    /**
     * Only stores the credentials and club; mBus and context stay null until onPreExecute injects
     * them, while the sharedPreferences initializer runs now and needs
     * BaseApplication.getInstance().
     */
    public MemberSubscriptionCardTask(String oauthToken, String tokenType, String club) {
        Log.d(TAG, "MembershipSubscriptionCardTask was triggered!");
        this.club = club;
        this.oauthToken = oauthToken;
        this.tokenType = tokenType;
    }

    /**
     * isRunning() will return true if this task is currently running.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * A missing key or out-of-range index makes org.json throw JSONException, which ends call
     * early with the preference writes made so far kept; the finally block still disconnects.
     */
    @Override
    public Object call() throws Exception {

        // Never reassigned, so a call that completes returns this string, and onSuccess posts it
        // to the bus because it is non-null.
        String tdrMembershipResult = "Membership Info. Request: Failed";

        // Depends on context having been injected in onPreExecute before call runs.
        user = User.getInstance(this.context);

        // Get the MembershipInfo that will receive the card data
        membershipInfo = user.getMembershipInfo();

        // Get the member number
        membershipNumber = user.getMemberNumber();

        // Called for its preference writes; the returned parts are not kept, and a null or wrongly
        // sized number writes nothing.
        splitMemberNumberIntoParts(membershipNumber);

        // Logs only whether a member number exists, not its value.
        android.util.Log.d(TAG, "MembershipNumber before parameter is present :  " + (membershipNumber != null));
        //Time to connect MembershipCard webservice
        String url = BaseApplication.getInstance().getBaseOauthUrl() + "/RESTWS/aaa/secure/OAuth/services/membership/card";
        android.util.Log.d(TAG, "MembershipCard URL is :  "+url);
        Ln.d("Validate Url: %s", url);
        HttpRequest validateRequest = null;
        int validateRequestCode;

        // The same map serves the first request and a same-origin redirect; a cross-origin
        // redirect gets a copy without Authorization.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        headers.put("x-aaa-restws-club", club);
        headers.put("Authorization", tokenType + " " + oauthToken);

        try {

            validateRequest = SimpleHttpRequest.get(url)
                .connectTimeout(Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS)
                .readTimeout(Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS)
                .followRedirects(true)
                .acceptGzipEncoding()
                .uncompress(true)
                .headers(headers);

        // code() sends the request and waits for the status line.
        validateRequestCode = validateRequest.code();
        // 301, 302, 303 and 307 get one manual hop; if that hop answers with another redirect, it
        // is not followed.
        if (validateRequestCode == HttpURLConnection.HTTP_MOVED_PERM || validateRequestCode == HttpURLConnection.HTTP_MOVED_TEMP
                || validateRequestCode == HttpURLConnection.HTTP_SEE_OTHER
                || validateRequestCode == 307) {
            // Location may be relative; isSameOrigin resolves it against url before comparing.
            String location = validateRequest.location();
            Map<String, String> redirectHeaders = headers;
            // A copy is edited so that headers itself keeps Authorization; a move to another host,
            // port or protocol drops the token.
            if (!isSameOrigin(url, location)) {
                redirectHeaders = new HashMap<String, String>(headers);
                redirectHeaders.remove("Authorization");
            }
            // The first connection is closed before the variable is reassigned, because the
            // finally block only disconnects the current request.
            validateRequest.disconnect();
            // The follow-up request carries only the chosen headers, without the timeout and gzip
            // settings of the first.
            validateRequest = SimpleHttpRequest.get(location)
                    .headers(redirectHeaders);
            // The redirect target's status replaces the first one for the 401 check below.
            validateRequestCode = validateRequest.code();
        }

        // Checked after any redirect, so a 401 from either hop throws UnAuthorizeException before
        // the body is read.
        if (validateRequestCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Log.d(TAG, "Invalid token");
            throw new UnAuthorizeException("Invalid token");
        }

            // The connection stays open until disconnect at the end of call, which runs whether
            // or not every step succeeds.
            String response = validateRequest.body().toString();
        android.util.Log.d(TAG, "MembershipCard Response length is :  "+response.length());

            // A body that is not a JSON object, such as an HTML error page, throws JSONException
            // here before any card value is stored.
            JSONObject jsonObject = new JSONObject(response);

        //Get the member since value from the shared preferences.
        memberSince = sharedPreferences.getString("member_since", null);
        // If member_since is absent, memberSince is null, and putString with null removes
        // DigitalCard_MEMBERSINCE instead of storing a value.
        sharedPreferences.edit().putString("DigitalCard_MEMBERSINCE", memberSince).apply();
        android.util.Log.d(TAG, "Member Since is :  "+memberSince);

        //Get the firstName through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject firstName Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getString("firstName"));
        // Each value is read again after its log line along the same path, so a missing level
        // fails at the log call first; each write opens its own edit and apply, queueing one
        // asynchronous write per key.
        firstName = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getString("firstName");
        sharedPreferences.edit().putString("DigitalCard_FIRSTNAME", firstName).apply();

        //Get the lastName through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject lastName Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getString("lastName"));
        lastName = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getString("lastName");
        sharedPreferences.edit().putString("DigitalCard_LASTNAME", lastName).apply();

        //Get the membershipType through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject membershipType Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getString("membershipType"));
        membershipType = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getString("membershipType");
        sharedPreferences.edit().putString("DigitalCard_MEMBERSHIP_TYPE", membershipType).apply();

        //Get the Address through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject localOffice Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("address"));
        // address, city, state, zipCode and phone all sit one level deeper, under
        // membershipCardData.localOffice.
        address = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("address");
        sharedPreferences.edit().putString("DigitalCard_ADDRESS", address).apply();

        //Get the city through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("city"));
        city = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("city");
        sharedPreferences.edit().putString("DigitalCard_CITY", city).apply();

        //Get the state through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("state"));
        state = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("state");
        sharedPreferences.edit().putString("DigitalCard_STATE", state).apply();

        //Get the zipCode through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("zipCode"));
        zipCode = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("zipCode");
        sharedPreferences.edit().putString("DigitalCard_ZIPCODE", zipCode).apply();

        //Get the phone through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("phone"));
        phone = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("phone");
        sharedPreferences.edit().putString("DigitalCard_PHONE", phone).apply();

        //Get the clubCode through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject ClubCode Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getString("clubCode"));
        clubCode = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getString("clubCode");
        sharedPreferences.edit().putString("DigitalCard_CLUBCODE", clubCode).apply();

        //Get the office hours through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getString("officeHours"));

        //Get the RXBIN through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getString("rxbin"));
        // A missing rxbin key makes getString throw before this check is reached.
        rxbin = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getString("rxbin");
        if (rxbin != null) {sharedPreferences.edit().putString("DigitalCard_RXBIN", rxbin).apply();    }

        //Get the RXPCN through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getString("rxpcn"));
        rxpcn = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getString("rxpcn");
        if (rxpcn != null) {sharedPreferences.edit().putString("DigitalCard_RXPCN", rxpcn).apply();    }

        //Get the RXGRP through JSON array.
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getString("rxgrp"));
        rxgrp = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getString("rxgrp");
        if (rxgrp != null) {sharedPreferences.edit().putString("DigitalCard_RXGRP", rxgrp).apply();    }

        //Get the Office Hours through the JSON array.
        android.util.Log.d(TAG, "MembershipCard JSON Object 0 length "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").length());
        // Each officeHours slot is read only if the array reaches it; a length of 2 fills slots 00
        // and 01 and leaves 02 untouched.
        if ((jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").length()>=1)) {
            //Days Open 00
            android.util.Log.d(TAG, "MembershipCard jsonObject Days Open 00 Response is :  " + jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(0).getString("daysOpen"));
            daysOpen_00= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(0).getString("daysOpen");
            sharedPreferences.edit().putString("DigitalCard_DAYSOPEN_00", daysOpen_00).apply();
            //Office Hours
            android.util.Log.d(TAG, "MembershipCard jsonObject Office Hours 00 Response is :  " + jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(0).getString("open"));
            open_00= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(0).getString("open");
            sharedPreferences.edit().putString("DigitalCard_OPEN_00", open_00).apply();
            //Office Close Hours
            android.util.Log.d(TAG, "MembershipCard jsonObject Hours Close 00 Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(0).getString("close"));
            close_00= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(0).getString("close");
            sharedPreferences.edit().putString("DigitalCard_CLOSE_00", close_00).apply();
        }

        android.util.Log.d(TAG, "MembershipCard JSON Object 1 length "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").length());
        if ((jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").length()>=2)) {
            //Days Open 01
            android.util.Log.d(TAG, "MembershipCard jsonObject Days Open 01 Response is :  " + jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(1).getString("daysOpen"));
            daysOpen_01= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(1).getString("daysOpen");
            sharedPreferences.edit().putString("DigitalCard_DAYSOPEN_01", daysOpen_01).apply();
            //Office Hours
            android.util.Log.d(TAG, "MembershipCard jsonObject Office Hours 01 Response is :  " + jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(1).getString("open"));
            open_01 = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(1).getString("open");
            sharedPreferences.edit().putString("DigitalCard_OPEN_01", open_01).apply();
            //Office Close Hours
            android.util.Log.d(TAG, "MembershipCard jsonObject Hours Close 01 Response is :  " + jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(1).getString("close"));
            close_01 = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(1).getString("close");
            sharedPreferences.edit().putString("DigitalCard_CLOSE_01", close_01).apply();
        }

        android.util.Log.d(TAG, "MembershipCard JSON Object 2 length "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").length());
        // Index 2 is the last slot read; further officeHours entries are ignored.
        if ((jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").length()>=3)) {
            //Days Open 02
            android.util.Log.d(TAG, "MembershipCard jsonObject  Days Open 02Response is :  " + jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(2).getString("daysOpen"));
            daysOpen_02= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(2).getString("daysOpen");
            sharedPreferences.edit().putString("DigitalCard_DAYSOPEN_02", daysOpen_02).apply();
            //Office Hours
            android.util.Log.d(TAG, "MembershipCard jsonObject Office Hours 02 Response is :  " + jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(2).getString("open"));
            open_02 = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(2).getString("open");
            sharedPreferences.edit().putString("DigitalCard_OPEN_02", open_02).apply();
            //Office Close Hours
            android.util.Log.d(TAG, "MembershipCard jsonObject Hours Close 02 Response is :  " + jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(2).getString("close"));
            close_02 = jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(2).getString("close");
            sharedPreferences.edit().putString("DigitalCard_CLOSE_02", close_02).apply();
        }

        //Get the Car Rental Discount through the JSON array.
        //TODO: Go through and parse the JSON Array and just store the first three's worth.  Also be careful if there is anything within the Array.

        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getString("discountCode"));

        //Discount00

        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(0).getString("name"));
        // Unlike officeHours, discountCode has no length check: fewer than three entries make
        // getJSONObject throw, ending call with the earlier slots already saved.
        discountName00= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(0).getString("name");
        sharedPreferences.edit().putString("DigitalCard_DISCOUNTNAME00", discountName00).apply();

        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(0).getString("code"));
        discountName00_Code= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(0).getString("code");
        sharedPreferences.edit().putString("DigitalCard_DISCOUNTCODE00", discountName00_Code).apply();

        //Discount01
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(1).getString("name"));
        discountName01= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(1).getString("name");
        sharedPreferences.edit().putString("DigitalCard_DISCOUNTNAME01", discountName01).apply();

        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(1).getString("code"));
        discountName01_Code= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(1).getString("code");
        sharedPreferences.edit().putString("DigitalCard_DISCOUNTCODE01", discountName01_Code).apply();

        //Discount02
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(2).getString("name"));
        discountName02= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(2).getString("name");
        sharedPreferences.edit().putString("DigitalCard_DISCOUNTNAME02", discountName02).apply();

        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(2).getString("code"));
        discountName02_Code= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(2).getString("code");
        sharedPreferences.edit().putString("DigitalCard_DISCOUNTCODE02", discountName02_Code).apply();

        //Get the Text Information for Card Back.

        //Disclosure
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getString("info"));
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getJSONArray("info").getString(0));
        // info is read as an array whose positions 0 to 4 map to disclosure, saveNumber, members,
        // pharmacist and freeNumber; an array shorter than 5 throws at the first missing index.
        disclosure= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getJSONArray("info").getString(0);
        sharedPreferences.edit().putString("DigitalCard_DISCLOSURE", disclosure).apply();

        //saveNumber
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getJSONArray("info").getString(1));
        saveNumber= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getJSONArray("info").getString(1);
        sharedPreferences.edit().putString("DigitalCard_SAVENUMBER", saveNumber).apply();

        //members
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getJSONArray("info").getString(2));
        members= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getJSONArray("info").getString(2);
        sharedPreferences.edit().putString("DigitalCard_MEMBERS", members).apply();

        //pharmacist
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getJSONArray("info").getString(3));
        pharmacist= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getJSONArray("info").getString(3);
        sharedPreferences.edit().putString("DigitalCard_PHARMACIST", pharmacist).apply();

        //freeNumber
        android.util.Log.d(TAG, "MembershipCard jsonObject Response is :  "+jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getJSONArray("info").getString(4));
        freeNumber= jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("prescriptionSavings").getJSONArray("info").getString(4);
        sharedPreferences.edit().putString("DigitalCard_FREENUMBER", freeNumber).apply();

        //----
        // Copy the MembershipCard values into the MembershipInfo too.

        //LocalOffice Address, City, State, PostalCode, Phone, Hours Open, Open, Close
        membershipInfo.setLocalOfficeAddress(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("address").toString());
        // Reads through user.getMembershipInfo() to show whether it reflects the setter just
        // applied to membershipInfo.
        android.util.Log.d(TAG, "MembershipCard VS MembershipInfo Address Test2 : " + user.getMembershipInfo().getLocalOfficeAddress());
        membershipInfo.setLocalOfficeCity(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("city").toString());
        membershipInfo.setLocalOfficeState(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("state").toString());
        membershipInfo.setLocalOfficePostalCode(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("zipCode").toString());
        membershipInfo.setLocalOfficePhone(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getString("phone").toString());
        // Only the first officeHours entry reaches MembershipInfo, and only when the array is
        // non-empty; otherwise its day and hour values are left as they were.
        if ((jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").length()>=1)) {
            membershipInfo.setLocalOfficeDaysOpen(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(0).getString("daysOpen"));
            membershipInfo.setLocalOfficeHoursOpen(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(0).getString("open"));
            membershipInfo.setLocalOfficeHoursClose(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("localOffice").getJSONObject("hours").getJSONArray("officeHours").getJSONObject(0).getString("close"));
        }
        // Car Facility offer Name, offer Code

        membershipInfo.setCarRental_00(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(0).getString("name"));
        // The three discountCode entries are read again from the JSON rather than from the fields
        // set above, so the same three-entry requirement applies.
        membershipInfo.setCarRentalCode_00(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(0).getString("code"));
        membershipInfo.setCarRental_01(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(1).getString("name"));
        membershipInfo.setCarRentalCode_01(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(1).getString("code"));
        membershipInfo.setCarRental_02(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(2).getString("name"));
        membershipInfo.setCarRentalCode_02(jsonObject.getJSONObject("services").getJSONObject("membershipCardData").getJSONObject("discountCodes").getJSONArray("discountCode").getJSONObject(2).getString("code"));
        // Returned from inside try, so the finally block disconnects before the value reaches the
        // caller.
        return tdrMembershipResult;
        } finally {
            //Disconnect the MembershipCard Service
            if (validateRequest != null) {
                // Null only when building the first request threw.
                validateRequest.disconnect();
            }
        }
    }


    /**
     * Same origin only when protocol and host match case-insensitively and getPort is equal;
     * getPort gives -1 when no port is written, so an explicit :443 counts as different from an
     * omitted port.
     */
    private static boolean isSameOrigin(String base, String location) {
        if (location == null) {
            // A redirect without a Location header counts as a different origin, so Authorization
            // is removed.
            return false;
        }
        try {
            URL baseUrl = new URL(base);
            // The two-argument constructor resolves a relative location such as /card against
            // base.
            URL target = new URL(baseUrl, location);
            return baseUrl.getProtocol().equalsIgnoreCase(target.getProtocol())
                    && baseUrl.getHost().equalsIgnoreCase(target.getHost())
                    && baseUrl.getPort() == target.getPort();
        } catch (MalformedURLException e) {
            // An unparsable base or location is also treated as a different origin.
            return false;
        }
    }

    /**
     * Method that will parse and split the memberNumber into its appropriate parts.
     *
     * @param memberNumber - the entire member number (16 Characters)
     * @return the parts, or null if the number is missing or not 16 characters long
     */
    public MemberNumberParts splitMemberNumberIntoParts (String memberNumber){
        // Parts are filled only for a number of exactly 16 characters; anything else returns null
        // and writes no preference.
        MemberNumberParts myParts = new MemberNumberParts();

        // Split the MembershipNumber into the appropriate Parts
        if ((memberNumber != null) && (memberNumber.length() == 16)) {
            // Splits into lengths 3, 3, 9 and 1; for example 1234567890123456 gives 123, 456,
            // 789012345 and 6.
            String part1 = memberNumber.substring(0,3);
            String part2 = memberNumber.substring(3,6);
            String part3 = memberNumber.substring(6,15);
            String part4 = memberNumber.substring(15);

            myParts.part1 = part1;
            myParts.part2 = part2;
            myParts.part3 = part3;
            myParts.part4 = part4;

            // Stored as DigitalCard_PART01 to PART04, each through its own apply.
            sharedPreferences.edit().putString("DigitalCard_PART01", part1).apply();
            sharedPreferences.edit().putString("DigitalCard_PART02", part2).apply();
            sharedPreferences.edit().putString("DigitalCard_PART03", part3).apply();
            sharedPreferences.edit().putString("DigitalCard_PART04", part4).apply();

        } else {
            myParts = null;
        }

        return myParts;

    }



   /**
    * Non-static inner holder for the four pieces; its package-private fields are set directly by
    * splitMemberNumberIntoParts.
    */
   class MemberNumberParts {
        String part1;
        String part2;
        String part3;
        String part4;

       public MemberNumberParts() {

       }
   }




    /**
     * Posts the result of call to the bus when non-null, then tells the listener, if any, that the
     * card was fetched.
     */
    @Override
    protected void onSuccess(final Object response) throws Exception {
        if (response != null){
            mBus.post(response);
        }
        if (listener != null) {
            listener.completedFetchingCard();
        }
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        Ln.d("Retrieving Membership Card Info.");
        // running becomes true before injection, so isRunning already reports true while the
        // fields are being filled.
        running = true;

        // Fills the @Inject fields, replacing the initial sharedPreferences and setting mBus and
        // context, which call and the callbacks rely on.
        Injector.inject(this);
    }

    @Override
    protected void onFinally() throws RuntimeException {
        super.onFinally();
        Ln.d("Finished retrieving Membership Card Info.");
        // isRunning returns false from here on.
        running = false;
    }

    @Override
    protected void onThrowable(Throwable t) throws RuntimeException {
        super.onThrowable(t);
        // The same ConfigurationNetworkErrorEvent is posted whatever t is, so an invalid token and
        // a parsing failure look alike on the bus.
        mBus.post(new ConfigurationNetworkErrorEvent());
        if (listener != null) {
            listener.failedFetchingCard();
        }

    }

    private static class MemberCardErrorEvent {
    }

    /**
     * Callbacks for the listener field: completedFetchingCard follows the bus post in onSuccess,
     * and failedFetchingCard follows the error event in onThrowable.
     */
    public interface MemberSubscriptionCardTaskListener {

        public void completedFetchingCard();

        public void failedFetchingCard();

    }

}
