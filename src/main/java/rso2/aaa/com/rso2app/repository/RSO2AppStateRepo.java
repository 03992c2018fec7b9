/*
 * A process-wide state machine that picks the app's current state from call-status results given
 * by CallStatusesRepo and member details given by MemberDetailsRepo. rso2Initialize resets the
 * state to NOT_OPEN, subscribes two internal listeners once, and requests call statuses. A
 * non-empty status list moves to SERVICE_TRACKER_RECEIVED; an empty one outside that state
 * triggers a member-details load, whose eligibility check gives SERVICE_CALL_CREATE or
 * MEMBER_DETAILS_ERROR. rso2CreateRoadServiceCall submits the request held by
 * RoadServiceCreateRepo and moves to SERVICE_TRACKER_RECEIVED or SERVICE_CALL_CREATE_ERROR, and
 * each change is pushed to every registered listener.
 */
package rso2.aaa.com.rso2app.repository;

import java.util.LinkedList;
import java.util.List;

import rso2.aaa.com.rso2app.api.models.response.RoadServiceCancelResponse;
import rso2.aaa.com.rso2app.models.callstatuses.CallStatusesResponse;
import rso2.aaa.com.rso2app.models.member.MemberDetails;

public class RSO2AppStateRepo {
    /**
     * Guards the one-time subscription, so repeated rso2Initialize calls do not register the
     * internal listeners again.
     */
    private static boolean wasInitialized = false;
    private static RSO2AppState currentRSO2AppState = RSO2AppState.NOT_OPEN;
    private static List<RSO2AppStateListener> rso2AppStateListeners = new LinkedList<>();


    /**
     * Adds a listener only once. With callBackNowIfExists true, it is told the current state at
     * once, which is NOT_OPEN before any results have arrived.
     */
    public static void registerRSO2AppStateListeners(RSO2AppStateListener rso2AppStateListener, boolean callBackNowIfExists) {
        try {
            if(!rso2AppStateListeners.contains(rso2AppStateListener)) {
                rso2AppStateListeners.add(rso2AppStateListener);
                if(callBackNowIfExists) {
                    if(rso2AppStateListener != null) {
                        rso2AppStateListener.onRSO2AppState(currentRSO2AppState);
                    }
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    public static void unRegisterRSO2AppStateListener(RSO2AppStateListener rso2AppStateListener) {
        try {
            if(rso2AppStateListeners.contains(rso2AppStateListener)) {
                rso2AppStateListeners.remove(rso2AppStateListener);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reacts to call-status results. A non-empty list means there is an active call to track; an
     * empty list while tracking means the tracked call is gone; any other empty list leads to the
     * member being checked before a call can be created. isCachedData is not consulted.
     */
    private static CallStatusesRepo.CallStatusesRepoListener callStatusesRepoListener = new CallStatusesRepo.CallStatusesRepoListener() {
        @Override
        public void onCallStatusesUpdate(CallStatusesResponse callStatusesResponse, boolean isCachedData) {
            try {
                if(callStatusesResponse != null) {
                    if(callStatusesResponse.getCallStatuses().size() > 0) {
                        currentRSO2AppState = RSO2AppState.SERVICE_TRACKER_RECEIVED;
                        sendAppStateToListeners();
                    } else {
                        // Example: in state SERVICE_TRACKER_RECEIVED an empty list gives
                        // SERVICE_TRACKER_CALL_STATUSES_EMPTY. From NOT_OPEN the same list starts
                        // loadMemberDetails, and the state stays unchanged until that result
                        // arrives.
                        if(RSO2AppState.SERVICE_TRACKER_RECEIVED == currentRSO2AppState) {
                            currentRSO2AppState = RSO2AppState.SERVICE_TRACKER_CALL_STATUSES_EMPTY;
                            sendAppStateToListeners();
                        } else {
                            MemberDetailsRepo.loadMemberDetails();
                        }
                    }
                } else {
                    // A null response and any exception while inspecting one both map to
                    // CALL_STATUSES_ERROR.
                    currentRSO2AppState = RSO2AppState.CALL_STATUSES_ERROR;
                    sendAppStateToListeners();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
                currentRSO2AppState = RSO2AppState.CALL_STATUSES_ERROR;
                sendAppStateToListeners();
            }
        }

        @Override
        public void onActiveCallCanceled(RoadServiceCancelResponse roadServiceCancelResponse) {

        }
    };


    /**
     * Only non-null details marked eligible reach SERVICE_CALL_CREATE; every other result,
     * including a null fetch, sets MEMBER_DETAILS_ERROR. It runs for every member-details fetch,
     * not only the ones started by the call-status listener.
     */
    private static MemberDetailsRepo.MemberDetailsRepoListener memberDetailsRepoListener = new MemberDetailsRepo.MemberDetailsRepoListener() {
        @Override
        public void onMemberDetailsUpdate(MemberDetails memberDetails) {
            if(MemberDetailsRepo.hasMemberDetails()) {
                if(memberDetails != null) {
                    if(memberDetails.isEligible()) {
                        currentRSO2AppState = RSO2AppState.SERVICE_CALL_CREATE;
                        sendAppStateToListeners();
                        return;
                    }
                }
            }

            currentRSO2AppState = RSO2AppState.MEMBER_DETAILS_ERROR;
            sendAppStateToListeners();
        }
    };


    public static void rso2Initialize() {
        // The reset happens on every call but is not sent to listeners here; they learn the next
        // state once results arrive.
        currentRSO2AppState = RSO2AppState.NOT_OPEN;
        if(!wasInitialized) {
            wasInitialized = true;
            CallStatusesRepo.registerActiveServiceCallsRepoListeners(callStatusesRepoListener, false);
            MemberDetailsRepo.registerMemberDetailsRepoListeners(memberDetailsRepoListener, false);
        }

        // Loaded on every call, so initializing again reruns the whole status check.
        CallStatusesRepo.loadCallStatuses();
    }


    public static void rso2CreateRoadServiceCall() {
        // Both callbacks run on the main thread, because RoadServiceCreateRepo posts them there.
        RoadServiceCreateRepo.createRoadServiceCall(new RoadServiceCreateRepo.RoadServiceCreateCallback() {
            @Override
            public void onRoadServiceCreated() {
                currentRSO2AppState = RSO2AppState.SERVICE_TRACKER_RECEIVED;
                sendAppStateToListeners();
            }

            @Override
            public void onRoadServiceCreatedFailed() {
                currentRSO2AppState = RSO2AppState.SERVICE_CALL_CREATE_ERROR;
                sendAppStateToListeners();
            }
        });
    }


    /**
     * Each listener gets the current state, with failures logged one listener at a time so the
     * rest are still notified.
     */
    private static void sendAppStateToListeners() {
        for(RSO2AppStateListener rso2AppStateListener : rso2AppStateListeners) {
            try {
                rso2AppStateListener.onRSO2AppState(currentRSO2AppState);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    public static interface RSO2AppStateListener {
        public void onRSO2AppState(RSO2AppState rso2AppState);
    }


    public static enum RSO2AppState {
        NOT_OPEN,
        INITIALIZING,
        CALL_STATUSES_ERROR,
        CALL_STATUSES_EMPTY,
        MEMBER_DETAILS_ERROR,
        SERVICE_CALL_CREATE,
        SERVICE_CALL_CREATE_ERROR,
        SERVICE_TRACKER_RECEIVED,
        SERVICE_TRACKER_CALL_STATUSES_EMPTY
    }
}
