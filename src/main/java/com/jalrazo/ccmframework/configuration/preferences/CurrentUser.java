/*
 * Keeps the signed-in customer's profile, membership and map-club settings in one
 * SharedPreferences store, and its getters fall back to fixed defaults when a key is absent.
 * Public setters each open a fresh edit() into the shared editor field and write through it. The
 * private AAA helpers write through that same editor, so they must run only after
 * setCustomerInfoFromResponse has opened it and before it commits. From the membership expiration
 * text the class derives an epoch-millisecond date, an active or cancelled status measured against
 * the current clock, and a one-letter level code.
 */
package com.jalrazo.ccmframework.configuration.preferences;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrazo.ccmframework.api.Customer;
import com.jalrazo.ccmframework.model.AuthenticationResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

public class CurrentUser {
    /**
     * Backing store for every read and write; set once by the constructor.
     */
    SharedPreferences mSharedPreferences;
    /**
     * Shared between calls: every writer replaces it with a new edit(), and the private AAA
     * helpers use whatever editor is current, so calling them without a freshly opened editor
     * would write into a stale or null one.
     */
    SharedPreferences.Editor editor;

    public static final String ACG_MAPS_ASSOCIATION = "acg_association";
    public static final String ACG_MAPS_CLUB_CODE = "acg_club_code";
    public static final String ACG_MAPS_POSTAL = "acg_postal_code";

    public static final String CUSTOMER_TOKEN = "acg_cust_token";
    public static final String CUSTOMER_USERNAME = "acg_customer_username";
    public static final String PROXY_UI = "acg_proxy_ui";
    public static final String LAST_AUTHENTICATED = "acg_last_auth";
    public static final String EXPIRATION_DATE = "acg_expiration_date";
    public static final String CUSTOMER_KEY = "acg_cust_key";
    public static final String FIRST_NAME = "acg_first_name";
    public static final String LAST_NAME = "acg_last_name";
    public static final String NAME_PREFIX = "acg_name_prefix";
    public static final String NAME_SUFFIX = "acg_name_suffix";
    public static final String MIDDLE_NAME = "acg_middle_name";
    public static final String MEMBER_NUMBER = "acg_membership_number";
    public static final String MEMBER_TYPE = "acg_member_type";
    public static final String YEAR_JOINED = "acg_member_since";
    public static final String CLUB_CODE = "club_code";
    public static final String STREET_ADDRESS = "acg_street_address";
    public static final String APT_NUMBER = "acg_apt_number";
    public static final String CITY = "acg_city";
    public static final String STATE = "acg_state";
    public static final String ZIP_CODE = "acg_postal_code";
    public static final String EMAIL = "acg_email";
    public static final String HOME_PHONE = "acg_home_phone";
    public static final String WORK_PHONE = "acg_work_phone";
    public static final String CELL_PHONE = "acg_cell_phone";
    public static final String GENDER = "acg_gender";
    public static final String MARITAL_STATUS = "acg_marital_status";
    public static final String OAUTH_TOKEN = "oauth_token";
    public static final String IS_GUEST = "acg_is_guest";
    public static final String BIRTHDATE = "acg_birthdate";
    public static final String VALID_THROUGH_DATE = "acg_valid_through_date";
    public static final String IS_AAADRIVE_CLOSE_ENABLED = "acg_aaadrive_closebutton_status";
    private String zipCode;
    //AAA Membership data
    public static final String AAA_PENDING = "P";
    public static final String AAA_CANCELLED = "C";  //expired
    /**
     * Status and level codes written under AAA_MEM_STATUS and AAA_MEM_LEVEL by setAaaMemStatus and
     * setAaaMemLevel.
     */
    public static final String AAA_ACTIVE = "A";
    public static final String AAA_PLUS = "P";
    public static final String AAA_BASIC = "B"; //Classic
    public static final String AAA_PREMIER = "E";
    public static final String AAA_RV = "R";
    public static final String AAA_PREMIER_RV = "V";
    /**
     * Keys for the derived membership values; only the private AAA helpers write the level, status
     * and date keys, and only saveClubInfo writes the postal key.
     */
    public static final String AAA_MEM_LEVEL = "membership_level";
    public static final String AAA_POSTAL_CODE = "postal_code";
    public static final String AAA_MEM_STATUS = "membership_status";
    public static final String AAA_MEMBER_SINCE = "member_since";
    public static final String AAA_EXPIRATION_DATE = "expiration_date";
    public static final String AAA_VALID_THROUGH_DATE = "valid_through_date";

    public CurrentUser(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    /**
     * Only non-null fields are written, so a response missing a field keeps the value stored
     * earlier; expiration and last-authenticated are stored as their toString text, and apply()
     * saves in the background.
     */
    public void setCustomerAuthInfoFromResponse(AuthenticationResponse authResponse) {
        editor = mSharedPreferences.edit();

        if (authResponse.getUsername() != null) {
            editor.putString(CUSTOMER_USERNAME, authResponse.getUsername());
        }

        if (authResponse.getCustomerToken() != null) {
            editor.putString(CUSTOMER_TOKEN, authResponse.getCustomerToken());
        }

        if (authResponse.getExpiration() != null) {
            editor.putString(EXPIRATION_DATE, authResponse.getExpiration().toString());
        }

        if (authResponse.getLastAuthenticated() != null) {
            editor.putString(LAST_AUTHENTICATED, authResponse.getLastAuthenticated().toString());
        }
        editor.apply();
    }

    public void setCustomerInfoFromResponse(Customer customerResponse) {
        editor = mSharedPreferences.edit();

        // Derives status, level and millisecond dates first, into the same editor, so they land in
        // the same commit as the customer fields; any exception is printed and the remaining
        // writes still go ahead.
        if(customerResponse.getMembership() != null) {
            try {
                setAAACommonsMemberInfoEquivalents(customerResponse.getMembership().getTypeString(), customerResponse.getMembership().getExpiration());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These writes are unconditional; passing null to putString removes the key, so a field
        // missing from the response clears the stored value and its getter then returns its
        // default.
        editor.putString(PROXY_UI, customerResponse.getProxyUI());

        if (customerResponse.getCustKey() != null) {
            editor.putString(CUSTOMER_KEY, customerResponse.getCustKey());
        }

        editor.putString(FIRST_NAME, customerResponse.getFirstName());
        editor.putString(MIDDLE_NAME, customerResponse.getMiddleName());
        editor.putString(LAST_NAME, customerResponse.getLastName());
        editor.putString(NAME_PREFIX, customerResponse.getNamePrefix());
        editor.putString(NAME_SUFFIX, customerResponse.getNameSuffix());
        editor.putString(CLUB_CODE, customerResponse.getClubCode());
        editor.putString(STREET_ADDRESS, customerResponse.getStreetAddress());
        editor.putString(APT_NUMBER, customerResponse.getAptUnitNumber());
        editor.putString(CITY, customerResponse.getCity());
        editor.putString(STATE, customerResponse.getState());
        editor.putString(ZIP_CODE, customerResponse.getZip());
        editor.putString(EMAIL, customerResponse.getEmail());
        editor.putString(HOME_PHONE, customerResponse.getHomePhone());
        editor.putString(WORK_PHONE, customerResponse.getWorkPhone());
        editor.putString(CELL_PHONE, customerResponse.getCellPhone());
        editor.putString(GENDER, customerResponse.getGender());
        editor.putString(MARITAL_STATUS, customerResponse.getMaritalStatus());

        if(customerResponse.getMembership() != null) {
            try {
                if (!TextUtils.isEmpty(customerResponse.getMembership().getNumber())) {
                    // Strips all whitespace, e.g. "438 212 345" is stored as "438212345", which is
                    // what isInsuranceOnly later tests for emptiness.
                    String memberNumber = customerResponse.getMembership().getNumber().replaceAll("\\s", "");
                    editor.putString(MEMBER_NUMBER, memberNumber);
                }

                if (!TextUtils.isEmpty(customerResponse.getMembership().getTypeString())) {
                    editor.putString(MEMBER_TYPE, customerResponse.getMembership().getTypeString());
                }

                if (!TextUtils.isEmpty(customerResponse.getMembership().getYearJoined())) {
                    editor.putString(YEAR_JOINED, customerResponse.getMembership().getYearJoined());
                }

                // Overwrites the EXPIRATION_DATE text that setCustomerAuthInfoFromResponse may
                // have stored, so the membership's value wins when both run.
                if (!TextUtils.isEmpty(customerResponse.getMembership().getExpiration())) {
                    editor.putString(EXPIRATION_DATE, customerResponse.getMembership().getExpiration());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // commit() writes synchronously, unlike the apply() used by the other setters, so the
        // values are saved when this method returns.
        editor.commit();
    }

    private void setAAACommonsMemberInfoEquivalents(String membershiplevel,	String  expirationDate) {
        // Needs both a level and an expiration text; if either is null or empty, none of the date,
        // status or level keys change.
        if(membershiplevel!= null && expirationDate!=null && !TextUtils.isEmpty(membershiplevel)
                && !TextUtils.isEmpty(expirationDate)){
            Long expDate = setAaaExpirationDate(expirationDate);
            setAaaMemStatus(expDate);
            setAaaMemLevel(membershiplevel);
        }
    }

    /**
     * Parses the date with the default time zone, e.g. "2030-01-15" becomes that day's local
     * midnight in epoch milliseconds, stored under both date keys. If parsing fails, neither key
     * is written and 0 is returned, which setAaaMemStatus then treats as already expired.
     */
    private Long setAaaExpirationDate(String inDate){
        Long result = 0L;
        try {
            Date dt = new SimpleDateFormat("yyyy-MM-dd").parse(inDate);
            result = dt.getTime();
            editor.putLong(AAA_EXPIRATION_DATE, result);
            editor.putLong(AAA_VALID_THROUGH_DATE, result);
        } catch (Exception e) {
            Timber.e(e, "Error setting ExpirationDate AAA_EXPIRATION_DATE in shared preferences");
        }
        return result;
    }

    // AAA member specific queries here down
    public String getClubCode() {
        // Each getter returns its stated fallback when the key has never been written or was
        // removed by a null write.
        return mSharedPreferences.getString(CLUB_CODE, "014");
    }
    public String getCustomerKey() {
        return mSharedPreferences.getString(CUSTOMER_KEY, "");
    }
    public String getAcgMapsAssociation() {
        return mSharedPreferences.getString(ACG_MAPS_ASSOCIATION, "aaa");
    }
    public String getAcgMapsClubCode() {
        return mSharedPreferences.getString(ACG_MAPS_CLUB_CODE, "");
    }
    public String getAcgMapsPostal() {
        return mSharedPreferences.getString(ACG_MAPS_POSTAL, "48126");
    }
    public String getFirstName() {return mSharedPreferences.getString(FIRST_NAME, "");}
    public String getLastName() {
        return mSharedPreferences.getString(LAST_NAME, "");
    }
    public String getZipCode() {
        return mSharedPreferences.getString(ZIP_CODE, "");
    }
    public String getYearJoined() {
        return mSharedPreferences.getString(YEAR_JOINED, "");
    }
    public String getExpirationDate() {
        return mSharedPreferences.getString(EXPIRATION_DATE, "");
    }
    public String getMemberNumber() {
        return mSharedPreferences.getString(MEMBER_NUMBER, "");
    }
    public String getCustomerToken() {
        return mSharedPreferences.getString(CUSTOMER_TOKEN, "");
    }
    public String getProxyUI() {
        return mSharedPreferences.getString(PROXY_UI, "");
    }

    /**
     * These setters each open their own editor and apply() asynchronously, replacing the shared
     * editor field.
     */
    public void setAcgMapsAssociation(String value) {
        editor = mSharedPreferences.edit();
        editor.putString(ACG_MAPS_ASSOCIATION, value);
        editor.apply();
    }
    public void setAcgMapsClubCode(String value) {
        editor = mSharedPreferences.edit();
        editor.putString(ACG_MAPS_CLUB_CODE, value);
        editor.apply();
    }
    public void setAcgMapsPostal(String value) {
        editor = mSharedPreferences.edit();
        editor.putString(ACG_MAPS_POSTAL, value);
        editor.apply();
    }

    // AAA Common Member Functionality here down
    public String getAaaMemStatus() {
        return mSharedPreferences.getString(AAA_MEM_STATUS, "");
    }

    private void setAaaMemStatus(Long value) {
        String memstat = AAA_PENDING;
        if(value!=null){
            // Compares against the device clock at the moment of the write, so the stored status
            // does not change by itself when the date passes later; an equal timestamp counts as
            // cancelled.
            long curTime = Calendar.getInstance().getTimeInMillis();
            if(value>curTime)
                memstat = AAA_ACTIVE;
            else //expiration date  is before current time , so it's expired
                memstat= AAA_CANCELLED;
        }
        editor.putString(AAA_MEM_STATUS, memstat);
    }

    public String getAaaEmail() {
        return mSharedPreferences.getString(EMAIL, "");
    }
    /**
     * getLong throws if the key holds a non-long value; that case is logged and reported as 0, the
     * same as an unset date.
     */
    public Long getAaaExpirationDate() {
        try {
            return mSharedPreferences.getLong(AAA_EXPIRATION_DATE, 0);
        } catch (Exception e) {
            Timber.e(e, "Error getting ExpirationDate AAA_EXPIRATION_DATE from shared preferences");
            return 0L;
        }
    }
    public String getAaaMemLevel() {
        return mSharedPreferences.getString(AAA_MEM_LEVEL, "");
    }

    private void setAaaMemLevel (String value){
        String memlevel="";
        // Matches exact, case-sensitive labels; any other label stores an empty level. A null
        // value would throw here, but the only caller has already rejected null.
        switch (value){
            case "Premier/RV":
                memlevel = AAA_PREMIER_RV;
                break;
            case "Plus":
                memlevel = AAA_PLUS;
                break;
            case "Plus/RV":
                memlevel = AAA_RV;
                break;
            case "Classic":
                memlevel = AAA_BASIC;
                break;
            case "Premier":
                memlevel = AAA_PREMIER;
                break;
        }
        editor.putString(AAA_MEM_LEVEL,memlevel);
    }
    public String getAaaPostalCode() {
        return mSharedPreferences.getString(AAA_POSTAL_CODE, "48126");
    }

    /**
     * True for a guest or for any user without a stored member number.
     */
    public boolean isInsuranceOnlyOrGuest() {
        return isGuest() || isInsuranceOnly();
    }

    public boolean isGuest() {
        // Defaults to true, so a user counts as a guest until setGuest(false) is called.
        return mSharedPreferences.getBoolean(IS_GUEST, true);
    }

    public void setGuest(boolean isGuest) {
        editor = mSharedPreferences.edit();
        editor.putBoolean(IS_GUEST, isGuest);
        editor.apply();
    }

    public boolean isInsuranceOnly() {
        // Empty covers both an absent key and a member number that was never written because the
        // membership number was empty.
        return TextUtils.isEmpty(getMemberNumber());
    }

    public String getMemberType() { return mSharedPreferences.getString(CurrentUser.MEMBER_TYPE, ""); }
    public String getState() {
        return mSharedPreferences.getString(CurrentUser.STATE, "MO");
    }

    /**
     * Each argument is written only when non-empty, so passing null or "" leaves that setting
     * unchanged. The club number goes to both club keys, and the postal code to the map and AAA
     * postal keys.
     */
    public void saveClubInfo(String associationCode, String clubNumber, String postalCode) {
        editor = mSharedPreferences.edit();
        if (!TextUtils.isEmpty(clubNumber)) {
            editor.putString(CurrentUser.CLUB_CODE, clubNumber);
            editor.putString(CurrentUser.ACG_MAPS_CLUB_CODE, clubNumber);
            Timber.d("Club Code updated! - %s",clubNumber);
        }

        if (!TextUtils.isEmpty(postalCode)) {
            editor.putString(CurrentUser.ACG_MAPS_POSTAL, postalCode);
            editor.putString(CurrentUser.ACG_MAPS_POSTAL, postalCode);
            editor.putString(CurrentUser.AAA_POSTAL_CODE, postalCode);
            Timber.d("Zip Code updated! - %s",postalCode);
        }

        if (!TextUtils.isEmpty(associationCode)) {
            editor.putString(CurrentUser.ACG_MAPS_ASSOCIATION, associationCode);
            Timber.d("Association updated! - %s",associationCode);
        }

        editor.apply();
    }

    public void setAAADriveCloseButtonStatus(boolean isCloseButtonVisisble) {
        editor = mSharedPreferences.edit();
        editor.putBoolean(IS_AAADRIVE_CLOSE_ENABLED, isCloseButtonVisisble);
        editor.apply();
    }

    public boolean getAAADriveCloseButtonState() {
        // Defaults to false until setAAADriveCloseButtonStatus has stored a value.
        return mSharedPreferences.getBoolean(IS_AAADRIVE_CLOSE_ENABLED, false);
    }
}
