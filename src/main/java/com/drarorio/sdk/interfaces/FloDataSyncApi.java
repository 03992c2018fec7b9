package com.drarorio.sdk.interfaces;

import com.drarorio.core.ApiTrace;
import com.drarorio.core.BaseTelematicsService;
import com.drarorio.listeners.DataListenerAdapter;
import com.drarorio.listeners.ResultListenerAdapter;
import com.drarorio.time.TimeUtils;
import com.drarorio.sdk.FloService;
import com.drarorio.sdk.callbacks.FloDataListener;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.enums.FloJourneyType;
import com.drarorio.sdk.exceptions.FloInvalidParameterException;
import com.drarorio.sdk.exceptions.FloInvalidStateException;
import com.drarorio.sdk.exceptions.FloUnknownException;
import com.drarorio.sdk.wrappers.FloHistoricalScores;
import com.drarorio.sdk.wrappers.FloJourneyEvent;
import com.drarorio.sdk.wrappers.FloJourneySummary;
import com.drarorio.sdk.wrappers.FloLocation;
import com.drarorio.sdk.wrappers.FloScoreSummary;

import java.util.Date;
import java.util.List;

/**
 * Contains all interactions with the SDK for retrieving logged data.
 *
 */
public class FloDataSyncApi {

    /** Log tag */
    private static final String LOG_TAG = "FloDataSyncApi";

    /**
     * Forces pending data to be uploaded.
     *
     * @throws FloInvalidStateException Service not yet started
     * @throws FloUnknownException If this call fails for any other reason
     */
    public static void forceUploads() throws FloInvalidStateException, FloUnknownException {
        // Every method in this class calls checkService first, before getInstance() or getSdk() is
        // used.
        FloTelematics.checkService();
        ApiTrace.logCall("forceUploads");
        try {
            FloService.getInstance().forceUploads();
        } catch (FloInvalidStateException e) {
            throw e;
        } catch (Exception e) {
            throw new FloUnknownException(e);
        }
    }

    /**
     * Gets the number of journeys that still require uploading.
     * @param after Limit calculation of updating journeys to journeys after certain time
     * @return Number of journeys to upload.
     * @throws FloInvalidStateException Service is not started yet
     */
    public static int getCountUnsyncedJourneys(long after) throws FloInvalidStateException {
        FloTelematics.checkService();
        ApiTrace.logCall("getCountUnsyncedJourneys", after);

        long t;
        // after is treated as an age and subtracted from now. For example, now = 1,000,000 and
        // after = 60,000 gives t = 940,000, in TimeUtils.now() units. Zero or a negative value
        // passes 0.
        if (after > 0) {
            t = TimeUtils.now() - after;
        } else {
            t = 0;
        }
        return BaseTelematicsService.getSdk().getCountUnsyncedJourneys(t);
    }

    /**
     * @param id Gets specific journey using the given id
     * @return Returns a journey for the supplied ID string.
     * @throws FloInvalidStateException Service is not started yet
     * @throws FloInvalidParameterException The ID passed in is not valid
     */
    public static FloJourneySummary getJourney(String id) throws FloInvalidStateException, FloInvalidParameterException {
        FloTelematics.checkService();
        ApiTrace.logCall("getJourney", id);

        // This method does no validation itself, so FloInvalidParameterException for a rejected id
        // can only come from the SDK call.
        return BaseTelematicsService.getSdk().getJourney(id);
    }

    /**
     * @return The total number of journey summaries.
     * @throws FloInvalidStateException Service is not started yet
     */
    public static int getJourneyCount() throws FloInvalidStateException {
        FloTelematics.checkService();
        ApiTrace.logCall("getJourneyCount");

        return BaseTelematicsService.getSdk().getJourneyCount();
    }

    /**
     * Get a list of alerts (events), again by passing in a {@link FloDataListener}.
     * @param id Identifier for the journey.
     * @param listener FloDataListener function to retrieve through asynchronous call.
     * @throws FloInvalidStateException  Service is not started yet
     * @see FloDataListener
     */
    public static void getJourneyEvents(String id, FloDataListener<List<FloJourneyEvent>> listener) throws FloInvalidStateException {
        FloTelematics.checkService();
        ApiTrace.logCall("getJourneyEvents", id, listener);

        // Results arrive later through the adapter-wrapped listener. This call returns before they
        // are delivered.
        BaseTelematicsService.getSdk().getJourneyEvents(id, new DataListenerAdapter(listener));

    }

    /**
     * Returns a list of journey summaries.
     * See {@link com.drarorio.sdk.wrappers.FloJourneySummary}.
     * @param count The number of journeys to return.
     * @param offset The offset from where to start counting journeys.
     * @return Returns a list of journey summaries.
     * @throws FloInvalidStateException Service is not started yet
     */
    public static List<FloJourneySummary> getJourneyList(int count, int offset) throws FloInvalidStateException {
        FloTelematics.checkService();
        ApiTrace.logCall("getJourneyList", count, offset);

        // count and offset are passed on as given, with no range check in this method.
        return BaseTelematicsService.getSdk().getJourneyList(offset, count);
    }

    /**
     * Get an array of all map coordinates (list of {@link FloLocation}) along the journey,
     * by passing in a {@link FloDataListener}.
     *
     * @param id Identifier for the journey.
     * @param listener FloDataListener function to retrieve through asynchronous call.
     * @throws FloInvalidStateException Service is not started yet
     */
    public static void getJourneyMapPoints(String id, FloDataListener<List<FloLocation>> listener) throws FloInvalidStateException {
        FloTelematics.checkService();
        ApiTrace.logCall("getJourneyMapPoints", id, listener);
        BaseTelematicsService.getSdk().getJourneyMapPoints(id, new DataListenerAdapter<List<FloLocation>>(listener));
    }

    /**
     * @param id Identifier for the journey.
     * @param listener FloDataListener function to retrieve through asynchronous call.
     */
    public static void getJourneyScores(String id, FloDataListener<FloScoreSummary> listener) throws FloInvalidStateException
    {
        FloTelematics.checkService();
        ApiTrace.logCall("getJourneyScores", id, listener);
        BaseTelematicsService.getSdk().getJourneyScores(id, new DataListenerAdapter<FloScoreSummary>(listener));
    }

    /** Retrieves a user score history, using a specified starting and ending date.
     * Scores are retrieved using a callback method in FloDataListener.
     * @param startDate Start date of the requested time frame.
     * @param endDate End date of the requested time frame.
     * @param callback Callback method for returning scores in an asynchronous call.
     * @see com.drarorio.sdk.wrappers.FloHistoricalScores
     */
    public static void getUserScoreHistory(Date startDate, Date endDate, FloDataListener<List<FloHistoricalScores>> callback) throws FloInvalidStateException {
        FloTelematics.checkService();
        ApiTrace.logCall("getUserScoreHistory", startDate, endDate, callback);
        // Score history and scored distance go through the service instance rather than getSdk(),
        // and the callback is passed without an adapter.
        FloService.getInstance().getUserScoreHistory(startDate, endDate, callback);
    }

    /** Gets the total scored distance to date by the user.
     * Total distance scored by the system is retrieved using a callback method in the supplied FloDataListener<Double>.
     * @param callback Callback function that returns the data.
     */
    public static void getUserScoredDistance(FloDataListener<Double> callback) throws FloInvalidStateException {
        FloTelematics.checkService();
        ApiTrace.logCall("getUserScoredDistance", callback);
        FloService.getInstance().getUserScoredDistance(callback);
    }

    /**
     * Gets all user scores to date as a {@link com.drarorio.sdk.wrappers.FloScoreSummary}.
     *
     * @param listener The listener object which must include a method to handle user scores.
     * @throws FloInvalidStateException Service is not started yet
     */
    public static void getUserScores(FloDataListener<FloScoreSummary> listener) throws FloInvalidStateException {
        FloTelematics.checkService();
        ApiTrace.logCall("getUserScores", listener);

        BaseTelematicsService.getSdk().getUserScores(new DataListenerAdapter<FloScoreSummary>(listener));
    }
    /**
     * Add a specific tag to a journey, of type {@link FloJourneyType}.
     *
     * @param id Identifier for the journey.
     * @param type The tag type to apply: must be from the {@link FloJourneyType} enum.
     * @param resultListener FloResultListener function to retrieve through asynchronous call.
     *
     */
    public static void tagJourney(String id, FloJourneyType type, FloResultListener resultListener) throws FloInvalidStateException, FloInvalidParameterException {
        FloTelematics.checkService();
        ApiTrace.logCall("tagJourney", id, type, resultListener);
        // No id or type check is made here. The listener is wrapped before the SDK sees it.
        BaseTelematicsService.getSdk().tagJourney(id, type, new ResultListenerAdapter(resultListener));
    }

    /**
     * Triggers an upload of pending data.
     * @throws FloInvalidStateException Service is not started yet
     * @throws FloUnknownException If this call fails for any other reason
     */
    public static void triggerUploads() throws FloInvalidStateException, FloUnknownException {
        FloTelematics.checkService();
        ApiTrace.logCall("triggerUploads");
        try {
            // Unlike forceUploads, every exception here, including FloInvalidStateException, is
            // wrapped as FloUnknownException.
            FloService.getInstance().triggerUploads();
        } catch (Exception e) {
            throw new FloUnknownException(e);
        }
    }

    /**
     * Update the journey list from the backend.
     * @param resultListener FloResultListener function to retrieve through asynchronous call.
     *
     * @throws FloInvalidStateException Service is not started yet
     * @throws FloInvalidParameterException A parameter failed validation
     * @throws FloUnknownException If this call fails for any other reason
     */
    public static void updateJourneyList(FloResultListener resultListener) throws FloInvalidStateException, FloInvalidParameterException, FloUnknownException {
        FloTelematics.checkService();
        ApiTrace.logCall("updateJourneyList", resultListener);
        // Returns before the update finishes. The outcome is reported through the wrapped
        // listener.
        BaseTelematicsService.getSdk().updateJourneyList(new ResultListenerAdapter(resultListener));
    }

}
