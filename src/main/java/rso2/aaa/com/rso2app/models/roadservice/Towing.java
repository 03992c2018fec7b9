package rso2.aaa.com.rso2app.models.roadservice;

/**
 * Where the car is towed to: an approved repair shop, home, a contact's address or a searched place.
 */
public class Towing {
    private TowingType towingType;
    private String facility;
    private String repairId;
    private String streetAddress;
    private String city;
    private String state;
    private String lat;
    private String longitude;

    public TowingType getTowingType() {
        return towingType;
    }

    public void setTowingType(TowingType towingType) {
        this.towingType = towingType;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /** "street, city state", leaving out the parts that are not set. */
    public String getSingleLineAddress() {
        String cityState = ((city != null ? city : "") + " " + (state != null ? state : "")).trim();
        String street = streetAddress != null ? streetAddress : "";
        if (cityState.length() == 0) {
            return street;
        }
        return street.length() > 0 ? street + ", " + cityState : cityState;
    }

    public enum TowingType {
        AAR, HOME, CONTACT_ADDRESS, USER_ADDRESS
    }

}
