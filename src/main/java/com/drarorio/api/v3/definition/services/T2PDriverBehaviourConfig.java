package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class T2PDriverBehaviourConfig extends ThriftStruct<T2PDriverBehaviourConfig> {

    private static final Field[] FIELDS = {};

    public T2PDriverBehaviourConfig() {
        super(FIELDS);
    }

    public T2PDriverBehaviourConfig(T2PDriverBehaviourConfig other) {
        super(other);
    }

    @Override
    public T2PDriverBehaviourConfig deepCopy() {
        return new T2PDriverBehaviourConfig(this);
    }
}
