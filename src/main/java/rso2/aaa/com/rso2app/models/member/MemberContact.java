/*
 * Holds one member's postal address and phone number as strings. Values are set only in the
 * constructor, and no method changes them afterwards.
 */
package rso2.aaa.com.rso2app.models.member;

public class MemberContact {
    private String basicAddress;
    private String supplementalAddress;
    private String city;
    private String stateProvice;
    private String postalCode;
    private String telephoneNumber;

    /**
     * The arguments go in this order: basic address, supplemental address, city, state or
     * province, postal code, telephone. All six are Strings, so swapped arguments still compile
     * and get stored in the wrong fields. Null or empty values are accepted unchecked.
     */
    public MemberContact(String basicAddress, String supplementalAddress, String city, String stateProvice,
                         String postalCode, String telephoneNumber) {
        this.basicAddress = basicAddress;
        this.supplementalAddress = supplementalAddress;
        this.city = city;
        this.stateProvice = stateProvice;
        this.postalCode = postalCode;
        this.telephoneNumber = telephoneNumber;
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

    public String getStateProvice() {
        return stateProvice;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }
}
