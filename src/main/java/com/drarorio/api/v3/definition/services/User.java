package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

import org.apache.thrift.protocol.TType;

/** A user as the server knows them. */
public class User extends ThriftStruct<User> {

    private static final Field[] FIELDS = {
            new Field(1, "userId", TType.STRING),
            new Field(2, "platformId", TType.STRING),
            new Field(3, "username", TType.STRING),
            new Field(4, "scoredDistance", TType.DOUBLE)
    };

    public User() {
        super(FIELDS);
    }

    public User(User other) {
        super(other);
    }

    @Override
    public User deepCopy() {
        return new User(this);
    }

    public String getUserId() {
        return get(1);
    }

    public User setUserId(String userId) {
        return set(1, userId);
    }

    public boolean isSetUserId() {
        return has(1);
    }
    public String getPlatformId() {
        return get(2);
    }

    public User setPlatformId(String platformId) {
        return set(2, platformId);
    }

    public boolean isSetPlatformId() {
        return has(2);
    }
    public String getUsername() {
        return get(3);
    }

    public User setUsername(String username) {
        return set(3, username);
    }

    public boolean isSetUsername() {
        return has(3);
    }
    public double getScoredDistance() {
        return getDouble(4);
    }

    public User setScoredDistance(double scoredDistance) {
        return set(4, scoredDistance);
    }

    public boolean isSetScoredDistance() {
        return has(4);
    }
}
