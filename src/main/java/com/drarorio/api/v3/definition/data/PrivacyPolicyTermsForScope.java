package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class PrivacyPolicyTermsForScope extends ThriftStruct<PrivacyPolicyTermsForScope> {

    private static final Field[] FIELDS = {};

    public PrivacyPolicyTermsForScope() {
        super(FIELDS);
    }

    public PrivacyPolicyTermsForScope(PrivacyPolicyTermsForScope other) {
        super(other);
    }

    @Override
    public PrivacyPolicyTermsForScope deepCopy() {
        return new PrivacyPolicyTermsForScope(this);
    }
}
