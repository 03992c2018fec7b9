package com.jalrazo.android.discounts;

import android.app.Application;

import app.stub.StubServer;

import com.jalrazo.android.aaamaps.AAAMaps;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.model.sso.oauth.AuthCache;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

/** A member of club 004 signed in as the legacy SSO sign-in leaves one: user persisted, refresh token cached. */
public final class LegacyMember {

    public static final String NUMBER = "4290041234567890";

    private LegacyMember() {
    }

    public static Application signIn(long daysToExpiry) throws Exception {
        return signIn(daysToExpiry, NUMBER, "004", "94105");
    }

    /** The given member of a club, at the club office's postal code. */
    public static Application signIn(long daysToExpiry, String number, String club, String postalCode) throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // AAAMaps keeps the first application it is initialised with (one a process): each test has its own
        ReflectionHelpers.setStaticField(AAAMaps.class, "AAA_MAPS_SINGLETON", null);
        ReflectionHelpers.setStaticField(AAAMaps.class, "AAA_MAPS_MANAGER_SINGLETON", null);
        User user = User.getInstance(app);
        user.setMemberNumber(number);
        user.getClub().setClubcode(club);
        user.getClub().setPostalCode(postalCode);
        user.getClub().setAssociation("AAA");
        user.getMembershipInfo().setFirstName("Pat");
        user.getMembershipInfo().setLastName("Rivera");
        user.getMembershipInfo().setMemberSince("2009");
        user.getMembershipInfo().setExpirationDate(new Date(System.currentTimeMillis() + daysToExpiry * 86_400_000L));
        user.setLogingCompleted(true);
        user.persist(app);
        new AuthCache().persist(new OAuthTokenModel("", "refresh-" + number, 0d, "Bearer", club), app);
        return app;
    }
}
