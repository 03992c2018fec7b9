package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

import org.apache.thrift.protocol.TType;

/** The answer to a registration: the new user id. */
public class CreateUserResponse extends ThriftStruct<CreateUserResponse> {

    private static final Field[] FIELDS = {
            new Field(1, "userId", TType.STRING)
    };

    public CreateUserResponse() {
        super(FIELDS);
    }

    public CreateUserResponse(CreateUserResponse other) {
        super(other);
    }

    @Override
    public CreateUserResponse deepCopy() {
        return new CreateUserResponse(this);
    }

    public String getUserId() {
        return get(1);
    }

    public CreateUserResponse setUserId(String userId) {
        return set(1, userId);
    }

    public boolean isSetUserId() {
        return has(1);
    }
}
