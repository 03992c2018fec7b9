package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

import org.apache.thrift.protocol.TType;

/** The details a new user registers with. */
public class RegistrationAttributes extends ThriftStruct<RegistrationAttributes> {

    private static final Field[] FIELDS = {
            new Field(1, "udid", TType.STRING),
            new Field(2, "email", TType.STRING),
            new Field(3, "dateOfBirth", TType.I64),
            new Field(4, "companyName", TType.STRING),
            new Field(5, "carRegistration", TType.STRING),
            new Field(6, "lastName", TType.STRING),
            new Field(7, "zipPostCode", TType.STRING),
            new Field(8, "firstName", TType.STRING)
    };

    public RegistrationAttributes() {
        super(FIELDS);
    }

    public RegistrationAttributes(RegistrationAttributes other) {
        super(other);
    }

    @Override
    public RegistrationAttributes deepCopy() {
        return new RegistrationAttributes(this);
    }

    public String getUdid() {
        return get(1);
    }

    public RegistrationAttributes setUdid(String udid) {
        return set(1, udid);
    }

    public boolean isSetUdid() {
        return has(1);
    }
    public String getEmail() {
        return get(2);
    }

    public RegistrationAttributes setEmail(String email) {
        return set(2, email);
    }

    public boolean isSetEmail() {
        return has(2);
    }
    public long getDateOfBirth() {
        return getLong(3);
    }

    public RegistrationAttributes setDateOfBirth(long dateOfBirth) {
        return set(3, dateOfBirth);
    }

    public boolean isSetDateOfBirth() {
        return has(3);
    }
    public String getCompanyName() {
        return get(4);
    }

    public RegistrationAttributes setCompanyName(String companyName) {
        return set(4, companyName);
    }

    public boolean isSetCompanyName() {
        return has(4);
    }
    public String getCarRegistration() {
        return get(5);
    }

    public RegistrationAttributes setCarRegistration(String carRegistration) {
        return set(5, carRegistration);
    }

    public boolean isSetCarRegistration() {
        return has(5);
    }
    public String getLastName() {
        return get(6);
    }

    public RegistrationAttributes setLastName(String lastName) {
        return set(6, lastName);
    }

    public boolean isSetLastName() {
        return has(6);
    }
    public String getZipPostCode() {
        return get(7);
    }

    public RegistrationAttributes setZipPostCode(String zipPostCode) {
        return set(7, zipPostCode);
    }

    public boolean isSetZipPostCode() {
        return has(7);
    }
    public String getFirstName() {
        return get(8);
    }

    public RegistrationAttributes setFirstName(String firstName) {
        return set(8, firstName);
    }

    public boolean isSetFirstName() {
        return has(8);
    }
}
