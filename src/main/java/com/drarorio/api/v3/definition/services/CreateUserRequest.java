package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

import org.apache.thrift.protocol.TType;

/** A request to create a user. */
public class CreateUserRequest extends ThriftStruct<CreateUserRequest> {

    private static final Field[] FIELDS = {
            new Field(1, "sdkCreateUserRequest", TType.STRUCT, SdkCreateUserRequest.class)
    };

    public CreateUserRequest() {
        super(FIELDS);
    }

    public CreateUserRequest(CreateUserRequest other) {
        super(other);
    }

    @Override
    public CreateUserRequest deepCopy() {
        return new CreateUserRequest(this);
    }

    public SdkCreateUserRequest getSdkCreateUserRequest() {
        return get(1);
    }

    public CreateUserRequest setSdkCreateUserRequest(SdkCreateUserRequest sdkCreateUserRequest) {
        return set(1, sdkCreateUserRequest);
    }

    public boolean isSetSdkCreateUserRequest() {
        return has(1);
    }
}
