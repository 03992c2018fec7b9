package com.jalrazo.ccmframework.api;

import com.google.gson.annotations.Expose;

/**
 * The signed-in customer of api/v4/customer: names, address, phones, club, membership and the
 * oAuth token pair that TokenManager hands to the modules.
 */
public class Customer {

    @Expose
    private String FirstName;
    @Expose
    private String MiddleName;
    @Expose
    private String LastName;
    @Expose
    private String NamePrefix;
    @Expose
    private String NameSuffix;
    @Expose
    private String ClubCode;
    @Expose
    private String StreetAddress;
    @Expose
    private String AptUnitNumber;
    @Expose
    private String City;
    @Expose
    private String State;
    @Expose
    private String Zip;
    @Expose
    private String Email;
    @Expose
    private String HomePhone;
    @Expose
    private String WorkPhone;
    @Expose
    private String CellPhone;
    @Expose
    private String Gender;
    @Expose
    private String MaritalStatus;
    @Expose
    private String CustKey;
    @Expose
    private String ProxyUI;
    @Expose
    private Token Token;
    @Expose
    private CustomerMembership Membership;

    public Token getToken() {
        return Token;
    }

    public void setToken(Token token) {
        this.Token = token;
    }

    public CustomerMembership getMembership() {
        return Membership;
    }

    public void setMembership(CustomerMembership membership) {
        this.Membership = membership;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        this.MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public String getNamePrefix() {
        return NamePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        this.NamePrefix = namePrefix;
    }

    public String getNameSuffix() {
        return NameSuffix;
    }

    public void setNameSuffix(String nameSuffix) {
        this.NameSuffix = nameSuffix;
    }

    public String getClubCode() {
        return ClubCode;
    }

    public void setClubCode(String clubCode) {
        this.ClubCode = clubCode;
    }

    public String getStreetAddress() {
        return StreetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.StreetAddress = streetAddress;
    }

    public String getAptUnitNumber() {
        return AptUnitNumber;
    }

    public void setAptUnitNumber(String aptUnitNumber) {
        this.AptUnitNumber = aptUnitNumber;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        this.State = state;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        this.Zip = zip;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        this.HomePhone = homePhone;
    }

    public String getWorkPhone() {
        return WorkPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.WorkPhone = workPhone;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.CellPhone = cellPhone;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.MaritalStatus = maritalStatus;
    }

    public String getCustKey() {
        return CustKey;
    }

    public void setCustKey(String custKey) {
        this.CustKey = custKey;
    }

    public String getProxyUI() {
        return ProxyUI;
    }

    public void setProxyUI(String proxyUI) {
        this.ProxyUI = proxyUI;
    }

    /**
     * The oAuth token of the customer and the refresh token that renews it.
     */
    public static class Token {
        @Expose
        private String OAuthToken;
        @Expose
        private String RefreshToken;

        public String getoAuthToken() {
            return OAuthToken;
        }

        public String getRefreshToken() {
            return RefreshToken;
        }
    }
}
