/*
 * Describes the body of a dig:submitERARequest for the gateway. It carries location, triage
 * answers, vehicle details, contact details and the vehicle's address, each mapped to a
 * dig:-prefixed XML element. The request name comes from getRequestName, which overrides the base
 * body class and is kept out of the serialized fields. A caller fills the fields through setters
 * before the body is serialized.
 */
package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.era.Address;
import com.zendania.android.iawebservices.model.era.TriageResponse;

import java.util.List;

public class SubmitERARequestBody extends BaseERAGatewayRequestBody {

    /**
     * The localName includes the dig: prefix literally, so the element is written as dig:lat.
     * Because lat is a primitive double, it is 0.0 and still written when never set.
     */
    @JacksonXmlProperty(localName = "dig:lat")
    private double lat;

    /**
     * Same as lat: a primitive, so an unset longitude is written as 0.0 rather than left out.
     */
    @JacksonXmlProperty(localName = "dig:lon")
    private double lon;


    /**
     * With wrapping off, each TriageResponse becomes its own dig:triageResponse sibling element
     * with no enclosing list element. For example, three responses give three consecutive
     * dig:triageResponse elements directly inside the body.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "dig:triageResponse")
    private List<TriageResponse> triageResponse;

    @JacksonXmlProperty(localName = "dig:registration")
    private String registration;

    @JacksonXmlProperty(localName = "dig:registrationState")
    private String registrationState;

    @JacksonXmlProperty(localName = "dig:vehicleMake")
    private String vehicleMake;

    @JacksonXmlProperty(localName = "dig:vehicleModel")
    private String vehicleModel;

    @JacksonXmlProperty(localName = "dig:vehicleYear")
    private String vehicleYear;

    @JacksonXmlProperty(localName = "dig:vehicleColour")
    private String vehicleColour;

    @JacksonXmlProperty(localName = "dig:contactName")
    private String contactName;

    /**
     * Serialized as a nested dig:addressOfVehicle element built from the Address object's own
     * properties.
     */
    @JacksonXmlProperty(localName = "dig:addressOfVehicle")
    private Address addressOfVehicle;

    @JacksonXmlProperty(localName = "dig:addressComment")
    private String addressComment;

    @JacksonXmlProperty(localName = "dig:contactPhoneNumber")
    private String contactPhoneNumber;

    /**
     * Kept as a String, so whatever text the caller sets is written unchanged; no boolean
     * conversion happens here.
     */
    @JacksonXmlProperty(localName = "dig:isTowing")
    private String isTowing;

    /**
     * Static fields are not serialized as bean properties. The value reaches callers only through
     * getRequestName.
     */
    @JsonIgnore
    private static final String REQUEST_NAME = "dig:submitERARequest";

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public List<TriageResponse> getTriageResponse() {
        return triageResponse;
    }

    public void setTriageResponse(List<TriageResponse> triageResponse) {
        this.triageResponse = triageResponse;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getRegistrationState() {
        return registrationState;
    }

    public void setRegistrationState(String registrationState) {
        this.registrationState = registrationState;
    }

    public String getVehicleMake() {
        return vehicleMake;
    }

    public void setVehicleMake(String vehicleMake) {
        this.vehicleMake = vehicleMake;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehicleYear() {
        return vehicleYear;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public String getVehicleColour() {
        return vehicleColour;
    }

    public void setVehicleColour(String vehicleColour) {
        this.vehicleColour = vehicleColour;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Address getAddressOfVehicle() {
        return addressOfVehicle;
    }

    public void setAddressOfVehicle(Address addressOfVehicle) {
        this.addressOfVehicle = addressOfVehicle;
    }

    public String getAddressComment() {
        return addressComment;
    }

    public void setAddressComment(String addressComment) {
        this.addressComment = addressComment;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getIsTowing() {
        return isTowing;
    }

    public void setIsTowing(String isTowing) {
        this.isTowing = isTowing;
    }

    @Override
    @JsonIgnore
    public String getRequestName() {
        return REQUEST_NAME;
    }
}
