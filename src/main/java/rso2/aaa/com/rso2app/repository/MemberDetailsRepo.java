/*
 * Holds one process-wide copy of the member's details, fetched through MemberApis2, and passes
 * each fetch result to registered listeners. loadMemberDetails sets a loading flag so that
 * overlapping calls do not start a second request. The result is posted to the main looper, where
 * it is stored, each listener is called with it, and the flag is cleared. The remaining getters
 * read the stored copy and derive vehicles, contact info, a one-line address and a phone number
 * from it, returning null when nothing is stored or a derivation throws. All fields are static, so
 * every caller shares the same cache and listener list.
 */
package rso2.aaa.com.rso2app.repository;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;

import rso2.aaa.com.rso2app.api.member.MemberApis2;
import rso2.aaa.com.rso2app.models.member.MemberContact;
import rso2.aaa.com.rso2app.models.member.MemberDetails;
import rso2.aaa.com.rso2app.models.roadservice.ClubVehicles;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicles;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

public class MemberDetailsRepo {
    /**
     * True from the moment a request starts until its result has been handled on the main thread;
     * while it is true, loadMemberDetails returns without doing anything.
     */
    private static boolean isLoading = false;
    /**
     * Listeners are kept in registration order; register and unregister both check contains first,
     * so a listener appears in the list at most once.
     */
    private static List<MemberDetailsRepoListener> memberDetailsRepoListeners = new LinkedList<>();
    private static MemberDetails memberDetails = null;


    /**
     * Adds the listener only if it is absent. When callBackNowIfExists is true and details are
     * already cached, the listener is called at once with them, so a late subscriber need not wait
     * for the next fetch. Registering the same listener again does nothing, and it gets no
     * immediate callback.
     */
    public static void registerMemberDetailsRepoListeners(MemberDetailsRepoListener memberDetailsRepoListener, boolean callBackNowIfExists) {
        try {
            if(!memberDetailsRepoListeners.contains(memberDetailsRepoListener)) {
                memberDetailsRepoListeners.add(memberDetailsRepoListener);
                if(callBackNowIfExists) {
                    if(memberDetails != null) {
                        memberDetailsRepoListener.onMemberDetailsUpdate(getMemberDetails());
                    }
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    public static void unRegisterMemberDetailsRepoListeners(MemberDetailsRepoListener memberDetailsRepoListener) {
        try {
            if(memberDetailsRepoListeners.contains(memberDetailsRepoListener)) {
                memberDetailsRepoListeners.remove(memberDetailsRepoListener);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    public static void loadMemberDetails() {
        if(!isLoading) {
            try {
                isLoading = true;
                MemberApis2.getMemberDetails(new MemberApis2.MemberDetailsCallback() {
                    @Override
                    public void onMemberDetails(final MemberDetails memberDetails) {
                        (new Handler(Looper.getMainLooper())).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The value is stored before notifying, so listeners that call
                                    // getMemberDetails or hasMemberDetails see the new value. A
                                    // null result replaces any earlier cached details.
                                    setMemberDetails(memberDetails);
                                    for(MemberDetailsRepoListener memberDetailsRepoListener : memberDetailsRepoListeners) {
                                        // Each listener is guarded separately, so one that throws
                                        // does not stop the rest from being notified.
                                        try {
                                            memberDetailsRepoListener.onMemberDetailsUpdate(getMemberDetails());
                                        } catch(Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    // The flag is cleared only after every listener has run, so a
                                    // listener that calls loadMemberDetails during notification is
                                    // ignored.
                                    isLoading = false;
                                } catch(Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }, true);
            } catch (final Exception ex) {
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public void run() {
                        ex.printStackTrace();
                    }
                });
            }
        }
    }


    public static boolean hasMemberDetails() {
        return memberDetails != null;
    }


    public static MemberDetails getMemberDetails() {
        return memberDetails;
    }


    private static void setMemberDetails(MemberDetails memberDetails) {
        MemberDetailsRepo.memberDetails = memberDetails;
    }


    /**
     * Wraps the cached vehicle list in a new MemberVehicles. With no cached details the call on
     * null throws, and null is returned without logging.
     */
    public static MemberVehicles getMemberVehicles() {
        MemberVehicles memberVehicles;
        try {
            memberVehicles = new MemberVehicles(memberDetails.getMemberVehicles());
        } catch(Exception ex) {
            memberVehicles = null;
        }

        return memberVehicles;
    }


    public static ClubVehicles getPreloadedVehicles() {
        return RSOGlobal.getClubVehicles();
    }


    /**
     * Copies the address lines, city, state, postal code and phone of the cached details into a
     * MemberContact, or returns null when nothing is cached.
     */
    public static MemberContact getMemberContentInfo() {
        MemberContact memberContact;
        try {
            memberContact = new MemberContact(
                    memberDetails.getBasicAddress(),
                    memberDetails.getSupplementalAddress(),
                    memberDetails.getCity(),
                    memberDetails.getStateProvince(),
                    memberDetails.getPostalCode(),
                    memberDetails.getTelephoneNumber());
        } catch(Exception ex) {
            ex.printStackTrace();
            memberContact = null;
        }

        return memberContact;
    }


    public static String getMemberAddress() {
        String memberAddressString;
        try {
            MemberContact memberContact = getMemberContentInfo();
            // Example: "12 Main St", "Springfield", "IL", "62701" give "12 Main St, Springfield
            // IL, 62701". The supplemental address is left out. A null contact throws here, and
            // the method returns null.
            memberAddressString = memberContact.getBasicAddress() + ", " + memberContact.getCity() + " " + memberContact.getStateProvice() + ", " + memberContact.getPostalCode();
        } catch(Exception ex) {
            ex.printStackTrace();
            memberAddressString = null;
        }

        return memberAddressString;
    }


    public static String getMemberTelephone() {
        String memberTelephoneString;
        try {
            MemberContact memberContact = getMemberContentInfo();
            // Null when no details are cached, because getMemberContentInfo then returns null and
            // the call on it throws.
            memberTelephoneString = memberContact.getTelephoneNumber();
        } catch(Exception ex) {
            ex.printStackTrace();
            memberTelephoneString = null;
        }

        return memberTelephoneString;
    }


    public static interface MemberDetailsRepoListener {
        public void onMemberDetailsUpdate(MemberDetails memberDetails);
    }
}
