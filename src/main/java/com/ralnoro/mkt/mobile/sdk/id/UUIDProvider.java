package com.ralnoro.mkt.mobile.sdk.id;

import java.util.UUID;

/**
 * Device IDs from a random UUID as 32 hex digits, so its first and last two characters read as hex
 * (the session seed).
 */
public class UUIDProvider implements IDProvider {

    @Override
    public String generateID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
