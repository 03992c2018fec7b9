/*
 * Collects what a new road service request holds: member number, club, breakdown location, contact
 * info, situation codes, towing, vehicle, pace setter code and comments. The constructor pre-fills
 * member number and club from RSOGlobal and creates an empty ContactInfo. Every other field stays
 * null until its setter is called.
 */
package rso2.aaa.com.rso2app.models.roadservice;

import rso2.aaa.com.rso2app.models.pacesetter.PaceSetterCode;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

public class RoadServiceCreate {
    private String memberNumber;
    private String club;
    private BreakdownLocation breakdownLocation;
    private ContactInfo contactInfo;
    private SituationCodes situationCodes;
    private Towing towing;
    private MemberVehicle vehicle;
    /**
     * Holds the full PaceSetterCode object, whereas CallHistory keeps only the code string.
     */
    private PaceSetterCode paceSetterCode;
    private String comments;

    /**
     * Reads RSOGlobal once, at construction, so later changes there do not reach an existing
     * instance unless setMemberNumber or setClub is called.
     */
    public RoadServiceCreate() {
        setMemberNumber(RSOGlobal.getMemberNumber());
        setClub(RSOGlobal.getClubCode());
        // Each request gets its own ContactInfo, so getContactInfo is non-null unless
        // setContactInfo(null) is called, and callers can fill it in place.
        setContactInfo(new ContactInfo());
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public BreakdownLocation getBreakdownLocation() {
        return breakdownLocation;
    }

    public void setBreakdownLocation(BreakdownLocation breakdownLocation) {
        this.breakdownLocation = breakdownLocation;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public SituationCodes getSituationCodes() {
        return situationCodes;
    }

    public void setSituationCodes(SituationCodes situationCodes) {
        this.situationCodes = situationCodes;
    }

    public Towing getTowing() {
        return towing;
    }

    public void setTowing(Towing towing) {
        this.towing = towing;
    }

    public MemberVehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(MemberVehicle vehicle) {
        this.vehicle = vehicle;
    }

    public PaceSetterCode getPaceSetterCode() {
        return paceSetterCode;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setPaceSetterCode(PaceSetterCode paceSetterCode) {
        this.paceSetterCode = paceSetterCode;
    }
}
