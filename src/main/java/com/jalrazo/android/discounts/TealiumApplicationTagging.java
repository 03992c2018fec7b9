/*
 * Builds fixed string-to-string event payloads for a login and location flow, one public method
 * per screen view or tap, each filling a fresh map held only in a local variable. Every payload
 * shares the same event type, app id, category, sub-category and an empty club entry. Page-view
 * methods set eventAction to PAGEVIEW with no action key. Tap methods set LINKCLICK and add an
 * action label. The methods share no state and can be called in any order.
 */
package com.jalrazo.android.discounts;

import java.util.HashMap;
import java.util.Map;

public class TealiumApplicationTagging
{
    String TAG = TealiumApplicationTagging.class.getSimpleName();
    String eventName = "MapsAndDiscounts";

    /**
     * Page-view payload for the welcome page. Like every PAGEVIEW method here, it carries no
     * action key, so only pageType tells one view from another.
     */
    public void tealiumEventLonelyRoadView()
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "PAGEVIEW");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("club", "");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Mobile Welcome");
    }

    /**
     * Tap payload for a successful IP lookup. The caller's zip code goes under zipCodeAssigned.
     * HashMap allows null values, so a null zipCode is stored rather than rejected.
     */
    public void tealiumEventIPSuccessful(String zipCode)
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "LINKCLICK");
        data.put("action", "IP Interrogation Successful");
        data.put("zipCodeAssigned", zipCode);
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Mobile Welcome");
    }

    /**
     * Same keys and page as the successful IP lookup; only the action text differs, so that text
     * is the one field that separates the two outcomes.
     */
    public void tealiumEventIPUnsuccessful(String zipCode)
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "LINKCLICK");
        data.put("action", "IP Interrogation Unsuccessful");
        data.put("zipCodeAssigned", zipCode);
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Mobile Welcome");
    }

    /**
     * First of three location-services taps that share pageType "Mobile Location Services" and the
     * zipCodeAssigned key. They differ only in action: success, declined by the user, or failure.
     */
    public void tealiumEventLSSuccessful(String zipCode)
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "LINKCLICK");
        data.put("action", "Location Services Successful");
        data.put("zipCodeAssigned", zipCode);
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Mobile Location Services");
    }

    /**
     * Declined case: zipCodeAssigned is still taken from the caller, so whatever zip code the
     * caller falls back to is recorded here too.
     */
    public void tealiumEventLSNoThanks(String zipCode)
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "LINKCLICK");
        data.put("action", "Location Services is declined by User");
        data.put("zipCodeAssigned", zipCode);
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Mobile Location Services");
    }

    /**
     * Failure case of the location-services trio; apart from the action text it matches the two
     * methods above.
     */
    public void tealiumEventLSUnsuccessful(String zipCode)
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "LINKCLICK");
        data.put("action", "Location Services Unsuccessful");
        data.put("zipCodeAssigned", zipCode);
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Mobile Location Services");
    }

    /**
     * Page-view payload for the zip-code entry page; it takes no zip code because nothing has been
     * entered yet.
     */
    public void tealiumEventZipCodeView()
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "PAGEVIEW");
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Mobile Zip Code");
    }

    /**
     * Unlike the IP and location methods, the zip code goes under zipCodeEntered rather than
     * zipCodeAssigned, which keeps typed values apart from ones set by a lookup.
     */
    public void tealiumEventZipCodeEntered(String zipCode)
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "LINKCLICK");
        data.put("action", "Home Zip Code Continue");
        data.put("zipCodeEntered", zipCode);
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Mobile Zip Code");
    }

    /**
     * The member-login page uses pageType "Club Member Login"; this view and the two taps below
     * share that value.
     */
    public void tealiumEventMemberLoginView()
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "PAGEVIEW");
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Club Member Login");
    }

    /**
     * Continue tap on the member-login page; it holds no member data, only the fixed labels.
     */
    public void tealiumEventMemberLogin()
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "LINKCLICK");
        data.put("action", "Mobile Login Continue");
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Club Member Login");
    }

    /**
     * Guest tap on the same page; it differs from the continue tap only in its action text.
     */
    public void tealiumEventGuestLoginButton()
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "LINKCLICK");
        data.put("action", "Mobile Login Guest");
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Club Member Login");
    }

    /**
     * The home page has one view payload and one tap payload, both with pageType "Mobile Home".
     */
    public void tealiumEventMemberLogsInView()
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "PAGEVIEW");
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Mobile Home");
    }

    /**
     * Tap payload on the home page, labelled "Mobile Login Elected".
     */
    public void tealiumEventMemberLogsInClick()
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("eventType", "ANDROIDMOBILELOGIN");
        data.put("eventAction", "LINKCLICK");
        data.put("action", "Mobile Login Elected");
        data.put("club", "");
        data.put("category", "AAA Mobile App Android");
        data.put("subCategory", "Mobile Login");
        data.put("appId", "ANDROIDMOBILE");
        data.put("pageType", "Mobile Home");
    }
}
