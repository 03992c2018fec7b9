package rso2.aaa.com.rso2app.models.member;

import java.util.List;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicle;

/**
 * The signed-in member (v2/member): name, address, phone, roadside eligibility and saved vehicles.
 */
public class MemberDetails {
    private String firstName;
    private String lastName;
    private String basicAddress;
    private String supplementalAddress;
    private String city;
    private String stateProvince;
    private String postalCode;
    private String telephoneNumber;
    private boolean eligible;
    private List<MemberVehicle> memberVehicles;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBasicAddress() {
        return basicAddress;
    }

    public String getSupplementalAddress() {
        return supplementalAddress;
    }

    public String getCity() {
        return city;
    }

    public String getStateProvince() {
        return stateProvince;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public boolean isEligible() {
        return eligible;
    }

    public List<MemberVehicle> getMemberVehicles() {
        return memberVehicles;
    }

}
