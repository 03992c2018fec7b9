/*
 * Sends an analytics event by posting a stored request template to a stored endpoint.
 * sendAnalyticsInfo reads the endpoint URL and body template from shared preferences and splits
 * the URL into authority, path segments and query pairs. getActiveUser then fills the daily and
 * monthly placeholders, the event name is substituted, and the body is posted through a
 * RestHandler. getActiveUser also stores the current visit time in the same preferences, so each
 * call moves the baseline the next call compares against. Only a success reaches the caller, and
 * only when the listener is an AnalyticsListener.
 */
package com.jalrazo.ccmframework.network.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.listeners.AnalyticsListener;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.jalrazo.ccmframework.network.listeners.RestApiListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Request;
import okhttp3.Response;

public class AnalyticsHandler  {

    private static final String TAG = "AnalyticsHandler";

    DatabaseManager mDatabaseManager;
    RestApiListener listener;
    Gson mGson;
    Handler mHandler;
    AppConfig mAppConfig;
    Object mPassThroughObject;

    /**
     * Both lists are rebuilt on each sendAnalyticsInfo call, so they hold the parts of the most
     * recently parsed URL.
     */
    List<String> segments;
    List<Pair<String,String>> queryParams;

    public AnalyticsHandler(DatabaseManager databaseManager, RestApiListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        mDatabaseManager = databaseManager;
        this.listener = listener;
        mGson = gson;
        mHandler = handler;
        mAppConfig = appConfig;
    }

    /**
     * Returns without sending only when both the URL and the body template are missing or empty;
     * if just one is present, the request still goes ahead. Any exception thrown while parsing or
     * building the request is caught and printed, and the caller gets no callback in that case.
     */
    public void sendAnalyticsInfo(String eventName, Request.Builder request, Object passThroughObject) {

        Context context = FrameworkApi.getInstance().getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences( "group.com.aaa.acg.ccm", Context.MODE_PRIVATE);
        String baseUrl = sharedPreferences.getString("ga4url","");
        String body = sharedPreferences.getString("ga4body","");
        if ((baseUrl == null || baseUrl.isEmpty()) && (body == null || body.isEmpty()))
            return;

        try {
            segments = new ArrayList<>();
            // The authority (host and optional port) is passed to RestHandler as the base, and the
            // path segments and query pairs are passed next to it as separate arguments.
            Uri parsedUri = Uri.parse(baseUrl);
            String baseURLString = parsedUri.getAuthority();
            segments = parsedUri.getPathSegments();

            queryParams = new ArrayList<>();
            // Each name is paired with its first value, since getQueryParameter returns only the
            // first occurrence of a repeated name.
            for (String param : parsedUri.getQueryParameterNames()) {
                queryParams.add( new Pair<String,String>(param, parsedUri.getQueryParameter(param)) );
            }

            mPassThroughObject = passThroughObject;

            // The daily and monthly placeholders are filled before the event name. This call also
            // stores the current time as the last visit, so the stored date changes before the
            // post below is even attempted, whatever its outcome.
            body = getActiveUser(context, body);
            body = body.replace("<drive_event_name>",eventName);

            // The anonymous listener reports only success; failures and cancellations are dropped
            // here, and a listener that is not an AnalyticsListener hears nothing even on success.
            RestHandler mRestClient = new RestHandler(this.mGson, new NetworkListener() {
                @Override
                public void onSuccess(Response response, Object objResult, Type type, Object mPassThroughObject) {
                    Log.d("AAA Drive Analytics", "Send sucess API Handler");

                    if ( listener instanceof AnalyticsListener ) {
                        ((AnalyticsListener)listener).onSuccess(mPassThroughObject);
                    }
                    }

                @Override
                public void onFailure(ApiError apiError, Object passThroughObject) {
                    }

                @Override
                public void onCancelled(Object passThroughObject) {
                    }
                }, mHandler, mAppConfig);

                // A null type is passed, so no response class is named for the reply, and the
                // query pairs go as the last argument.
                mRestClient.post(baseURLString, null, body, segments, request, passThroughObject, queryParams);

            } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the daily and monthly placeholders in postData by comparing today's New York calendar
     * date with the stored last visit, then stores now as the new last visit. With no stored
     * visit, both groups get the active-user names. A visit earlier today makes both returning. An
     * earlier day this month makes monthly returning and daily active. Any older visit makes both
     * active. Exceptions are swallowed, and postData is returned with whatever replacements were
     * already made.
     */
    public String getActiveUser(Context applicationContext, String postData) {
        try {

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));

            // Formatting and parsing back gives a Date truncated to whole seconds, built with the
            // same pattern and zone as the stored string, so both sides of the comparison go
            // through identical steps.
            String nowDateString = dateFormat.format(new Date());
            Date date = dateFormat.parse(nowDateString);

            Calendar calendar = Calendar.getInstance(android.icu.util.TimeZone.getTimeZone("America/New_York"), Locale.US);
            calendar.setTime(date);

            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, hence the +1; the last-visit month gets the same
            // adjustment, so the comparison stays consistent.
            int currentMonth = calendar.get(Calendar.MONTH)+1;
            int currentYear = calendar.get(Calendar.YEAR);

            // Compare with the user's last visit to pick the daily and monthly event names
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences( "group.com.aaa.acg.ccm", Context.MODE_PRIVATE);
            String lastVisitString = sharedPreferences.getString("userlastVisit","");
            if (lastVisitString == null || lastVisitString.isEmpty()) {
                postData = postData.replace("<daily_event_name>","login_daily_active_user_event");
                postData = postData.replace("<daily_event_value>","daily_user_event");
                postData = postData.replace("<daily_event_category>","login_daily_active_user_event");

                postData = postData.replace("<monthly_event_name>","login_monthly_active_user_event");
                postData = postData.replace("<monthly_event_value>","monthly_user_event");
                postData = postData.replace("<monthly_event_category>","login_monthly_active_user_event");

            }
            else {
                //Take date difference
                try {
                    // The stored value was written with this same pattern and zone, so parsing it
                    // back yields matching calendar fields. If parsing fails, the inner catch
                    // leaves this branch's placeholders unreplaced, but the new visit time is
                    // still stored below.
                    Date lastVisitDate = dateFormat.parse(lastVisitString);
                    Calendar calLastVisit =  Calendar.getInstance(android.icu.util.TimeZone.getTimeZone("America/New_York"), Locale.US);
                    calLastVisit.setTime(lastVisitDate);

                    int lastVisitDay = calLastVisit.get(Calendar.DAY_OF_MONTH);
                    int lastVisitMonth = calLastVisit.get(Calendar.MONTH)+1;
                    int lastVisitYear = calLastVisit.get(Calendar.YEAR);

                    if (lastVisitYear == currentYear &&  lastVisitMonth == currentMonth){
                        postData = postData.replace("<monthly_event_name>", "login_monthly_returing_user_event");
                        postData = postData.replace("<monthly_event_value>", "monthly_user_event");
                        postData = postData.replace("<monthly_event_category>", "login_monthly_returing_user_event");
                    }
                    else{
                        postData = postData.replace("<monthly_event_name>", "login_monthly_active_user_event");
                        postData = postData.replace("<monthly_event_value>", "monthly_user_event");
                        postData = postData.replace("<monthly_event_category>", "login_monthly_active_user_event");
                    }

                    // A daily returning user needs the same year and month as well as the same day
                    // of month, so the same day number in another month counts as active.
                    if (lastVisitYear == currentYear && lastVisitMonth == currentMonth && lastVisitMonth == currentMonth  && lastVisitDay == currentDay) {
                        postData = postData.replace("<daily_event_name>", "login_daily_returing_user_event");
                        postData = postData.replace("<daily_event_value>", "daily_user_event");
                        postData = postData.replace("<daily_event_category>", "login_daily_returing_user_event");
                    }
                    else {
                        postData = postData.replace("<daily_event_name>", "login_daily_active_user_event");
                        postData = postData.replace("<daily_event_value>", "daily_user_event");
                        postData = postData.replace("<daily_event_category>", "login_daily_active_user_event");
                    }


                }catch (Exception ex){

                }

            }
            //persist last visit date
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("userlastVisit", nowDateString);
            // commit writes synchronously, so a call made right after this one already reads the
            // new value.
            editor.commit();

        }
        catch (Exception e){

        }
        return postData;
    }
}
