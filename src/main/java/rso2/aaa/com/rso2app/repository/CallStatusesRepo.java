/*
 * Holds the app-wide state of road-service call statuses in static fields and pushes changes to
 * registered listeners. loadCallStatuses fetches the list, stores it on the main looper and
 * notifies each listener; cancelActiveServiceCall sends a cancel for the currently selected call,
 * drops that call from the stored list and reports the result. A caller picks a call with
 * setSelectedCallStatus or selectFirstCallStatus, which also derive a coarse CallStatusState from
 * its status code and log a page view when that state changes. Busy flags skip a new load or
 * cancel while one is in flight, and listeners that register late can have the stored response and
 * last cancel result replayed.
 */
package rso2.aaa.com.rso2app.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalrazo.android.common.util.Strings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rso2.aaa.com.rso2app.api.callstatuses.CallStatusesApis2;
import rso2.aaa.com.rso2app.api.models.response.RoadServiceCancelResponse;
import rso2.aaa.com.rso2app.api.roadservice.RoadServiceCallApis2;
import rso2.aaa.com.rso2app.models.callstatuses.CallStatus;
import rso2.aaa.com.rso2app.models.callstatuses.CallStatusesResponse;
import rso2.aaa.com.rso2app.models.roadservice.RoadServiceCancel;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;

public class CallStatusesRepo {

    /**
     * Cached flag that went out with the stored response, kept so a late registrant gets the same
     * value; the plain load sets it false and the load with a created call sets it to its fallback
     * result.
     */
    private static boolean lastHasCachedData;
    private static CallStatusesResponse currentCallStatusesResponse;
    /**
     * Set when a load starts and cleared on the main looper after listeners are notified; while
     * true both load methods return without fetching, so overlapping requests collapse into one.
     */
    private static boolean isLoading;
    /**
     * Guards cancelActiveServiceCall the same way and is cleared only after the cancel result has
     * been delivered.
     */
    private static boolean isCanceling;
    private static CallStatus selectedCallStatus;
    /**
     * Starts as EMPTY, is rederived from selectedCallStatus after each selection and is reset by
     * clearCallStatuses.
     */
    private static CallStatusState selectedCallStatusState = CallStatusState.EMPTY;
    /**
     * Listeners in registration order; registration rejects duplicates, so each listener is called
     * once per event.
     */
    private static List<CallStatusesRepoListener> callStatusesRepoListeners = new LinkedList<>();
    /**
     * Last cancel result, null included, kept so listeners registered afterwards can get it
     * replayed.
     */
    private static RoadServiceCancelResponse lastRoadServiceCancelResponse;
    /**
     * False until the first logging pass; before that the previous state counts as EMPTY, so the
     * first selection with a mapped status code logs a page view.
     */
    private static boolean wasCalledBefore = false;

    public static CallStatusState getSelectedCallStatusState() {
        return selectedCallStatusState;
    }

    /**
     * True only when a response is stored and its list holds at least one call; a null or empty
     * list counts as no response, which also suppresses the replay on registration.
     */
    public static boolean hasCallStatusesResponse() {
        if (currentCallStatusesResponse != null && currentCallStatusesResponse.getCallStatuses() != null && !currentCallStatusesResponse.getCallStatuses().isEmpty())
            return true;
        else
            return false;
    }

    public static CallStatus getSelectedCallStatus() {
        return selectedCallStatus;
    }

    /**
     * Logs first, then assigns, then derives the state: the logging step reads
     * selectedCallStatusState as the previous state, so deriving before logging would compare the
     * new state with itself and skip the page view. A null argument keeps the current selection
     * but still rederives the state.
     */
    public static void setSelectedCallStatus(Context context, CallStatus selectedCallStatus) {
        logSelectedCallStatus(context, selectedCallStatus);
        if (selectedCallStatus != null)
            CallStatusesRepo.selectedCallStatus = selectedCallStatus;
        determineSelectedCallStatus();
    }

    /**
     * Example: stored state EN_ROUTE and the new call has code "OS"; the new state ON_LOCATION
     * differs, so the on-location page view is logged, and selecting another "OS" call afterwards
     * logs nothing. RECEIVED and RECEIVED_AS log the same page-view name. A null call throws in
     * the helper before its try, the catch here prints it and nothing is logged.
     */
    private static void logSelectedCallStatus(Context context, CallStatus selectedCallStatus) {
        try {
            CallStatusState newSelectedCallStatusState = determineSelectedCallStatus(selectedCallStatus);
            // Initialize
            //
            CallStatusState oldSelectedCallStatusState = CallStatusState.EMPTY;

            // If we were called before, set the old state.
            // If CallStatusState has not changed, no logging.
            //
            if (wasCalledBefore) {
                // Still holds the previous state, because setSelectedCallStatus updates it only
                // after this logging step.
                oldSelectedCallStatusState = getSelectedCallStatusState();
            }

            // Set before anything else
            //
            wasCalledBefore = true;

            if (newSelectedCallStatusState != oldSelectedCallStatusState) {
                switch (newSelectedCallStatusState) {
                    case RECEIVED: // call status has moved to RECEIVED from other state
                        RSO2TagHelper.RSO2LogPageViewHelper(context, "logRSOServiceTrackerReceivedRequestPageView");
                        break;
                    case RECEIVED_AS: // call status has moved to RECEIVED_AS from other state
                        RSO2TagHelper.RSO2LogPageViewHelper(context, "logRSOServiceTrackerReceivedRequestPageView");
                        break;
                    case EN_ROUTE: // call status has moved to EN_ROUTE from other state
                        RSO2TagHelper.RSO2LogPageViewHelper(context, "logRSOServiceTrackerProviderInRoutePageView");
                        break;
                    case ON_LOCATION: // call status has moved to ON_LOCATION from other state
                        RSO2TagHelper.RSO2LogPageViewHelper(context, "logRSOServiceTrackerProviderOnLocationPageView");
                        break;
                    case IN_TOW: // call status has moved to IN_TOW from other state
                        RSO2TagHelper.RSO2LogPageViewHelper(context, "logRSOServiceTrackerProviderInTowPageView");
                        break;
                    case EMPTY:
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps a call's status code to a state without touching any stored field, and is used only to
     * decide logging; a null code or an unlisted code gives EMPTY.
     */
    private static CallStatusState determineSelectedCallStatus(CallStatus callStatusItem) {
        CallStatusState newSelectedCallStatusState = CallStatusState.EMPTY;
        String callStatus = callStatusItem.getCallStatus();
        try {
            if (callStatus == null)
                newSelectedCallStatusState = CallStatusState.EMPTY;
            else if ("RE".equals(callStatus) || "SP".equals(callStatus))
                newSelectedCallStatusState = CallStatusState.RECEIVED;
            else if ("AS".equals(callStatus) || "DI".equals(callStatus))
                newSelectedCallStatusState = CallStatusState.RECEIVED_AS;
            else if ("ER".equals(callStatus))
                newSelectedCallStatusState = CallStatusState.EN_ROUTE;
            else if ("OS".equals(callStatus) || "OL".equals(callStatus))
                newSelectedCallStatusState = CallStatusState.ON_LOCATION;
            else if ("UT".equals(callStatus) || "TW".equals(callStatus))
                newSelectedCallStatusState = CallStatusState.IN_TOW;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return newSelectedCallStatusState;
    }

    /**
     * Applies the same mapping to the stored selection and writes the result to
     * selectedCallStatusState; here "AC" also counts as RECEIVED_AS. An unlisted code has no
     * matching branch, so the previous state stays as it was.
     */
    private static void determineSelectedCallStatus() {
        try {
            if (selectedCallStatus == null)
                selectedCallStatusState = CallStatusState.EMPTY;
            else if ("RE".equals(selectedCallStatus.getCallStatus()) || "SP".equals(selectedCallStatus.getCallStatus()))
                selectedCallStatusState = CallStatusState.RECEIVED;
            else if ("AS".equals(selectedCallStatus.getCallStatus()) || "DI".equals(selectedCallStatus.getCallStatus()) || "AC".equals(selectedCallStatus.getCallStatus()))
                selectedCallStatusState = CallStatusState.RECEIVED_AS;
            else if ("ER".equals(selectedCallStatus.getCallStatus()))
                selectedCallStatusState = CallStatusState.EN_ROUTE;
            else if ("OS".equals(selectedCallStatus.getCallStatus()) || "OL".equals(selectedCallStatus.getCallStatus()))
                selectedCallStatusState = CallStatusState.ON_LOCATION;
            else if ("UT".equals(selectedCallStatus.getCallStatus()) || "TW".equals(selectedCallStatus.getCallStatus()))
                selectedCallStatusState = CallStatusState.IN_TOW;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the stored response's list, or null when no response is stored, since the resulting
     * exception is caught.
     */
    public static List<CallStatus> getCallStatuses() {
        List<CallStatus> list = null;
        try {
            list = currentCallStatusesResponse.getCallStatuses();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Clears the selection first because setSelectedCallStatus ignores null, so with a missing or
     * empty list this returns null. Otherwise the first call goes through setSelectedCallStatus,
     * which logs it and derives its state, and that call is returned.
     */
    public static CallStatus selectFirstCallStatus(Context context) {
        CallStatus callStatus = null;
        selectedCallStatus = callStatus;
        try {
            List<CallStatus> callStatusList = getCallStatuses();
            if (callStatusList != null && callStatusList.size() > 0) {
                CallStatusesRepo.setSelectedCallStatus(context, callStatusList.get(0));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return selectedCallStatus;
    }

    /**
     * Adds the listener once; registering the same object again does nothing, not even a replay.
     * With callBackNowIfExists, a non-empty stored response is replayed first with its cached
     * flag, then the last cancel result if one is non-null; both run on the caller's thread.
     */
    public static void registerActiveServiceCallsRepoListeners(CallStatusesRepoListener callStatusesRepoListener, boolean callBackNowIfExists) {
        try {
            if (!CallStatusesRepo.callStatusesRepoListeners.contains(callStatusesRepoListener)) {
                CallStatusesRepo.callStatusesRepoListeners.add(callStatusesRepoListener);
                if (callBackNowIfExists && hasCallStatusesResponse()) {
                    // In a replay the cached flag is the one sent with the stored response.
                    callStatusesRepoListener.onCallStatusesUpdate(currentCallStatusesResponse, lastHasCachedData);
                }
                if (callBackNowIfExists && lastRoadServiceCancelResponse != null)
                    callStatusesRepoListener.onActiveCallCanceled(lastRoadServiceCancelResponse);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A listener that was never registered is ignored.
     */
    public static void unRegisterActiveServiceCallsRepoListeners(CallStatusesRepoListener callStatusesRepoListener) {
        try {
            if (CallStatusesRepo.callStatusesRepoListeners.contains(callStatusesRepoListener)) {
                CallStatusesRepo.callStatusesRepoListeners.remove(callStatusesRepoListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Private, so the stored response is replaced only by the load callbacks.
     */
    private static void setCurrentCallStatusesResponse(CallStatusesResponse currentCallStatusesResponse) {
        CallStatusesRepo.currentCallStatusesResponse = currentCallStatusesResponse;
    }

    public static CallStatusesResponse getCurrentCallStatusesResponse() {
        return currentCallStatusesResponse;
    }

    /**
     * The last cancel response is kept, so listeners registered later still get
     * the cancel replay.
     */
    public static void clearCallStatuses() {
        currentCallStatusesResponse = null;
        selectedCallStatus = null;
        selectedCallStatusState = CallStatusState.EMPTY;
    }

    /**
     * Removes the first call whose token matches; breaking right after the removal stops the
     * for-each before its iterator would detect the changed list. The selection is cleared whether
     * or not a match was found, but with no stored response the exception is caught first and the
     * selection stays.
     */
    private static void removeCanceledServiceCallByCallToken(String callToken) {
        try {
            for (CallStatus callStatus : currentCallStatusesResponse.getCallStatuses()) {
                if (callToken.equals(callStatus.getCallToken())) {
                    currentCallStatusesResponse.getCallStatuses().remove(callStatus);
                    break;
                }
            }
            selectedCallStatus = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the token variant but matched on call id; the cancel callback uses it only when the
     * response carries no token.
     */
    private static void removeCanceledServiceCallByCallId(String callId) {
        try {
            for (CallStatus callStatus : currentCallStatusesResponse.getCallStatuses()) {
                if (callId.equals(callStatus.getCallId())) {
                    currentCallStatusesResponse.getCallStatuses().remove(callStatus);
                    break;
                }
            }
            selectedCallStatus = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the current list and delivers it with hasCachedData false; a call while a load is
     * pending returns at once. The result is handled on the main looper, where the store, the
     * listener calls and the clearing of isLoading happen in that order.
     */
    public static void loadCallStatuses() {
        if (!isLoading) {
            try {
                isLoading = true;
                CallStatusesApis2.getCallStatuses(new CallStatusesApis2.CallStatusesCallback2() {
                    @Override
                    public void onCallStatusesCalls(CallStatusesResponse callStatusesResponse, String responseStr) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    if (responseStr != null)
                                        Log.d("CSJSON", responseStr);
                                    else
                                        Log.d("CSJSON", "Response is null");

                                    // Stored before notifying, so listeners reading the repo
                                    // getters inside their callback see the new response.
                                    CallStatusesRepo.setCurrentCallStatusesResponse(callStatusesResponse);
                                    lastHasCachedData = false;
                                    for (CallStatusesRepoListener callStatusesRepoListener : CallStatusesRepo.callStatusesRepoListeners) {
                                        callStatusesRepoListener.onCallStatusesUpdate(getCurrentCallStatusesResponse(), false);
                                    }
                                    // Cleared last, so a load started from inside a listener
                                    // callback is skipped rather than overlapping this one.
                                    isLoading = false;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }, true);
            } catch (Exception ex) {
                // If starting the request throws, the flag is reset on the main looper and no
                // listener is notified.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ex.printStackTrace();
                        isLoading = false;
                    }
                });
            }
        }
    }

    /**
     * Like loadCallStatuses, but when the server returns an empty list and a created call is
     * given, that call is substituted. Example: empty server list and createCallStatus X;
     * listeners get a response holding only X with hasCachedData true, and lastHasCachedData
     * becomes true for later replays; with one or more server calls the flag stays false.
     */
    public static void loadCallStatuses(CallStatus createCallStatus) {
        if (!isLoading) {
            try {
                isLoading = true;
                CallStatusesApis2.getCallStatuses(new CallStatusesApis2.CallStatusesCallback2() {
                    @Override
                    public void onCallStatusesCalls(CallStatusesResponse callStatusesResponse, String responseStr) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    if (responseStr != null)
                                        Log.d("CSJSON", responseStr);
                                    else
                                        Log.d("CSJSON", "Response is null");

                                    // Fall back to the just created call when the server has none yet
                                    boolean hasCachedData = false;
                                    if (callStatusesResponse.getCallStatuses().isEmpty() && createCallStatus != null) {
                                        List<CallStatus> callStatusList = new ArrayList<>();
                                        callStatusList.add(createCallStatus);
                                        // The server response object is modified in place, so the
                                        // stored response holds the substituted one-item list.
                                        callStatusesResponse.setCallStatuses(callStatusList);
                                        hasCachedData = true;
                                    }

                                    CallStatusesRepo.setCurrentCallStatusesResponse(callStatusesResponse);
                                    lastHasCachedData = hasCachedData;
                                    for (CallStatusesRepoListener callStatusesRepoListener : CallStatusesRepo.callStatusesRepoListeners) {
                                        callStatusesRepoListener.onCallStatusesUpdate(getCurrentCallStatusesResponse(), hasCachedData);
                                    }
                                    isLoading = false;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }, true);
            } catch (Exception ex) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ex.printStackTrace();
                        isLoading = false;
                    }
                });
            }
        }
    }

    /**
     * Reads the selection before the busy check and builds the cancel request from it plus the
     * member number; with no selected call, reading its fields throws and the catch reports null
     * to each listener. A call while a cancel is pending does nothing.
     */
    public static void cancelActiveServiceCall() {
        final CallStatus callStatus = CallStatusesRepo.getSelectedCallStatus();
        if (!isCanceling) {
            try {
                isCanceling = true;
                RoadServiceCancel roadServiceCancel = new RoadServiceCancel();
                roadServiceCancel.setMemberNumber(RSOGlobal.getMemberNumber());
                roadServiceCancel.setCallDate(callStatus.getCallDate());
                roadServiceCancel.setCallId(callStatus.getCallId());
                roadServiceCancel.setServicingClub(callStatus.getServicingClub());
                roadServiceCancel.setUpdateToken(callStatus.getUpdateToken());

                // Call Road Service Cancel API
                RoadServiceCallApis2.roadServiceCancel(roadServiceCancel, new RoadServiceCallApis2.RoadServiceCancelCallback2() {
                    @Override
                    public void onRoadServiceCancel(RoadServiceCancelResponse roadServiceCancelResponse, String responseStr) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Stored even when null, so a null result replaces an earlier one
                                // and is then no longer replayed to later registrants.
                                lastRoadServiceCancelResponse = roadServiceCancelResponse;
                                if (lastRoadServiceCancelResponse != null) {
                                    try {
                                        // The token is preferred; the call id is used only when
                                        // the token is empty, and with neither nothing is removed.
                                        if (!Strings.isEmpty(lastRoadServiceCancelResponse.getCallToken())) {
                                            CallStatusesRepo.removeCanceledServiceCallByCallToken(lastRoadServiceCancelResponse.getCallToken());
                                        } else if (!Strings.isEmpty(lastRoadServiceCancelResponse.getCallId())) {
                                            CallStatusesRepo.removeCanceledServiceCallByCallId(lastRoadServiceCancelResponse.getCallId());
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                // Each listener gets its own try, so one that throws does not stop
                                // the rest or leave isCanceling set.
                                for (CallStatusesRepoListener callStatusesRepoListener : callStatusesRepoListeners) {
                                    try {
                                        callStatusesRepoListener.onActiveCallCanceled(lastRoadServiceCancelResponse);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                isCanceling = false;
                            }
                        });
                    }
                }, true);
            } catch (final Exception ex) {
                // A cancel that cannot be started is reported as a null result, while
                // lastRoadServiceCancelResponse keeps its earlier value.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ex.printStackTrace();
                        for (CallStatusesRepoListener callStatusesRepoListener : callStatusesRepoListeners) {
                            try {
                                callStatusesRepoListener.onActiveCallCanceled(null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        isCanceling = false;
                    }
                });
            }
        }
    }

    /**
     * Linear search returning the first call with a matching id; returns null when none matches,
     * when no response is stored, or when a null callId meets a non-empty list.
     */
    public static CallStatus findCallStatusById(String callId) {
        try {
            for (CallStatus callStatus : currentCallStatusesResponse.getCallStatuses()) {
                if (callId.equals(callStatus.getCallId()))
                    return callStatus;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Coarse stages that the status codes are folded into; EMPTY covers no selection and codes the
     * mapping does not list.
     */
    public enum CallStatusState {
        EMPTY,
        RECEIVED,
        RECEIVED_AS,
        EN_ROUTE,
        ON_LOCATION,
        IN_TOW
    }


    /**
     * Called from the load and cancel paths, where calls run on the main looper, and from
     * registration replays, which run on the registering thread.
     */
    public interface CallStatusesRepoListener {
        void onCallStatusesUpdate(CallStatusesResponse callStatusesResponse, boolean hasCachedData);

        void onActiveCallCanceled(RoadServiceCancelResponse roadServiceCancelResponse);
    }
}
