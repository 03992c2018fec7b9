package com.jalrazo.android.discounts;

import android.app.Application;

import app.stub.StubServer;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.model.sso.oauth.AuthCache;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** A member of club 004 signed in as the legacy SSO sign-in leaves one: user persisted, refresh token cached. */
public final class LegacyMember {

    public static final String NUMBER = "4290041234567890";

    private LegacyMember() {
    }

    public static Application signIn(long daysToExpiry) throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getInstance(app);
        user.setMemberNumber(NUMBER);
        user.getClub().setClubcode("004");
        user.getClub().setPostalCode("94105");
        user.getMembershipInfo().setFirstName("Pat");
        user.getMembershipInfo().setLastName("Rivera");
        user.getMembershipInfo().setMemberSince("2009");
        user.getMembershipInfo().setExpirationDate(new Date(System.currentTimeMillis() + daysToExpiry * 86_400_000L));
        user.setLogingCompleted(true);
        user.persist(app);
        new AuthCache().persist(new OAuthTokenModel("", "refresh-" + NUMBER, 0d, "Bearer", "004"), app);
        return app;
    }
}
