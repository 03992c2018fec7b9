package com.drarorio.api.v3.definition.services.clients.greenflag;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class BreakdownPolicyAddress extends ThriftStruct<BreakdownPolicyAddress> {

    private static final Field[] FIELDS = {};

    public BreakdownPolicyAddress() {
        super(FIELDS);
    }

    public BreakdownPolicyAddress(BreakdownPolicyAddress other) {
        super(other);
    }

    @Override
    public BreakdownPolicyAddress deepCopy() {
        return new BreakdownPolicyAddress(this);
    }
}
