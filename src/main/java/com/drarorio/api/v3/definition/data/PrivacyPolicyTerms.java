package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class PrivacyPolicyTerms extends ThriftStruct<PrivacyPolicyTerms> {

    private static final Field[] FIELDS = {};

    public PrivacyPolicyTerms() {
        super(FIELDS);
    }

    public PrivacyPolicyTerms(PrivacyPolicyTerms other) {
        super(other);
    }

    @Override
    public PrivacyPolicyTerms deepCopy() {
        return new PrivacyPolicyTerms(this);
    }
}
