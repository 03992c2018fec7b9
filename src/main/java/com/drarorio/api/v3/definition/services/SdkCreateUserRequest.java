package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;
import com.drarorio.api.v3.definition.data.SDKCredentials;

import org.apache.thrift.protocol.TType;

/** A registration from the SDK: credentials and details. */
public class SdkCreateUserRequest extends ThriftStruct<SdkCreateUserRequest> {

    private static final Field[] FIELDS = {
            new Field(1, "sdkCredentials", TType.STRUCT, SDKCredentials.class),
            new Field(2, "registrationAttributes", TType.STRUCT, RegistrationAttributes.class)
    };

    public SdkCreateUserRequest() {
        super(FIELDS);
    }

    public SdkCreateUserRequest(SdkCreateUserRequest other) {
        super(other);
    }

    @Override
    public SdkCreateUserRequest deepCopy() {
        return new SdkCreateUserRequest(this);
    }

    public SDKCredentials getSdkCredentials() {
        return get(1);
    }

    public SdkCreateUserRequest setSdkCredentials(SDKCredentials sdkCredentials) {
        return set(1, sdkCredentials);
    }

    public boolean isSetSdkCredentials() {
        return has(1);
    }
    public RegistrationAttributes getRegistrationAttributes() {
        return get(2);
    }

    public SdkCreateUserRequest setRegistrationAttributes(RegistrationAttributes registrationAttributes) {
        return set(2, registrationAttributes);
    }

    public boolean isSetRegistrationAttributes() {
        return has(2);
    }
}
