/*
 * Builds up a road service request over several steps in one static RoadServiceCreate draft and
 * submits it. Each setter fetches or lazily creates that draft and sets one field, turning any
 * failure into an IllegalStateException. determineRoadServiceCreateState checks which fields are
 * filled to tell which step comes next. createRoadServiceCall sends the draft through
 * RoadServiceCallApis2, stores the response on success, and reports the outcome to the caller's
 * callback on the main thread. clearRoadServiceCreate and clearRoadServiceCreatedResponse reset
 * the two pieces of shared state between requests.
 */
package rso2.aaa.com.rso2app.repository;

import android.os.Handler;
import android.os.Looper;

import rso2.aaa.com.rso2app.api.models.response.RoadServiceCreatedResponse;
import rso2.aaa.com.rso2app.api.roadservice.RoadServiceCallApis2;
import rso2.aaa.com.rso2app.models.pacesetter.PaceSetterCode;
import rso2.aaa.com.rso2app.models.roadservice.BreakdownLocation;
import rso2.aaa.com.rso2app.models.roadservice.ContactInfo;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicle;
import rso2.aaa.com.rso2app.models.roadservice.RoadServiceCreate;
import rso2.aaa.com.rso2app.models.roadservice.SituationCodes;
import rso2.aaa.com.rso2app.models.roadservice.Towing;

public class RoadServiceCreateRepo {
    /**
     * The draft request: null before first use or after a failed construction, otherwise shared by
     * every setter and getter.
     */
    private static RoadServiceCreate roadServiceCreate;
    /**
     * The last successful submission response; null after a failed submission or after
     * clearRoadServiceCreatedResponse.
     */
    private static RoadServiceCreatedResponse roadServiceCreatedResponse;


    /**
     * Replaces the draft with a fresh empty one, dropping every field set before. If construction
     * throws, the draft stays null and the next getRoadServiceCreate tries again.
     */
    public static void clearRoadServiceCreate() {
        roadServiceCreate = null;
        try {
            roadServiceCreate = new RoadServiceCreate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public static boolean hasRoadServiceCreate() {
        return roadServiceCreate != null;
    }


    /**
     * Lazily creates the draft. A construction failure is only logged, so null can be returned
     * despite the declared throws clause.
     */
    public static RoadServiceCreate getRoadServiceCreate() throws Exception {
        if(roadServiceCreate == null) {
            try {
                roadServiceCreate = new RoadServiceCreate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return roadServiceCreate;
    }


    /**
     * When nothing is stored, builds an empty response and keeps it, so
     * hasRoadServiceCreatedResponse reports true after this call even without a submission.
     */
    public static RoadServiceCreatedResponse getRoadServiceCreatedResponse() throws Exception {
        if(roadServiceCreatedResponse == null) {
            try {
                roadServiceCreatedResponse = new RoadServiceCreatedResponse();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return roadServiceCreatedResponse;
    }


    public static void setBreakDownLocation(BreakdownLocation breakDownLocation) throws Exception {
        try {
            getRoadServiceCreate().setBreakdownLocation(breakDownLocation);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, including one from a null draft, is logged and rethrown as this
            // IllegalStateException; the setters and getters below follow the same pattern.
            throw new IllegalStateException("RoadServiceCreate cannot be initialized");
        }
    }


    public static BreakdownLocation getBreakdownLocation() throws Exception {
        try {
            return getRoadServiceCreate().getBreakdownLocation();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("RoadServiceCreate cannot be initialized");
        }
    }


    public static ContactInfo getContactInfo() throws Exception {
        try {
            return getRoadServiceCreate().getContactInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("RoadServiceCreate cannot be initialized");
        }
    }


    public static void setContactInfo(ContactInfo contactInfo) throws Exception {
        try {
            getRoadServiceCreate().setContactInfo(contactInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("RoadServiceCreate cannot be initialized");
        }
    }


    public static void setSituationCodes(SituationCodes situationCodes) throws Exception {
        try {
            getRoadServiceCreate().setSituationCodes(situationCodes);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("RoadServiceCreate cannot be initialized");
        }
    }


    public static void setPaceSetterCode(PaceSetterCode paceSetterCode) throws Exception {
        try {
            getRoadServiceCreate().setPaceSetterCode(paceSetterCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("RoadServiceCreate cannot be initialized");
        }
    }


    public static void setTowing(Towing towing) throws Exception {
        try {
            getRoadServiceCreate().setTowing(towing);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("RoadServiceCreate cannot be initialized");
        }
    }


    /**
     * The draft calls this field vehicle; determineRoadServiceCreateState reads it back with
     * getVehicle.
     */
    public static void setMemberVehicle(MemberVehicle memberVehicle) throws Exception {
        try {
            getRoadServiceCreate().setVehicle(memberVehicle);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("RoadServiceCreate cannot be initialized");
        }
    }


    public static void setComment(String comment) throws Exception {
        try {
            getRoadServiceCreate().setComments(comment);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("RoadServiceCreate cannot be initialized");
        }
    }


    /**
     * True once the draft holds contact info with a non-null phone. Calling it creates the draft
     * if none exists yet.
     */
    public static boolean wasLoadedBefore() throws Exception {
        boolean loaded = false;

        if (getRoadServiceCreate().getContactInfo() != null && getRoadServiceCreate().getContactInfo().getPhone() != null) {
            loaded = true;
        }

        return loaded;
    }


    /**
     * The steps in fill order; determineRoadServiceCreateState returns the first one whose data is
     * still missing.
     */
    public static enum RoadServiceCreateState {
        SELECT_VEHICLE,
        SELECT_PROBLEM_DESCRIPTION,
        SELECT_TOW_DESTINATION,
        NO_SELECT_TOW_DESTINATION,
        SUBMIT_SERVICE_REQUEST
    }


    /**
     * Example: with vehicle and situation codes set, towing null and a pace setter code that
     * requires towing, the result is SELECT_TOW_DESTINATION; once towing is set it becomes
     * SUBMIT_SERVICE_REQUEST. With no draft this throws instead of creating one.
     */
    public static RoadServiceCreateState determineRoadServiceCreateState() throws Exception {
        if(!hasRoadServiceCreate()) {
            throw new IllegalStateException("RoadServiceCreate cannot be initialized");
        }

        if(getRoadServiceCreate().getVehicle() == null) {
            return RoadServiceCreateState.SELECT_VEHICLE;
        } else if (getRoadServiceCreate().getSituationCodes() == null) {
            return RoadServiceCreateState.SELECT_PROBLEM_DESCRIPTION;
        } else if (getRoadServiceCreate().getTowing() == null) {
            // Reached only when situation codes are present; the pace setter code must already be
            // set, because it is read without a null check.
            if(getRoadServiceCreate().getPaceSetterCode().getRequiresTowing()) {
                return RoadServiceCreateState.SELECT_TOW_DESTINATION;
            } else {
                return RoadServiceCreateState.NO_SELECT_TOW_DESTINATION;
            }
        } else {
            return RoadServiceCreateState.SUBMIT_SERVICE_REQUEST;
        }
    }


    public static void clearRoadServiceCreatedResponse() {
        roadServiceCreatedResponse = null;
    }


    public static boolean hasRoadServiceCreatedResponse() {
        return roadServiceCreatedResponse != null;
    }


    public static void createRoadServiceCall(final RoadServiceCreateCallback roadServiceCreateCallback) {
        try {
            // The draft is sent as it stands and is not cleared afterwards, so a new request
            // starts from scratch only after clearRoadServiceCreate.
            RoadServiceCallApis2.roadServiceCreate(getRoadServiceCreate(), new RoadServiceCallApis2.RoadServiceCreatedCallback2() {
                @Override
                public void onRoadServiceCreated(final RoadServiceCreatedResponse response, String responseStr) {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null response counts as failure and also clears any earlier
                                // stored response.
                                if (response != null) {
                                    roadServiceCreatedResponse = response;
                                    roadServiceCreateCallback.onRoadServiceCreated();
                                } else {
                                    roadServiceCreatedResponse = null;
                                    roadServiceCreateCallback.onRoadServiceCreatedFailed();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onRoadServiceCreatedFailed() {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                roadServiceCreatedResponse = null;
                                roadServiceCreateCallback.onRoadServiceCreatedFailed();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }, true);
        } catch(Exception ex) {
            // If building or sending the request throws synchronously, the exception is only
            // logged and neither callback method is called.
            ex.printStackTrace();
        }
    }


    public static interface RoadServiceCreateCallback {
        public void onRoadServiceCreated();
        public void onRoadServiceCreatedFailed();
    }
}
