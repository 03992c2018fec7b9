package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class HostedRewardImage extends ThriftStruct<HostedRewardImage> {

    private static final Field[] FIELDS = {};

    public HostedRewardImage() {
        super(FIELDS);
    }

    public HostedRewardImage(HostedRewardImage other) {
        super(other);
    }

    @Override
    public HostedRewardImage deepCopy() {
        return new HostedRewardImage(this);
    }
}
