package com.ralnoro.mkt.mobile.sdk.util;

import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.SessionData;

import java.security.SecureRandom;

/**
 * Makes load IDs: 64 random bits whose low 16 bits are XORed with the session's device ID seed, as
 * 16 hex digits.
 */
public class AndroidXorIdProvider {

    private final SecureRandom random = new SecureRandom();

    public String generateLoadId() {
        long id = random.nextLong();
        SessionData sessionData = SASCollector.getInstance().getSessionData();
        if (sessionData != null && sessionData.getDeviceIdSeed() != -1) {
            id ^= sessionData.getDeviceIdSeed() & 0xFFFFL;
        }
        return String.format("%016x", id);
    }
}
